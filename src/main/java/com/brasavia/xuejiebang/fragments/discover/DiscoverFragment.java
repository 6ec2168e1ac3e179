package com.brasavia.xuejiebang.fragments.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.invite.InviteRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.List;

import android.support.annotation.NonNull;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.ActivityResultRegistry;
import unnamed.ActivityResultCallback;
import com.brasavia.xuejiebang.utils.LogUtil;
import unnamed.DiscoverHandler;
import unnamed.InviteResponseHandler;
import unnamed.DiscoverConfigListener;
import unnamed.InviteItemClickListener;
import unnamed.AvatarItemClickListener;
import unnamed.AppMarketItemClickListener;
import unnamed.LoginClickListener;
import unnamed.SignupClickListener;
import unnamed.BangbangjiangClickListener;
import unnamed.DownloadGiveClickListener;

/**
 * 任务
 */
public class DiscoverFragment extends BaseFragment {


    private static final String APPMARKET_TYPE = "appmarket";
    private static final String AVATAR_TYPE = "avatar";
    private static final String INVITE_TYPE = "invite";
    private static final String MOREAPPS_KEY = "moreapps";
    private static final String DOMOB_KEY = "domob";
    private static final int UNIT_VALUE = 1;

    String domobVersion = "";
    String moreAppsVersion = "";
    TextView loginButton = null;
    TextView signupButton = null;
    View beforeLoginContainer = null;
    LinearLayout afterLoginContainer = null;
    public View downloadGiveGroup = null;
    View bangbangjiangView = null;
    View downloadDesTv = null;
    View itemView = null;
    View alimamaView = null;
    LinearLayout itemSignupGroup = null;
    TextView itemDesTv = null;
    TextView itemGiveCoinsCountTv = null;
    ImageView itemIconView = null;
    public Handler handler = new DiscoverHandler(this);
    private TitleBar titleBar;
    private ProgressDialogUtil progressDialog;
    private TextView unreadMessageCountTv;

    public DiscoverFragment() {
    }

