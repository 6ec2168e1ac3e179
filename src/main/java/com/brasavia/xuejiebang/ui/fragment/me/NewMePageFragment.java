/*
 * Shows the signed-in user's own profile page: avatar, name, level, school, signature, counters
 * and rows that open related screens. Data moves one way: a network call stores the returned user
 * through UserUtil.saveUser, then loadUserInfoFromLocal reads the stored preference values back
 * and fills the views. So the views are only ever filled from stored values. The local load runs
 * once when the view is built, and the network refresh runs on resume, when the page becomes
 * visible and on event 1015. The local load also caches isSenior, userStatus and hasMobile, which
 * onClick later reads to decide where a tap leads.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.IntegralActivity;
import com.brasavia.xuejiebang.ui.MyFavouriteListActivity;
import com.brasavia.xuejiebang.ui.NewRequestAsSeniorStepFirstActivity;
import com.brasavia.xuejiebang.ui.NewSettingActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.UserRelatedGeneralBeanListActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks for its own rows, so every listener set in initViews routes to the single onClick
 * switch below.
 */
public class NewMePageFragment extends BaseFragment implements View.OnClickListener {

    private View baseInfoGroup;
    private View requestAsSeniorGroup;
    private View coinsGroup;
    private View answersGroup;
    private View focusGroup;
    private View favouriteGroup;
    private View agreedGroup;
    private View invitationGroup;
    private View settingGroup;
    private View coinShopGroup;
    private TextView levelText;
    private EmojiconTextView nameText;
    private TextView collegeInfoText;
    private EmojiconTextView signatureText;
    private TextView requestAsSeniorText;
    private TextView coinsCountText;
    private TextView answersOrQuestionsCountText;
    private TextView answersOrQuestionsDesText;
    private TextView focusCountText;
    private TextView favouriteCountText;
    private TextView agreeCountText;
    private TextView invitationCountText;
    /**
     * These three hold the values the last loadUserInfoFromLocal read. The -1 defaults last only
     * until that first load, which runs at the end of initViews.
     */
    private boolean isSenior = false;
    private int hasMobile = -1;
    private int userStatus = -1;
    private Context context;
    /**
     * Kept in a field so onDestroy can release the latest request's callback. Each
     * loadUserInfoFromNet call replaces it.
     */
    private NetCallback<NetWorkResult<User>> userInfoCallback;
    private RoundImageView avatarImage;

    /**
     * Holds the label text for the request row. It falls back to a fixed default when the stored
     * user has no status message.
     */
    private String statusMessage = "";
    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Refreshes on every resume and forces the avatar to reload, so changes made on screens
        // opened from this page show when the user comes back.
        super.onResume();

        //从网络加载个人页面信息
        loadUserInfoFromNet(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_page_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }

