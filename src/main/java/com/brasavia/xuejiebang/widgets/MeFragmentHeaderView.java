/*
 * A profile header view that inflates view_me_fragment_header, binds its views and wires three
 * click handlers; setViewData then fills the views from a User. The avatar click needs the uid
 * stored by setViewData, so it does nothing until a user with a non-zero uid has been set. The two
 * certification links open ApplySisterFirstActivity at any time. Each click is passed to VdsAgent
 * before it is handled.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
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
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

public class MeFragmentHeaderView extends LinearLayout {
    @Bind(R.id.user_img)
    RoundImageView userImg;
    @Bind(R.id.user_sex_view)
    UserSexView userSexView;
    @Bind(R.id.attest_tv)
    TextView attestTv;
    @Bind(R.id.user_info_view)
    LinearLayout userInfoView;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.school_view)
    MeInfoTagView schoolView;
    @Bind(R.id.signature_img)
    ImageView signatureImg;
    @Bind(R.id.signature_tv)
    TextView signatureTv;
    @Bind(R.id.detail_layout)
    LinearLayout detailLayout;
    @Bind(R.id.apply_attest_tv)
    TextView applyAttestTv;
    @Bind(R.id.info_container)
    LinearLayout infoContainer;
    private Context context;
    /**
     * 0 means no user has been set; the avatar click checks for it.
     */
    private int userId=0;
    public MeFragmentHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MeFragmentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeFragmentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_me_fragment_header, this, true);
        // Must follow inflation, or the bound fields stay null and the listener setup below fails.
        ButterKnife.bind(this);
        applyAttestTv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this, view);
                ApplySisterFirstActivity.start2(getContext());
            }
        });
        // The certification badge and the apply link lead to the same screen.
        attestTv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ApplySisterFirstActivity.start2(getContext());
            }
        });

        userImg.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (userId!=0){
                    UIUtils.startUserActivity(getContext(),view,userId,"");
                }
            }
        });
    }

    public void setViewData(User user) {
        // A null user leaves every view and userId unchanged.
        if (user != null) {
            this.userId= user.getUid();
            PicassoUtil.loadAvatarImage(getContext(),user.getAvatar_file(),userImg,user.getGender());
            userNameTv.setText(user.getUser_name());
            schoolView.setViewData(user.getTags());
            userSexView.setSexData(user.getAstro_name(), user.getGender());
            // Each badge shows only when its flag is exactly 1; any other value hides it.
            attestTv.setVisibility(user.getIs_senior() == 1 ? View.VISIBLE : View.GONE);
            applyAttestTv.setVisibility(user.getHas_approval_apply_senior() ==1? View.VISIBLE: View.GONE);
            signatureTv.setText(user.getSignature());
        }
    }
    public void setInfoPadding(int padding){
        // Sets only the top padding and sets left, right and bottom to 0.
        infoContainer.setPadding(0,padding,0,0);
    }



}
