/*
 * Shows the current user's profile screen: a header, a cover image, counters for messages,
 * answers, questions, follows and fans, a set of feature entries, a day/night switch and the app
 * version. Data comes first from the locally cached user in UserUtil and then from a server
 * request, whose result is displayed through showUser and saved back to the cache. Taps on the
 * entries open the matching activities, while a cover tap starts photo picking, then cropping in
 * onActivityResult, then a multipart upload. IntEvent codes arriving over EventBus trigger a
 * redraw or a re-fetch, and all view fields are valid only between ButterKnife.bind and the unbind
 * in onDestroyView.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.UpdateAvatar;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ormlite.dao.DraftDao;
import com.brasavia.xuejiebang.ui.DraftActivity;
import com.brasavia.xuejiebang.ui.HistoryMessageActivity;
import com.brasavia.xuejiebang.ui.IntegralActivity;
import com.brasavia.xuejiebang.ui.InviteFriendActivity;
import com.brasavia.xuejiebang.ui.MessageSettingActivity;
import com.brasavia.xuejiebang.ui.MyAnswersActivity;
import com.brasavia.xuejiebang.ui.MyCollectActivity;
import com.brasavia.xuejiebang.ui.MyFollowActivity;
import com.brasavia.xuejiebang.ui.MyQuestionActivity;
import com.brasavia.xuejiebang.ui.MyVoteActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.ui.UserListActivity;
import com.brasavia.xuejiebang.ui.fragment.common.LazyFragment;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.RecorderUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.MeFeaturesView;
import com.brasavia.xuejiebang.widgets.MeFragmentHeaderView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MeFragment extends LazyFragment implements View.OnClickListener {
    @Bind(R.id.cover_iv)
    ImageView coverIv;
    @Bind(R.id.user_header_view)
    MeFragmentHeaderView userHeaderView;
    @Bind(R.id.check_in_tv)
    TextView checkInTv;
    @Bind(R.id.message_count_tv)
    TextView messageCountTv;
    @Bind(R.id.message_img)
    ImageView messageImg;
    @Bind(R.id.message_view)
    LinearLayout messageView;
    @Bind(R.id.setting_img)
    ImageView settingImg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.answer_count_tv)
    TextView answerCountTv;
    @Bind(R.id.answer_view)
    LinearLayout answerView;
    @Bind(R.id.question_count_tv)
    TextView questionCountTv;
    @Bind(R.id.question_view)
    LinearLayout questionView;
    @Bind(R.id.attention_count_tv)
    TextView attentionCountTv;
    @Bind(R.id.attention_view)
    LinearLayout attentionView;
    @Bind(R.id.fans_count_tv)
    TextView fansCountTv;
    @Bind(R.id.fans_view)
    LinearLayout fansView;
    @Bind(R.id.menu_view)
    LinearLayout menuView;
    @Bind(R.id.small_divider)
    View smallDivider;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.gold_view)
    MeFeaturesView goldView;
    @Bind(R.id.vote_view)
    MeFeaturesView voteView;
    @Bind(R.id.collect_view)
    MeFeaturesView collectView;
    @Bind(R.id.drafts_view)
    MeFeaturesView draftsView;
    @Bind(R.id.invite_view)
    MeFeaturesView inviteView;
    @Bind(R.id.no_disturbing_view)
    MeFeaturesView noDisturbingView;
    @Bind(R.id.version_tv)
    TextView versionTv;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.day_night_img)
    ImageView dayNightImg;
    @Bind(R.id.day_night_tv)
    TextView dayNightTv;
    @Bind(R.id.day_night_switch)
    SwitchCompat dayNightSwitch;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private MeFragment meFragment;
    private ProgressDialogUtil progressDialog;
    /**
     * Holds the paths chosen in the picker. It is passed to ImageUtils.startPickPhoto on each
     * cover tap and replaced with the picker's result in onActivityResult, where only the first
     * entry is cropped.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Target file for the cropped cover, named from the current time in milliseconds inside the
     * app image folder, e.g. <image folder>/<millis>.jpg. It is set in lazyLoad and gets a fresh
     * name after each successful upload.
     */
    private String coverImagePath;
    /**
     * The pending user-info request. requestUserInfo cancels it before starting another, so only
     * the latest fetch can update the screen.
     */
    private Subscription userInfoSubscription;
    private RecorderUtil recorder;

    /**
     * Inflates fragment_me and binds the views. It then applies the status-bar offset and the
     * saved night-mode state before returning the root view.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        meFragment = this;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, contentView);
        // When UIUtils.isOverKitkat holds, the toolbar's top margin and the header's info padding
        // both get the status bar height, so neither sits under the status bar. requestLayout
        // makes the changed margin take effect.
        if (UIUtils.isOverKitkat()) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            lp.topMargin = UIUtils.getStatusBarHeight(getActivity());
            toolbar.requestLayout();
            userHeaderView.setInfoPadding(UIUtils.getStatusBarHeight(getActivity()));
        }
        // Night mode is read from the app_daynight_mode preference, defaulting to false. When it
        // is on, the switch starts checked and the image shows ic_day_model; otherwise it shows
        // ic_night_model.
        boolean isNight = PreferenceUtil.load(getContext(), "app_daynight_mode", false);
        dayNightSwitch.setChecked(isNight);
        dayNightImg.setImageResource(isNight ? R.drawable.ic_day_model : R.drawable.ic_night_model);
        return contentView;
    }

    /**
     * Creates the helpers, fills the feature entries with placeholder values and wires every
     * listener. It then starts both the silent sign-in check and the user load. Gold, vote,
     * collect and drafts stay at "0" until showUser receives a non-null user; invite and
     * no-disturb never get a count.
     */
    @Override
    public void lazyLoad() {
        recorder = new RecorderUtil();
        progressDialog = new ProgressDialogUtil(getActivity());
        coverImagePath = ImageUtils.getImageFolderPath(getActivity()) + File.separator + System.currentTimeMillis() + ".jpg";
        UIUtils.initSwipeRefreshLayout(swipeLayout);

        //数据初始化
        goldView.setFeatureInfo(R.drawable.ic_me_gold, "金币", String.valueOf(0));
        voteView.setFeatureInfo(R.drawable.ic_me_vote, "投票", String.valueOf(0));
        collectView.setFeatureInfo(R.drawable.ic_me_collect, "收藏", String.valueOf(0));
        draftsView.setFeatureInfo(R.drawable.ic_me_drafts, "草稿箱", String.valueOf(0));
        inviteView.setFeatureInfo(R.drawable.ic_me_invite, "邀请小伙伴", "");
        noDisturbingView.setFeatureInfo(R.drawable.ic_no_disturb_mode, "免打扰模式", "");
        versionTv.setText(new StringBuffer().append("V ").append(XuejiebangApplication.getVersionName(getContext())));

        // AppBarLayout reports offset 0 only when fully expanded and negative values as it
        // collapses. The swipe refresh is therefore enabled only at full expansion, so a downward
        // drag first expands the header instead of refreshing.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 调节swipeLayout是否可用
                swipeLayout.setEnabled(verticalOffset == 0);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A cached sign-in state of -1 makes the refresh also re-query it from the server,
                // with no tip shown. The user info is re-fetched in every case.
                if (UserUtil.getUser(getContext()).getVerifySignIn() == -1) {
                    verifySignIn(false);
                }
                requestUserInfo();
            }
        });

        checkInTv.setOnClickListener(this);
        messageView.setOnClickListener(this);
        settingImg.setOnClickListener(this);

        answerView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        fansView.setOnClickListener(this);

        goldView.setOnClickListener(this);
        voteView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        draftsView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        noDisturbingView.setOnClickListener(this);
        coverIv.setOnClickListener(this);
        // The switch toggles itself before this listener runs, so isChecked already holds the new
        // state that gets saved. Event 1063 is posted before the save.
        dayNightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new IntEvent(1063));
                PreferenceUtil.save(getContext(), "app_daynight_mode", dayNightSwitch.isChecked());
            }
        });
        // Checks the sign-in status silently at load. The result is stored on the cached user and
        // read later by the check-in button.
        verifySignIn(false);
        tryLoadData();
    }

    /**
     * 刷新用户信息，
     */
    private void tryLoadData() {
        // Shows the cached user first, so the screen fills without waiting for the network; the
        // server copy then replaces it when requestUserInfo succeeds.
        showUser(UserUtil.getUser(getActivity()));
        requestUserInfo();
    }

    /**
     * 从服务端获取用户信息
     */
    private void requestUserInfo() {
        // Cancelling the earlier request stops its callbacks from running, so an older response
        // cannot overwrite a newer one.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
            userInfoSubscription = null;
        }
        userInfoSubscription = UserRetrofitUtil.getUserInfo(getActivity(), UserUtil.getUid(getContext()), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<User>>() {
                    @Override
                    public void call(NetWorkResult<User> model) {
                        // Both the success path and the error path stop the refresh spinner, so a
                        // pull-to-refresh ends however the request finishes.
                        swipeLayout.setRefreshing(false);
                        showUser(model.getData());
                        // The fresh user replaces the cached one, which tryLoadData and event 1059
                        // later read.
                        UserUtil.saveUser(getActivity(), model.getData());
                    }
                }, new ActionError(getContext(), R.id.me_fragment_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        // The ActionError base handles the failure first, with the
                        // me_fragment_message_view id; this override only adds stopping the
                        // spinner.
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                    }
                });
        addSubscription(userInfoSubscription);
    }

    /**
     * 验证签到状态
     */
    private void verifySignIn(final boolean needShowTip) {
        UserRetrofitUtil.verifySignIn(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Coin>>() {
                    @Override
                    public void call(NetWorkResult<Coin> model) {
                        // Stores the server's has_sign_in value on the cached user. When
                        // needShowTip is true, as after a check-in tap, handleCheckIn then acts on
                        // that fresh value.
                        UserUtil.getUser(getContext()).setVerifySignIn(model.getData().getHas_sign_in());
                        if (needShowTip) {
                            handleCheckIn();
                        }
                    }
                }, new ActionError(getActivity(), R.id.me_fragment_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    private void handleCheckIn() {
        // A value of 0 posts event 1055. Any other value, including -1, shows the toast saying
        // today's check-in is already done.
        if (UserUtil.getUser(getContext()).getVerifySignIn() == 0) {
            EventBus.getDefault().post(new IntEvent(1055));
        } else {
            UIUtils.showSuperToast(getActivity(), "今天已经签过到啦~b(￣▽￣)d", R.id.me_fragment_message_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }

    /**
     * Fills the header, cover and all counters from user. A null user leaves the screen unchanged,
     * which covers both an empty cache and a server response without data.
     */
    public void showUser(User user) {
        if (user != null) {
            userHeaderView.setViewData(user);
            // Gender 1 picks bg_me_man and any other value picks bg_me_woman; this is passed to
            // PicassoUtil together with the cover URL.
            int defaultBg = (user.getGender() == 1) ? R.drawable.bg_me_man : R.drawable.bg_me_woman;
            PicassoUtil.loadImage(getContext(), user.getCover(), coverIv, defaultBg);
            if (!TextUtils.isEmpty(user.getCover())) {
                // A non-empty cover gets a black tint with alpha 45 of 255, darkening it by about
                // 18%.
                coverIv.setColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, 45));
            }
            messageCountTv.setText(String.valueOf(user.getRead_notification_count()));
            answerCountTv.setText(String.valueOf(user.getAnswer_count()));
            questionCountTv.setText(String.valueOf(user.getQuestion_count()));
            attentionCountTv.setText(String.valueOf(user.getFocus_count()));
            fansCountTv.setText(String.valueOf(user.getFans_count()));

            goldView.setFeatureText(String.valueOf(user.getIntegral()));
            voteView.setFeatureText(String.valueOf(user.getVote_count()));
            collectView.setFeatureText(String.valueOf(user.getFavorite_count()));
            // The draft count comes from the local DraftDao rather than the server user, and is
            // recounted on every showUser call.
            draftsView.setFeatureText(String.valueOf(getDraftCount()));
        }
    }

    /**
     * Unbinding nulls every bound view, so code running after this point must not use those
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every view given this listener in lazyLoad has a case here. Only cover_iv and
        // check_in_tv do more than start an activity.
        switch (v.getId()) {
            case R.id.cover_iv:
                //图片选择
                ImageUtils.startPickPhoto(getContext(), this, selectedImages, 1, false);
                break;
            case R.id.vote_view:
                MyVoteActivity.start(getContext());//我的投票界面
                break;
            case R.id.check_in_tv:
                // If the sign-in state is still -1, the server is asked first and handleCheckIn
                // runs on its answer; otherwise the cached value is used directly.
                if (UserUtil.getUser(getContext()).getVerifySignIn() == -1) {
                    verifySignIn(true);
                } else {
                    handleCheckIn();
                }
                break;
            case R.id.message_view:
                HistoryMessageActivity.start(getActivity());
                break;
            case R.id.setting_img:
                SettingActivity.start(getActivity());
                break;
            case R.id.question_view:
                MyQuestionActivity.start(getContext());
                break;
            case R.id.answer_view:
                MyAnswersActivity.start(getContext());
                break;
            case R.id.attention_view:
                MyFollowActivity.start(getContext());
                break;
            case R.id.fans_view:
                UserListActivity.start(getContext(), 0, 0);
                break;
            case R.id.gold_view:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.collect_view:
                MyCollectActivity.start(getContext());
                break;
            case R.id.drafts_view:
                DraftActivity.start(getActivity());
                break;
            case R.id.invite_view:
                InviteFriendActivity.start(getActivity());
                break;
            case R.id.no_disturbing_view:
                startActivity(new Intent(getActivity(), MessageSettingActivity.class));
                break;
        }
    }

    /**
     * 获取 草稿箱数量
     */
    private int getDraftCount() {
        return new DraftDao(getContext()).getCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. super.onActivityResult is called for every
        // result, after the cases here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1991:
                    // The selection is replaced rather than appended, so selectedImages mirrors
                    // the picker's latest result; an empty list starts no crop.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    selectedImages.clear();
                    selectedImages.addAll(pathList);
                    if (selectedImages.size() > 0) {
                        // Only the first path is cropped, with the output written to
                        // coverImagePath. The crop's own result comes back through the 6709 case.
                        ImageUtils.cropImage(this, Uri.fromFile(new File(selectedImages.get(0))), coverImagePath, 5, 3);
                    }
                    break;
                case 6709://裁剪完成
                    if (!TextUtils.isEmpty(coverImagePath)) {
                        uploadCover();
                    } else {
                        UIUtils.showSuperToast(getActivity(), "选取图片时出现错误", R.id.me_fragment_message_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改封面
     */
    private void uploadCover() {
        // Shows the progress dialog and uploads the file at coverImagePath as the multipart field
        // "attach" with type image/jpg. The dialog is dismissed on both success and error.
        progressDialog.show(getString(R.string.uploading_cover));
        MultipartBody.Part photoPart = null;
        if (!TextUtils.isEmpty(coverImagePath)) {
            File imagePathFile = new File(coverImagePath);
            RequestBody photoFile = RequestBody.create(MediaType.parse("image/jpg"), imagePathFile);
            photoPart = MultipartBody.Part.createFormData("attach", imagePathFile.getName(), photoFile);
        }
        UserRetrofitUtil.addCover(getActivity(), photoPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<UpdateAvatar>>() {
                    @Override
                    public void call(NetWorkResult<UpdateAvatar> model) {
                        progressDialog.dismiss();
                        PicassoUtil.loadImage(getActivity(), "file://" + coverImagePath, coverIv);
                        coverImagePath = ImageUtils.getImageFolderPath(getActivity()) + File.separator + System.currentTimeMillis() + ".jpg";
                    }
                }, new ActionError(getActivity(), R.id.me_fragment_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Handles IntEvent posts on the main thread. 1037 re-fetches from the server; 1048 shows the
     * cache and then re-fetches; 1059 only redraws from the cache; 1073 updates just the gold
     * count from the cached user. Other codes, such as the 1055 and 1063 posted in this class, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent intEvent) {
        switch (intEvent.getCode()) {
            case 1037:
                requestUserInfo();
                break;
            case 1048:
                tryLoadData();
                break;
            case 1059:
                showUser(UserUtil.getUser(getActivity()));
                break;
            case 1073:
                goldView.setFeatureText(String.valueOf(UserUtil.getUser(getActivity()).getIntegral()));
        }
    }
}