    public static ProgressDialogUtil getProgressDialog(DiscoverFragment discoverFragment) {
        return discoverFragment.progressDialog;
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.discover_fragment, viewGroup, false);

    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
        bindClickListeners();
    }

    /**
     * 初始化界面
     */
    private void initViews(View view, Bundle savedInstanceState) {
        progressDialog = new ProgressDialogUtil(getActivity());
        bangbangjiangView = view.findViewById(R.id.bangbangjiang);
        downloadDesTv = view.findViewById(R.id.download_des_tv);
        downloadGiveGroup = view.findViewById(R.id.download_give_group);
        downloadGiveGroup.setVisibility(View.GONE);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        loginButton = (TextView) view.findViewById(R.id.btn_login);
        signupButton = (TextView) view.findViewById(R.id.btn_signup);
        beforeLoginContainer = view.findViewById(R.id.before_login_container);
        unreadMessageCountTv = (TextView) view.findViewById(R.id.un_read_message_count_tv);
        afterLoginContainer = (LinearLayout) view.findViewById(R.id.after_login_container);
        alimamaView = view.findViewById(R.id.alimama_view);
        titleBar.initTitleBarInfo(getString(R.string.discover), -1, -1, "", "");
        if (UserUtil.isLogin(getActivity())) {
            AnalyticsUtil.updateOnlineConfig(getActivity());
            domobVersion = AnalyticsUtil.getConfigParams(getActivity(), DOMOB_KEY);
            try {
                if (domobVersion != null && Integer.parseInt(domobVersion) > XuejiebangApplication.getVersionCode(getActivity())) {
                    downloadGiveGroup.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                downloadGiveGroup.setVisibility(View.GONE);
            }
            AnalyticsUtil.setOnlineConfigListener(new DiscoverConfigListener(this));


            beforeLoginContainer.setVisibility(View.GONE);
            afterLoginContainer.setVisibility(View.VISIBLE);
            List<Task> task = UserUtil.getUser(getActivity()).getTask();
            if (null != task) {
                int taskLength = task.size();
                for (int j = 0; j < taskLength; j++) {
                    Task currentTask = task.get(j);
                    afterLoginContainer.addView(initItemView(currentTask.getTitle(), currentTask.getIntegral(), currentTask.getUrl(), currentTask.getType()));
                }
            }
            moreAppsVersion = AnalyticsUtil.getConfigParams(getActivity(), MOREAPPS_KEY);
            try {
                if (moreAppsVersion != null) {
                    LogUtil.debug("devtag", "服务的版本：" + moreAppsVersion);
                    if (Integer.parseInt(moreAppsVersion) > XuejiebangApplication.getVersionCode(getActivity())) {
                        View divider = new View(getActivity());
                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UIUtils.dp2px(getActivity(), 12)));
                        divider.setBackgroundResource(R.color.very_light_gray_color);
                        afterLoginContainer.addView(divider);
                        afterLoginContainer.addView(initItemView("应用推荐", 0, "", APPMARKET_TYPE));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            beforeLoginContainer.setVisibility(View.VISIBLE);
            afterLoginContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtil.onEvent(getActivity(), "discovery");
        }
    }

    /**
     * 初始化动态显示的View，根据接口返回的值来显示
     */
    public View initItemView(String title, int freeGiveNumber, String content, String type) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_discover_fragment, null);
        itemView.setLayoutParams(params);
        itemSignupGroup = (LinearLayout) itemView.findViewById(R.id.invite_signup_group_item);
        itemDesTv = (TextView) itemView.findViewById(R.id.invite_des_tv_item);
        itemGiveCoinsCountTv = (TextView) itemView.findViewById(R.id.invite_give_coins_count_tv_item);
        itemIconView = (ImageView) itemView.findViewById(R.id.invite_icon_item);
        itemDesTv.setText(title);
        itemGiveCoinsCountTv.setText(freeGiveNumber > 0 ? freeGiveNumber + "金币" : "");
        if (type.equals(INVITE_TYPE)) {
            itemIconView.setImageResource(R.drawable.icon_questions);
            itemSignupGroup.setOnClickListener(new InviteItemClickListener(this));
        } else if (type.equals(AVATAR_TYPE)) {
            itemIconView.setImageResource(R.drawable.icon_focus);
            itemSignupGroup.setOnClickListener(new AvatarItemClickListener(this));
        } else if (type.equals(APPMARKET_TYPE)) {
            itemIconView.setImageResource(R.drawable.recommend_app);
            itemSignupGroup.setOnClickListener(new AppMarketItemClickListener(this));
        }
        return itemView;
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(new LoginClickListener(this));

        signupButton.setOnClickListener(new SignupClickListener(this));

        bangbangjiangView.setOnClickListener(new BangbangjiangClickListener(this));

        downloadGiveGroup.setOnClickListener(new DownloadGiveClickListener(this));

    }


    /**
     * 免费获取金币，邀请注册
     */
    public void inviteRegister() {
        progressDialog.show("获取邀请码中...");
        InviteRetrofitUtil.getInvite(getActivity(), new InviteResponseHandler(this, getActivity()));
    }


    /**
     * 将结果转给按请求码登记的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = ActivityResultRegistry.getInstance().getCallback(requestCode);
        if (callback != null)
            callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(IntEvent event) {
        if(!isAdded()) return;
        switch (event.getMsg()) {
            case 1012:
                int countNumber = NotifyMsgCenter.getInstence(getActivity()).getBangbangjiangCount();
                if (countNumber > 0) {
                    unreadMessageCountTv.setText(getString(R.string.bangbangjiang_unread_count).replace("{0}", countNumber + ""));
                }else {
                    unreadMessageCountTv.setText("");
                }
                break;
        }
    }
}
