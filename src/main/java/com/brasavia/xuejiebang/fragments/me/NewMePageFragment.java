/*
 * Shows the signed-in user's profile page and routes taps on its rows to other screens. initViews
 * binds the views and then calls loadUserInfoFromLocal, which fills them from values kept in
 * PreferenceUtil. It then calls loadUserInfoFromNet, which passes a LoginUserInfoCallback to
 * UserRetrofitUtil to fetch fresh data. The local load also caches isSenior, userStatus and
 * hasMobile, and onClick reads these fields, so a tap uses whatever the last local load saw.
 * onResume, setUserVisibleHint and IntEvent codes 1008 and 1015 each trigger a reload. The view
 * fields and context are null until initViews runs, so no load may run before it.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.IntegralActivity;
import com.brasavia.xuejiebang.ui.MyFavouriteListActivity;
import com.brasavia.xuejiebang.ui.NewRequestAsSeniorStepFirstActivity;
import com.brasavia.xuejiebang.ui.NewSettingActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.UserRelatedGeneralBeanListActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import unnamed.AvatarLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.LoginUserInfoCallback;

public class NewMePageFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Each row group is a clickable container whose click is handled by onClick through its view
     * id, and loadUserInfoFromLocal shows or hides some rows depending on senior status.
     */
    private View baseInfoGroup = null;
    private View requestAsSeniorGroup = null;
    private View coinsGroup = null;
    private View answersGroup = null;
    private View focusGroup = null;
    private View favouriteGroup = null;
    private View agreedGroup = null;
    private View settingGroup = null;


    /**
     * These divider lines are visible only in the senior layout, together with the agreed and
     * favourite rows.
     */
    View grayLine6 = null;
    View grayLine5 = null;
    IconVipView levelView = null;
    private TextView levelTv = null;
    private EmojiconTextView nameTv = null;
    private TextView collageInfoTv = null;
    private EmojiconTextView signatureTv = null;
    private TextView requestAsSeniorTv = null;
    private TextView coinsCountTv = null;
    private TextView answersCountTv = null;
    private TextView answersDesTv = null;
    private TextView focusCountTv = null;
    private TextView favouriteCountTv = null;
    private TextView signatureCountTv = null;

    private TitleBar titleBar = null;

    /**
     * These three fields are written only by loadUserInfoFromLocal. hasMobile and userStatus keep
     * -1 until the first load runs.
     */
    private boolean isSenior = false;

    private int hasMobile = -1;
    private int userStatus = -1;

    /**
     * Set from getActivity() in initViews and later passed to the network callback. It is null
     * before the view is created.
     */
    private Context context = null;

    private RoundImageView avatarImage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // The refresh runs only while the fragment is visible, and it skips the avatar so the
        // image loader is not re-run on every resume. On first creation, initViews has already
        // done a full load.
        if (this.isVisible()) {
            loadUserInfoFromLocal(false);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so any layout_* attributes on its root
        // element are not applied.
        View root = inflater.inflate(R.layout.fragment_me_page_view, null);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }

    private void initViews(View root) {

        // This must be set before loadUserInfoFromLocal runs below, because that method reads
        // several preferences through this field.
        context = getActivity();

        baseInfoGroup = root.findViewById(R.id.my_base_info_group);
        requestAsSeniorGroup = root.findViewById(R.id.my_request_as_senior_group);
        coinsGroup = root.findViewById(R.id.my_coins_group);
        answersGroup = root.findViewById(R.id.my_answers_group);
        focusGroup = root.findViewById(R.id.my_focus_group);
        favouriteGroup = root.findViewById(R.id.my_favourite_group);
        grayLine6 = root.findViewById(R.id.gray_line6);
        grayLine5 = root.findViewById(R.id.gray_line5);
        agreedGroup = root.findViewById(R.id.my_agreed_group);
        settingGroup = root.findViewById(R.id.my_setting_group);

        titleBar = (TitleBar) root.findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.me), -1, -1, "", "");

        nameTv = (EmojiconTextView) root.findViewById(R.id.my_name_tv);
        collageInfoTv = (TextView) root.findViewById(R.id.my_collage_info_tv);
        signatureTv = (EmojiconTextView) root.findViewById(R.id.signature_tv);
        coinsCountTv = (TextView) root.findViewById(R.id.my_coins_count_tv);
        answersCountTv = (TextView) root.findViewById(R.id.my_answers_or_questions_count_tv);
        answersDesTv = (TextView) root.findViewById(R.id.my_answers_or_questions_des_tv);
        focusCountTv = (TextView) root.findViewById(R.id.my_focus_count_tv);
        favouriteCountTv = (TextView) root.findViewById(R.id.my_favourite_count_tv);
        signatureCountTv = (TextView) root.findViewById(R.id.my_signature_count_tv);

        requestAsSeniorTv = (TextView) root.findViewById(R.id.request_as_senior_tv);

        levelView = (IconVipView) root.findViewById(R.id.level_view);
        levelTv = (TextView) root.findViewById(R.id.my_level);


        avatarImage = (RoundImageView) root.findViewById(R.id.my_avatar_image);//头像


        baseInfoGroup.setOnClickListener(this);
        requestAsSeniorGroup.setOnClickListener(this);
        coinsGroup.setOnClickListener(this);
        answersGroup.setOnClickListener(this);
        focusGroup.setOnClickListener(this);
        favouriteGroup.setOnClickListener(this);
        agreedGroup.setOnClickListener(this);
        settingGroup.setOnClickListener(this);


        // Cached values are shown at once, and then the network request is sent to refresh them.
        // Both calls display the avatar.
        loadUserInfoFromLocal(true);
        loadUserInfoFromNet(true);
        TextView version= (TextView) root.findViewById(R.id.version_tv);
        try {

            // If the package lookup fails, the exception is only logged and the version label
            // keeps its layout text.
            String  versionText = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText("V "+versionText);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Every value comes from stored preferences, with 0 or "" as the default when a key is
     * missing. needReloadAvatar decides whether the avatar image is displayed again, and every
     * other view is always rewritten.
     */
    public void loadUserInfoFromLocal(boolean needReloadAvatar) {
        int vip_level = PreferenceUtil.load(getActivity(), "user_level", 0);
        levelView.setVipIconLevel(vip_level);

        int level = PreferenceUtil.load(getActivity(), "user_level_two", 0);
        // Adding "" turns the int into a String, so the CharSequence setText overload is used.
        // TextView.setText(int) would treat the number as a string resource id instead.
        levelTv.setText("" + level);

        isSenior = UserUtil.isSenior(context);
        userStatus = UserUtil.getUserStatus(context);
        hasMobile = PreferenceUtil.load(context, "user_has_mobile", 0);
        // For a non-senior, the apply row is shown and the divider, agreed and favourite rows are
        // hidden. The counter shows the stored question count. Clickable, alpha and label are
        // reset here because an earlier load with userStatus 2 may have disabled this row.
        if (!isSenior) {

            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            grayLine6.setVisibility(View.GONE);
            grayLine5.setVisibility(View.GONE);
            agreedGroup.setVisibility(View.GONE);
            favouriteGroup.setVisibility(View.GONE);
            answersDesTv.setText("提问");
            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setClickable(true);
            requestAsSeniorGroup.setAlpha(1f);
            requestAsSeniorTv.setText("申请成为学姐");
            answersCountTv.setText("" + PreferenceUtil.load(context, "user_question_count", 0));

        } else {

            grayLine6.setVisibility(View.VISIBLE);
            grayLine5.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setVisibility(View.GONE);
            agreedGroup.setVisibility(View.VISIBLE);
            favouriteGroup.setVisibility(View.VISIBLE);
            answersDesTv.setText("回答");
            requestAsSeniorGroup.setVisibility(View.GONE);
            answersCountTv.setText("" + PreferenceUtil.load(context, "user_answer_count", 0));
        }
        // This check runs after both branches, so status 2 wins even for a senior: the apply row
        // becomes visible, unclickable and half transparent, and shows the under-review text. For
        // example, isSenior false with userStatus 2 gives a visible row at alpha 0.5 that ignores
        // taps.
        if (userStatus == 2) {
            requestAsSeniorGroup.setVisibility(View.VISIBLE);
            requestAsSeniorGroup.setClickable(false);
            requestAsSeniorGroup.setAlpha(0.5f);
            requestAsSeniorTv.setText("学姐认证审核中");
        }

        nameTv.setText(PreferenceUtil.load(context, "user_name", ""));
        signatureTv.setText(PreferenceUtil.load(context, "user_signature", ""));

        coinsCountTv.setText("" + PreferenceUtil.load(context, "user_integral", 0));
        focusCountTv.setText("" + PreferenceUtil.load(context, "user_question_focus_count", 0));

        favouriteCountTv.setText("" + PreferenceUtil.load(context, "user_like_count", 0));
        signatureCountTv.setText("" + PreferenceUtil.load(context, "user_agree_count", 0));
        collageInfoTv.setText("" + PreferenceUtil.load(context, "user_education", ""));

        String avatar = PreferenceUtil.load(context, "user_avatar", "");
        // The same placeholder drawable is passed for all three image options.
        if (needReloadAvatar) {
            ImageLoader.getInstance().displayImage(avatar,
                    avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));

        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // This fetches only when the page becomes visible to the user while already visible, and
        // it skips the avatar. The hint is handled before super is called.
        if (isVisibleToUser && isVisible()) {
            loadUserInfoFromNet(false);
        }


        super.setUserVisibleHint(isVisibleToUser);
    }

    public void loadUserInfoFromNet(boolean needReloadAvatar) {

        // The callback receives this fragment, the context, the page view id and the avatar flag.
        // The network result is handled there, not here.
        int uid = UserUtil.getUid(getActivity());
        UserRetrofitUtil.getLoginUserInfo(getActivity(), uid, "", new LoginUserInfoCallback(this, context, R.id.me_page_view, needReloadAvatar));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.my_base_info_group:

                ProfileTimelineActivity.startActivity(getActivity(), UserUtil.getUid(getActivity()), "");
                break;
            case R.id.my_request_as_senior_group:
                //申请成为学姐
                if (userStatus == 2) {
                    UIUtils.showSuperToast(getActivity(), "学姐请不要着急，你的申请正在接受审核！", R.id.me_page_view);
                    break;
                }
                // hasMobile defaults to 0 when the preference is missing, so an unknown state is
                // treated as no bound phone. Any positive value opens the multi-step request, and
                // otherwise the phone-binding screen opens with bindText set to 2.
                if (hasMobile > 0) {//已绑定手机,进入多步骤认证
                    startActivity(new Intent(context, NewRequestAsSeniorStepFirstActivity.class));
                } else {
                    Intent intent = new Intent(context, BindMobilePhoneActivity.class);
                    intent.putExtra("bindText", 2);
                    startActivity(intent);
                }
                break;
            case R.id.my_coins_group:
                //我的学币
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.my_answers_group:
                //答案或者问题
                Intent answersIntent = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                // Unlike the other handlers, this one reads senior status fresh from UserUtil
                // rather than the cached isSenior. A senior gets list mode 1001 and anyone else
                // gets 1002.
                if (UserUtil.isSenior(getActivity())) {
                    answersIntent.putExtra("进入关注-提问-回答-点赞等页面", 1001);
                } else {
                    answersIntent.putExtra("进入关注-提问-回答-点赞等页面", 1002);
                }

                startActivity(answersIntent);
                break;
            case R.id.my_focus_group:
                //关注
                Intent focusIntent = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                // The shared list activity is opened in mode 1000 here. The agreed row below uses
                // mode 1003.
                focusIntent.putExtra("进入关注-提问-回答-点赞等页面", 1000);
                startActivity(focusIntent);
                break;
            case R.id.my_favourite_group:
                //收藏
                startActivity(new Intent(getActivity(), MyFavouriteListActivity.class));
                break;
            case R.id.my_agreed_group:
                //点赞

                Intent agreedIntent = new Intent(getActivity(), UserRelatedGeneralBeanListActivity.class);
                agreedIntent.putExtra("进入关注-提问-回答-点赞等页面", 1003);
                startActivity(agreedIntent);
                break;
            case R.id.my_setting_group:
                //设置

                startActivity(new Intent(getActivity(), NewSettingActivity.class));
                break;

        }
    }

    /**
     * Code 1008 displays the avatar again from the stored URL, with an AvatarLoadingListener bound
     * to this fragment. Code 1015 re-fetches user info without the avatar. Any other code is
     * ignored.
     */
    public void onEventMainThread(IntEvent event) {

        switch (event.getMsg()) {

            case 1008:
                // 头像已更换
                String avatar = PreferenceUtil.load(getActivity(), "user_avatar", "");
                ImageLoader.getInstance().displayImage(avatar,
                        avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior), new AvatarLoadingListener(NewMePageFragment.this));
                break;
            case 1015:
                loadUserInfoFromNet(false);
                break;


        }

    }

}