    /**
     * Must run before either load method, because both write to the views and to context found
     * here. The local load at the end depends on every lookup above it having already run.
     */
    private void initViews(View view) {
        context = getActivity();
        baseInfoGroup = view.findViewById(R.id.my_base_info_group);
        requestAsSeniorGroup = view.findViewById(R.id.my_request_as_senior_group);
        coinsGroup = view.findViewById(R.id.my_coins_group);
        answersGroup = view.findViewById(R.id.my_answers_group);
        focusGroup = view.findViewById(R.id.my_focus_group);
        favouriteGroup = view.findViewById(R.id.my_favourite_group);

        // The three divider lines are shown or hidden together with the senior-only rows in
        // loadUserInfoFromLocal.
        grayLine6 = view.findViewById(R.id.gray_line6);
        grayLine5 = view.findViewById(R.id.gray_line5);
        grayLine8 = view.findViewById(R.id.gray_line8);
        //个人主页的点赞、邀请、设置、金币商城四个group
        agreedGroup = view.findViewById(R.id.my_agreed_group);
        invitationGroup = view.findViewById(R.id.my_invitation_group);
        settingGroup = view.findViewById(R.id.my_setting_group);
        coinShopGroup = view.findViewById(R.id.coin_shop_group);

        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.me), -1, -1, "", "");

        nameText = (EmojiconTextView) view.findViewById(R.id.my_name_tv);
        collegeInfoText = (TextView) view.findViewById(R.id.my_collage_info_tv);
        signatureText = (EmojiconTextView) view.findViewById(R.id.signature_tv);
        coinsCountText = (TextView) view.findViewById(R.id.my_coins_count_tv);
        answersOrQuestionsCountText = (TextView) view.findViewById(R.id.my_answers_or_questions_count_tv);
        answersOrQuestionsDesText = (TextView) view.findViewById(R.id.my_answers_or_questions_des_tv);
        focusCountText = (TextView) view.findViewById(R.id.my_focus_count_tv);
        favouriteCountText = (TextView) view.findViewById(R.id.my_favourite_count_tv);
        agreeCountText = (TextView) view.findViewById(R.id.my_signature_count_tv);
        invitationCountText = (TextView) view.findViewById(R.id.my_invitation_count_tv);
        requestAsSeniorText = (TextView) view.findViewById(R.id.request_as_senior_tv);
        levelView = (IconVipView) view.findViewById(R.id.level_view);
        levelText = (TextView) view.findViewById(R.id.my_level);

        avatarImage = (RoundImageView) view.findViewById(R.id.my_avatar_image);


        // Both the info block and the avatar get this listener, and onClick sends both to the same
        // profile timeline screen.
        baseInfoGroup.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        requestAsSeniorGroup.setOnClickListener(this);
        coinsGroup.setOnClickListener(this);
        answersGroup.setOnClickListener(this);
        focusGroup.setOnClickListener(this);
        favouriteGroup.setOnClickListener(this);
        agreedGroup.setOnClickListener(this);
        invitationGroup.setOnClickListener(this);
        settingGroup.setOnClickListener(this);
        coinShopGroup.setOnClickListener(this);

        TextView versionText = (TextView) view.findViewById(R.id.version_tv);
        // Shows the installed versionName with a "V " prefix. If the package lookup throws, the
        // label keeps whatever text the layout gave it.
        try {
            versionText.setText("V " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loadUserInfoFromLocal(true);
    }
    /**
     * Package-private fields declared mid-class. They are still assigned in initViews like the
     * private ones above.
     */
    View grayLine6;
    View grayLine5;
    View grayLine8;
    IconVipView levelView;
    /**
     * Redraws the whole page from preferences, using 0 or "" for keys not yet stored. It is safe
     * to call repeatedly because each branch sets visibility explicitly rather than relying on
     * earlier state. The flag only controls whether the avatar is reloaded; all text is always
     * rewritten.
     */
    public void loadUserInfoFromLocal(boolean isForceUpdateImage) {
        int userLevel = PreferenceUtil.load(getActivity(), "user_level", 0);
        levelView.setVipIconLevel(userLevel);

        // The icon and the number come from two separate preference keys. The icon uses
        // "user_level" and the text uses "user_level_two", so they can differ.
        int userLevel2 = PreferenceUtil.load(getActivity(), "user_level_two", 0);
        levelText.setText(""+userLevel2);

        isSenior = UserUtil.isSenior(context);
        userStatus = UserUtil.getUserStatus(context);

        hasMobile = PreferenceUtil.load(context, "user_has_mobile", 0);

        // Uses the stored User's status message as the request row label. An empty or null message
        // is replaced by the default text below.
        statusMessage = UserUtil.getUser(context).getStatus_msg();
        if (TextUtils.isEmpty(statusMessage)) {
            statusMessage = "申请成为学姐";
        }

        // For a non-senior user, the senior-only rows (agreed, invitation, favourite) and their
        // dividers are hidden, and the count row shows questions. The request row is made
        // clickable again at full opacity to undo a dimmed state left by an earlier status-2 pass.
        // Example: user_question_count 3 shows "3" under the question label.
        if (!isSenior) {
            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            grayLine6.setVisibility(View.GONE);
            grayLine5.setVisibility(View.GONE);
            grayLine8.setVisibility(View.GONE);
            agreedGroup.setVisibility(View.GONE);
            invitationGroup.setVisibility(View.GONE);
            favouriteGroup.setVisibility(View.GONE);
            answersOrQuestionsDesText.setText("提问");
            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setClickable(true);
            requestAsSeniorGroup.setAlpha(1);
            requestAsSeniorText.setText(statusMessage);
            answersOrQuestionsCountText.setText("" + PreferenceUtil.load(context, "user_question_count", 0));
        } else {
            grayLine6.setVisibility(View.VISIBLE);
            grayLine5.setVisibility(View.VISIBLE);
            grayLine8.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setVisibility(View.GONE);
            agreedGroup.setVisibility(View.VISIBLE);
            invitationGroup.setVisibility(View.VISIBLE);
            favouriteGroup.setVisibility(View.VISIBLE);
            answersOrQuestionsDesText.setText("回答");
            requestAsSeniorGroup.setVisibility(View.GONE);
            answersOrQuestionsCountText.setText("" + PreferenceUtil.load(context, "user_answer_count", 0));
        }

        // Status 2 overrides both branches above. The request row is forced visible, dimmed to
        // half opacity and set not clickable, even for a senior user whose branch just hid it.
        if (userStatus == 2) {//审核中
            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setClickable(false);
            requestAsSeniorGroup.setAlpha(0.5f);
            requestAsSeniorText.setText(statusMessage);
        }
        nameText.setText(PreferenceUtil.load(context, "user_name", ""));
        signatureText.setText(PreferenceUtil.load(context, "user_signature", ""));
        // Numeric preferences are turned into text by concatenating with "", so a missing key
        // shows "0".
        coinsCountText.setText("" + PreferenceUtil.load(context, "user_integral", 0));
        focusCountText.setText("" + PreferenceUtil.load(context, "user_question_focus_count", 0));
        favouriteCountText.setText("" + PreferenceUtil.load(context, "user_like_count", 0));
        agreeCountText.setText("" + PreferenceUtil.load(context, "user_agree_count", 0));
        invitationCountText.setText("" + PreferenceUtil.load(context, "user_invited_question_count", 0));
        collegeInfoText.setText("" + PreferenceUtil.load(context, "user_education", ""));

        String avatar = PreferenceUtil.load(context, "user_avatar", "");

        // Only forced loads fetch the avatar. The visibility hint and event 1015 pass false, so
        // they refresh text without reloading the image, while onResume passes true. The same
        // placeholder drawable is used for every state in the options.
        if (isForceUpdateImage) {
            ImageLoader.getInstance().displayImage(avatar, avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added and its view is shown, so a hint that
        // arrives before the view exists does not start a network load. The analytics page start
        // and end calls are paired on the same hint flag.
        if (isVisibleToUser && isVisible()) {
            loadUserInfoFromNet(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TCAgent.onPageStart(getActivity(), "我页面");
        } else {
            TCAgent.onPageEnd(getActivity(), "我页面");
        }
    }

    /**
     * Asks the server for the logged-in user by uid. On success the result is saved to preferences
     * and the page is redrawn from them, which keeps a single rendering path. Failures are
     * ignored, so the page keeps the last stored values.
     */
    public void loadUserInfoFromNet(final boolean isForceUpdateImage) {
        int uid = UserUtil.getUid(getActivity());

        final NewMePageFragment fragment = this;
        userInfoCallback = new NetCallback<NetWorkResult<User>>(context, R.id.me_page_view) {
            @Override
            public void onSuccess(NetWorkResult<User> result, Response response) {
                User responseUser = result.getData();
                try {
                    // The reply can arrive after the fragment is detached. A null activity means
                    // nothing is saved or drawn, and any exception during save or redraw is
                    // swallowed.
                    if (fragment.getActivity() != null) {
                        UserUtil.saveUser(fragment.getActivity(), responseUser);
                        fragment.loadUserInfoFromLocal(isForceUpdateImage);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(RetrofitError error) {

            }
        };
        UserRetrofitUtil.getLoginUserInfo(getActivity(), uid, "", userInfoCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_base_info_group://个人资料页面
                ProfileTimelineActivity.startActivity(getActivity(), UserUtil.getUid(getActivity()), "");
                break;
            case R.id.my_avatar_image://点击头像
                ProfileTimelineActivity.startActivity(getActivity(), UserUtil.getUid(getActivity()), "");
                break;
            case R.id.my_coins_group://进入金币页面
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                AnalyticsUtil.tdEvent(getActivity(), "我", "金币");
                break;
            // Reads the senior flag fresh instead of using the cached field. It then opens the
            // shared list screen with extra value 1001 for seniors or 1002 otherwise, and logs the
            // matching analytics label.
            case R.id.my_answers_group://已有回答or我的提问
                Intent intent = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                String event = "";
                if (UserUtil.isSenior(getActivity())) {
                    intent.putExtra("进入关注-提问-回答-点赞等页面", 1001);
                    event = "回答";
                } else {
                    intent.putExtra("进入关注-提问-回答-点赞等页面", 1002);
                    event = "提问";
                }
                startActivity(intent);
                AnalyticsUtil.tdEvent(getActivity(), "我", event);
                break;
            case R.id.coin_shop_group://金币商城
                AnalyticsUtil.tdEvent(getActivity(), "我", "金币商城");
                UIUtils.goToCoinShop(getActivity());
                break;
            // While userStatus is 2 this only shows a toast and goes no further. Otherwise a
            // positive hasMobile goes straight to the first request step. Zero (the preference
            // default) or -1 (before any local load) first opens phone binding with bindText 2.
            case R.id.my_request_as_senior_group://申请成为学姐
                if (userStatus == 2) {//审核中
                    UIUtils.showSuperToast(getActivity(), "学姐请不要着急，你的申请正在接受审核！", R.id.me_page_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
                    break;
                }
                if (hasMobile > 0) {
                    startActivity(new Intent(context, NewRequestAsSeniorStepFirstActivity.class));
                } else {
                    Intent intent2 = new Intent(context, BindMobilePhoneActivity.class);
                    intent2.putExtra("bindText", 2);
                    startActivity(intent2);
                }
                break;
            case R.id.my_focus_group://我的关注
                // The focus, agreed and invitation rows all open the same list screen. Only the
                // integer extra differs (1000, 1003 and 1005), and that extra selects the content.
                Intent intent1 = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                intent1.putExtra("进入关注-提问-回答-点赞等页面", 1000);
                startActivity(intent1);
                AnalyticsUtil.tdEvent(getActivity(), "我", "关注");
                break;
            case R.id.my_favourite_group://被喜欢

                startActivity(new Intent(getActivity(), MyFavouriteListActivity.class));
                AnalyticsUtil.tdEvent(getActivity(), "我", "被喜欢");
                break;
            case R.id.my_agreed_group://我的/被点赞
                Intent intent5 = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                intent5.putExtra("进入关注-提问-回答-点赞等页面", 1003);
                startActivity(intent5);
                AnalyticsUtil.tdEvent(getActivity(), "我", "被点赞");
                break;
            case R.id.my_invitation_group://我的被邀请
                Intent intent2 = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                intent2.putExtra("进入关注-提问-回答-点赞等页面", 1005);
                startActivity(intent2);
                AnalyticsUtil.tdEvent(getActivity(), "我", "被邀请");
                break;
            case R.id.my_setting_group://设置界面
                startActivity(new Intent(getActivity(), NewSettingActivity.class));
                AnalyticsUtil.tdEvent(getActivity(), "我", "设置");
                break;

        }
    }

    /**
     * Releases only the callback from the most recent loadUserInfoFromNet call, then drops the
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoCallback != null) {
            userInfoCallback.release();
        }
        userInfoCallback = null;
    }

    /**
     * Handles the integer events; any value not listed falls through and is ignored. Event 1008
     * always reloads the avatar from the stored URL, event 1015 refreshes text from the network
     * without touching the image, and event 1022 opens the first request step directly, with no
     * status or phone check.
     */
    public void onEventMainThread(IntEvent event) {
        switch (event.getMsg()) {
            case 1008://头像变化，重新加载头像
                String avatar = PreferenceUtil.load(getActivity(), "user_avatar", "");
                // The listener's callbacks are all empty, so a failed load shows only the
                // placeholder set in the display options.
                ImageLoader.getInstance().displayImage(avatar, avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }
                });
                break;
            case 1015://重新从网络加载用户信息
                loadUserInfoFromNet(false);
                break;
            case 1022://需要申请任学姐
                Intent intent = new Intent(context, NewRequestAsSeniorStepFirstActivity.class);
                startActivity(intent);
                break;

        }
    }
}
