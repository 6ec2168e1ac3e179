/*
 * Builds a user header that shows an avatar, a name, an astrology and gender badge, a senior badge
 * and school tags. Every constructor inflates the layout into this view, binds the fields and
 * installs a click handler on the senior badge. It also caps the name width to the screen.
 * setViewData later fills all views from a User. Both click handlers run through VdsAgent first,
 * and the badge handler sends logged-out users to the login screen.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

public class UserInfoView extends RelativeLayout {

    @Bind(R.id.user_icon)
    RoundImageView userIcon;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.attest_tv)
    TextView attestTv;
    @Bind(R.id.user_name_lin)
    LinearLayout userNameLin;
    @Bind(R.id.school_view)
    BorderFlowView schoolView;
    @Bind(R.id.sex_view)
    UserSexView sexView;
    private Context context;

    public UserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Must finish before setViewData, because the fields stay null until bind runs. Inflating with
     * attachToRoot true makes the layout children of this view, so bind(this) can find them.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this, true);
        ButterKnife.bind(this);
        attestTv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A logged-out user is sent to login, and return keeps the apply screen from
                // opening as well.
                if (!UserUtil.isLogin(UserInfoView.this.context)) {
                    LoginPageActivity.start(UserInfoView.this.context);
                    return;
                }
                ApplySisterFirstActivity.start2(UserInfoView.this.context);
            }
        });
        // Leave 210dp beside the name; fall back to 150dp when the screen is too narrow
        int maxWidth = (int) (UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(context, 210));
        // For example, on a 1080px-wide screen where 210dp is 630px, the cap is 450px. If 210dp is
        // wider than the screen, the difference is zero or negative and the fixed 150dp is used
        // instead.
        if (maxWidth <= 0) {
            maxWidth = (int) UIUtils.dp2px(context, 150);
        }
        userNameTv.setMaxWidth(maxWidth);
    }

    /**
     * A null user changes nothing, so the views keep whatever they showed before.
     */
    public void setViewData(final User user) {
        if (user != null) {
            PicassoUtil.loadAvatarImage(getContext(), user.getAvatar_file(), userIcon, user
                    .getGender());
            // Each call replaces the listener, and the new one captures this user's uid for the
            // profile screen.
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UIUtils.startUserActivity(v.getContext(), v, user.getUid(), "");
                }
            });
            userNameTv.setText(user.getUser_name());
            sexView.setSexData(user.getAstro_name(), user.getGender());
            // Only an is_senior value of exactly 1 shows the badge. Every other value hides it and
            // removes its space.
            attestTv.setVisibility(user.getIs_senior() == 1 ? View.VISIBLE : View.GONE);
            schoolView.setViewData(user.getTags());

        }
    }

    /**
     * Only GONE and VISIBLE have an effect. INVISIBLE or any other value leaves the icon
     * unchanged.
     */
    public void setUserIconShow(int visibility) {
        switch (visibility) {
            case View.GONE:
                userIcon.setVisibility(View.GONE);
                break;
            case View.VISIBLE:
                userIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

}
