/*
 * Shows a badge with an astrology name and a gender icon, colouring the background by gender. The
 * constructors inflate the layout, bind the fields and attach a click handler to the name text.
 * setSexData stores the name that this handler later reads. When a logged-in user taps it, a group
 * screen opens for that name. setDisabledSexData shows a grey-bordered badge and leaves the stored
 * name unchanged.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

public class UserSexView extends LinearLayout {


    @Bind(R.id.sex_view)
    LinearLayout sexView;
    @Bind(R.id.sex_img)
    ImageView sexImg;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    private Context context;
    /**
     * Starts empty, so a tap before any setSexData call opens nothing.
     */
    private String astroName = "";

    public UserSexView(Context context) {
        super(context);
        initView(context);
    }

    public UserSexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserSexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserSexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_sex, this, true);
        ButterKnife.bind(this);
        sexTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The login check comes first, and return skips the group launch for logged-out
                // users.
                if (!UserUtil.isLogin(UserSexView.this.context)) {
                    LoginPageActivity.start(UserSexView.this.context);
                    return;
                }
                // A null or empty name launches nothing; setSexData also disables the text in that
                // case.
                if (!TextUtils.isEmpty(astroName)) {
                    GroupActivity.launch(UserSexView.this.context, 0, astroName);
                }
            }
        });
    }

    /**
     * Gender code 2 selects pink with the woman icon. Any other positive code, such as 1, selects
     * blue with the man icon. Zero or below hides the icon.
     */
    public void setSexData(String astro_name, int sex_icon) {
        this.astroName = astro_name;
        // Resetting to the neutral background first means a code of zero or below clears any pink
        // or blue left by an earlier call.
        sexView.setBackgroundResource(R.drawable.background_sex_none);
        if (!TextUtils.isEmpty(astro_name)) {
            sexTv.setText(astro_name);
            sexTv.setEnabled(true);
        } else {
            sexTv.setText("秘");
            sexTv.setEnabled(false);
        }
        if (sex_icon > 0) {
            sexImg.setVisibility(View.VISIBLE);
            if (sex_icon == 2) {
                sexView.setBackgroundResource(R.drawable.background_sex_pink);
                sexImg.setImageResource(R.drawable.ic_sex_woman);
            } else {
                sexView.setBackgroundResource(R.drawable.background_sex_blue);
                sexImg.setImageResource(R.drawable.ic_sex_man);
            }
        } else {
            sexImg.setVisibility(GONE);
        }
    }

    /**
     * Does not store astroName, so the click handler keeps using the name from the last setSexData
     * call.
     */
    public void setDisabledSexData(String astroName, int sexIcon) {
        sexView.setBackgroundResource(R.drawable.background_sex_none_border);
        // setSexData never resets this colour, so the text stays grey if setSexData is called on
        // this view afterwards.
        sexTv.setTextColor(getResources().getColor(R.color.gray_color));
        // Disabled whether or not a name is given.
        sexTv.setEnabled(false);
        if (!TextUtils.isEmpty(astroName)) {
            sexTv.setText(astroName);
        } else {
            sexTv.setText("秘");
        }
        // Codes map to colours as in setSexData, but with bordered backgrounds and grey icons.
        if (sexIcon > 0) {
            sexImg.setVisibility(View.VISIBLE);
            if (sexIcon == 2) {
                sexView.setBackgroundResource(R.drawable.background_sex_pink_border);
                sexImg.setImageResource(R.drawable.ic_sex_women_gray);
            } else {
                sexView.setBackgroundResource(R.drawable.background_sex_blue_border);
                sexImg.setImageResource(R.drawable.ic_sex_men_gray);
            }
        } else {
            sexImg.setVisibility(GONE);
        }
    }

}
