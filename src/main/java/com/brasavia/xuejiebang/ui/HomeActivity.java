/*
 * Hosts the app's home screen: a five-page ViewPager kept in step with a bottom TabBar, plus
 * overlay fragments for search results, question options and first-user recommendations added to
 * one container. After the splash dialog is dismissed (or skipped), it picks the start page from a
 * push message, checks for updates, stores launch-ad data and checks today's sign-in. Most runtime
 * behaviour is driven by EventBus IntEvent and StringEvent codes handled on the main thread, and
 * by a local broadcast that slides the tab bar and locks paging. The page list is shared by
 * reference with the pager adapter and is rebuilt on login changes and on day/night switches. Coin
 * rules, hot keywords, push account setup and a background install-watching service are started
 * from onCreate and torn down in onDestroy.
 */
package com.brasavia.xuejiebang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.update.UmengUpdateAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.listener.MsgViewTouchListener;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.ConisRuleListBean;
import com.brasavia.xuejiebang.model.KeyWordListBean;
import com.brasavia.xuejiebang.model.MsgSetting;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.service.AppInstallService;
import com.brasavia.xuejiebang.service.KeepDataService;
import com.brasavia.xuejiebang.service.UpdateUserInfoService;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.ui.fragment.common.SplashFragment;
import com.brasavia.xuejiebang.ui.fragment.discover.DiscoverFragment;
import com.brasavia.xuejiebang.ui.fragment.group.GroupContainerFragment;
import com.brasavia.xuejiebang.ui.fragment.me.GoldAnimationDialog;
import com.brasavia.xuejiebang.ui.fragment.me.LoginMePageFragment;
import com.brasavia.xuejiebang.ui.fragment.me.MeFragment;
import com.brasavia.xuejiebang.ui.fragment.me.SignInDialogFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.QuestionCircleFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.QuestionOptionFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.SearchResultsFragment;
import com.brasavia.xuejiebang.ui.fragment.timeline.RecommandFristUserFragment;
import com.brasavia.xuejiebang.ui.fragment.timeline.TimelineFragment;
import com.brasavia.xuejiebang.utils.BitmapUtil;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.GlobalOnItemClickManagerUtils;
import com.brasavia.xuejiebang.utils.LaunchAdUtil;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.SettingUtil;
import com.brasavia.xuejiebang.utils.TaskCardUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionMsgView;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * App主页
 */
public class HomeActivity extends FullScreenActivity implements SplashFragment.OnSplashDismissListener {

    public static final int REQUEST_CODE_HOME = 9008;
    /**
     * Cache key used both to read the coin rules at startup and to store fresh ones from the
     * server.
     */
    private static final String TAG_CACHE_SETTING_RULE_LIST = "CacheSettingRuleList";
    /**
     * 隐藏或者显示tabBar对应的广播
     */
    public static final String ACTION_SHOW_OR_HIDE_TAB_BAR = "action_show_or_hide_tab_bar";

    /**
     * Boolean extra of ACTION_SHOW_OR_HIDE_TAB_BAR; true resets the bar to its resting position,
     * false slides it down by tabBarOffsetPx.
     */
    public static final String EXTRA_SHOW_TAB_BAR = "is_show_tab_bar";
    /**
     * 滑动或者禁止滑动状态对应的广播
     */
    public static final String EXTRA_VIEWPAGER_SCROLLABLE = "is_viewpager_scrollable";
    /**
     * Tag under which the question option overlay is added, looked up again to avoid duplicates
     * and to remove it on back press or event 1029.
     */
    public static final String TAG_QUESTION_OPTION_FRAGMENT = "QuestionOptionFragment";

    private static final int MSG_TOGGLE_NIGHT_MODE = 1; // switch day/night mode and rebuild pages
    private static final int MSG_FADE_OUT_SNAPSHOT = 2; // fade out the screen snapshot

    /**
     * Page the pager jumps to after (re)building its adapter; set by rebuildPageFragments (1 when
     * logged out, 0 when logged in), by the push message and by events 1050 and 1051.
     */
    private int initialPageIndex = 0;
    /**
     * 56 dp converted to pixels in onCreate, the distance the tab bar and divider slide when
     * hidden; at a density of 3.0 this is 168 px.
     */
    private int tabBarOffsetPx = 0;

    private Context appContext;
    private View dividerView;
    private ScrollableViewPager viewPager;
    private TabBar tabBar;
    private ViewPagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to each ViewPagerAdapter, so clearing or refilling it
     * changes what the current adapter reports.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Recreated on every onResume and unregistered in onPause, so tab-bar broadcasts sent while
     * paused are not received.
     */
    private BroadcastReceiver tabBarReceiver;
    private MiPushMessage pushMessage;
    private QuestionMsgView questionMsgView;

    private ProgressDialogUtil progressDialogUtil;
    /**
     * 搜索查询结果的Fragment
     */
    private SearchResultsFragment searchResultsFragment;

    /**
     * Kept so that stopInstallService can stop the same service it started; stays null if
     * startInstallService never ran.
     */
    private Intent installServiceIntent;

    /**
     * Text of a task card waiting to be shown; the empty string means nothing is pending.
     */
    private String pendingTaskCardText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;
        progressDialogUtil = new ProgressDialogUtil(this);
        // Computed before the views exist so the receiver can use it whenever a hide broadcast
        // arrives.
        tabBarOffsetPx = (int) UIUtils.dp2px(this, 56);

        setContentView(R.layout.activity_home);
        // Builds the pager and its pages first, so handlePushMessage later only has to move the
        // current item.
        initViews();

        //闪屏页
        if (getIntent().hasExtra("screen") && 307 == getIntent().getIntExtra("screen", 0)) {
            // An int extra "screen" equal to 307 skips the splash and runs the post-splash setup
            // immediately.
            onSplashDismiss();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // After a recreation the splash may already be in the fragment manager under "splash";
            // checking the tag keeps a second one from being shown.
            if (fm.findFragmentByTag("splash") == null) {
                SplashFragment splashFragment = SplashFragment.newInstance();
                // Not cancelable, so the post-splash setup waits for the splash's own dismiss
                // callback.
                splashFragment.setCancelable(false);
                // When the instance is a DialogFragment it is shown through
                // VdsAgent.showDialogFragment, otherwise through its own show; both register it
                // under the tag "splash".
                if (!(splashFragment instanceof DialogFragment)) {
                    splashFragment.show(fm, "splash");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) splashFragment, fm, "splash");
                }
            }
        }
        // These four calls run whether or not the splash is shown, so they start before the user
        // sees the home pages.
        loadCachedCoinRules();
        sendRegIdToService();
        setupPushAccount();
        loadHotKeywords();

        //启动应用安装管理服务
        startInstallService();
    }

    private void setupPushAccount() {
        // Logged-in users get a push account keyed by uid and senior flag; everyone else is
        // subscribed as an unlogged user.
        if (UserUtil.isLogin(getApplicationContext())) {
            UserUtil.setXiaoMiPushAccount(getApplicationContext(),
                    UserUtil.getUid(getApplicationContext()),
                    UserUtil.isSenior(getApplicationContext()));
        } else {
            UserUtil.subscribeUnloginUser(getApplicationContext());
        }

        // Opening the home screen clears any Mi push notifications already shown for the app.
        MiPushClient.clearNotification(this);
    }

    /**
     * 获取保存的regid，交给KeepDataService处理
     */
    private void sendRegIdToService() {
        String regId = PreferenceUtil.load(this, "regid", "");
        // Nothing is sent when no regid has been stored yet.
        if (!TextUtils.isEmpty(regId)) {
            KeepDataService.startPostRegid(this, regId);
        }
    }

    @Override
    public void onSplashDismiss() {
        // Called by SplashFragment when it closes, or directly from onCreate when the splash is
        // skipped.
        initAfterSplash();
    }

    /**
     * init after splash are dismissed
     */
    private void initAfterSplash() {
        // pick the start page from the push message
        handlePushMessage();
        // check update
        checkUmengUpdate();
        // save ad data
        LaunchAdUtil.getInstance().saveLaunchAd(this);
        // verify sign in
        verifySignIn();
    }

    /**
     * 通知消息分发逻辑
     */
    private void handlePushMessage() {
        // Only intents launched from a push carry "key_message"; otherwise the page chosen by
        // rebuildPageFragments stays.
        if (getIntent().hasExtra("key_message")) {
            pushMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            try {
                // model_type is read as a String and parsed, so a missing or non-numeric value
                // lands in the catch and leaves initialPageIndex unchanged; for example "100"
                // selects page 2, while the listed codes select page 0.
                int modelType = Integer.parseInt((String) pushMessage.getExtra().get("model_type"));
                switch (modelType) {
                    case 100:
                        initialPageIndex = 2;
                        break;
                    case 102:
                    case 104:
                    case 105:
                    case 107:
                    case 109:
                    case 110:
                    case 116:
                        initialPageIndex = 0;
                        break;
                    case 117:
                    case 118:
                    case 119:
                    case 181:
                    case 182:
                    case 183:
                    case 184:
                        initialPageIndex = 0;
                        break;
                    case 161:
                    case 162:
                        initialPageIndex = 0;
                        break;
                }
            } catch (Exception e) {
            }
            // The tab bar is re-selected from the pager's actual current item so both stay in sync
            // even if the index was not changed.
            viewPager.setCurrentItem(initialPageIndex);
            tabBar.selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * 检查友盟的更新
     */
    private void checkUmengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    /**
     * 用户已登录时启动消息中心
     * init message center service
     */
    private void checkMessageCenter() {
        // A uid of 0 is treated as logged out, so the message center service is not started.
        if (UserUtil.getUid(getApplicationContext()) != 0) {
            MessageCenter.startService(this);
        }
    }

    /**
     * bind phone if necessary
     *
     * @param uid 用户uid，为0时不处理
     */
    private void bindMobileIfNeeded(int uid) {
        int userHasMobile = PreferenceUtil.load(this, "user_has_mobile", 0);
        // Returns early when the uid is 0, no access token is stored, or the stored
        // user_has_mobile flag is non-zero; for uid 42 with a token and user_has_mobile 0,
        // BindMobilePhoneActivity is opened.
        if (uid == 0 || TextUtils.isEmpty(PreferenceUtil.load(this, "user_access_token", "")) || userHasMobile != 0) {
            return;
        }
        Intent it = new Intent(this, BindMobilePhoneActivity.class);
        startActivity(it);
    }

    /**
     * 认证学姐引导页
     */
    private void showAttestSeniorIfNeeded(){
        // Shown only when the user's has_approval_apply_senior is 1 and the one-shot preference is
        // still true, its default.
        if (UserUtil.getUser(getApplicationContext()).getHas_approval_apply_senior() == 1 && PreferenceUtil.load(this, "is_show_attest_senior_activity", true)){
            Intent it = new Intent(this, AttestSeniorActivity.class);
            startActivity(it);
            // Stored after launching so the guide appears at most once per install of the
            // preference.
            PreferenceUtil.save(getApplicationContext(), "is_show_attest_senior_activity", false);
        }
    }

    private void initViews() {
        dividerView = findViewById(R.id.line_view);
        tabBar = (TabBar) findViewById(R.id.home_bottomBar);
        viewPager = (ScrollableViewPager) findViewById(R.id.view_pager);
        // With five pages a limit of 5 keeps every page alive whichever page is current, so
        // switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabBar.selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page count lets the tab bar place its indicator between tabs during a swipe.
                tabBar.onPageScrolled(position, positionOffset, pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupViewPager();

        /**
         * controll home page exchange
         */
        tabBar.setOnTabClickListener(new TabBar.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Tab clicks jump without smooth scrolling, unlike a swipe.
                viewPager.setCurrentItem(index, false);
            }
        });

        questionMsgView = (QuestionMsgView) findViewById(R.id.question_msg_view);
        questionMsgView.setOnTouchListener(new MsgViewTouchListener(HomeActivity.this, findViewById(R.id.root_layout)));
    }

    /**
     * 主App页面的逻辑展示 当页面发生变化的时候刷新页面
     */
    private void setupViewPager() {
        // The old adapter is detached before the shared page list is cleared, because that adapter
        // reads the same list and would otherwise see zero pages while still attached.
        viewPager.setAdapter(null);
        rebuildPageFragments();
        // A fresh adapter is built each time rather than notifying the old one.
        pagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), pageFragments);

        viewPager.setAdapter(pagerAdapter);
        // initialPageIndex was just set by rebuildPageFragments according to login state.
        viewPager.setCurrentItem(initialPageIndex);
        tabBar.selectTab(viewPager.getCurrentItem());

    }

    /**
     * create/re-create page fragments depends on logged-in/out status
     */
    private void rebuildPageFragments() {
        // All current page fragments are removed in one transaction so the new instances do not
        // share the fragment manager with stale ones; a failure is only printed and the list is
        // cleared anyway.
        try {

            //使用remove Transaction 去移除当前所有的Fragment
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : pageFragments) {
                // Skips fragments that are not attached or already being removed, which a remove
                // call would not need to handle.
                if (fragment.isAdded() && !fragment.isRemoving()) {
                    removeTransaction.remove(fragment);
                }
            }
            // Allowing state loss lets the rebuild run even after the activity's state has been
            // saved.
            removeTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageFragments.clear();

        GrowingIO instance = GrowingIO.getInstance();
        // user not logged
        if (!UserUtil.isLogin(getApplicationContext())) {
            // Logged-out users get ADJUST_NOTHING, so the keyboard does not resize the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            pageFragments.add(TimelineFragment.newInstance()); // time line
            pageFragments.add(new QuestionCircleFragment()); // question circle
            pageFragments.add(new GroupContainerFragment()); // group
            pageFragments.add(new DiscoverFragment()); // discovery
            pageFragments.add(LoginMePageFragment.newInstance());

            // Logged-out users start on page 1.
            initialPageIndex = 1;
            // Clears the GrowingIO user id variable so later analytics are not tied to a previous
            // user.
            instance.setCS1("用户ID", "");
        } else {
            // Logged-in users get ADJUST_RESIZE so the keyboard pushes content up.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            String userType;
            // Both branches build the same five pages in the same order; only the userType
            // analytics value differs.
            if (UserUtil.isSenior(getApplicationContext())) { // 学姐
                pageFragments.add(TimelineFragment.newInstance()); // time line
                pageFragments.add(new QuestionCircleFragment()); // question circle
                pageFragments.add(new GroupContainerFragment()); // group
                pageFragments.add(new DiscoverFragment()); // discovery
                pageFragments.add(new MeFragment());

                userType = "学姐";
            } else { // 学生
                // 和上面的类型先保持一致
                pageFragments.add(TimelineFragment.newInstance());
                pageFragments.add(new QuestionCircleFragment());
                pageFragments.add(new GroupContainerFragment());
                pageFragments.add(new DiscoverFragment());
                pageFragments.add(new MeFragment());

                userType = "学生";
            }
            // GrowingIO custom variables 1 to 3 carry uid, user type and grade for analytics.
            instance.setCS1("用户ID", "" + UserUtil.getUid(getApplicationContext()));
            instance.setCS2("用户类型", userType);
            instance.setCS3("年级", "" + UserUtil.getUser(getApplicationContext()).getGrade());
            // Logged-in users start on page 0.
            initialPageIndex = 0;
        }
    }

    /**
     * 注册动态隐藏底部TabBar的广播
     */
    private void registerTabBarReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_SHOW_OR_HIDE_TAB_BAR);
        tabBarReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Either extra may be present alone; each is applied only when present.
                if (intent != null) {
                    if (intent.hasExtra(EXTRA_SHOW_TAB_BAR)) {
                        if (intent.getBooleanExtra(EXTRA_SHOW_TAB_BAR, true)) {
                            tabBar.setVisibility(View.VISIBLE);
                            dividerView.setVisibility(View.VISIBLE);
                            // Showing resets translation to 0 absolutely, undoing any number of
                            // earlier hides.
                            dividerView.animate().translationY(0).start();
                            tabBar.animate().translationY(0).start();
                        } else {
                            // Hiding moves relative to the current position, so two hide
                            // broadcasts in a row slide the bar 2 × tabBarOffsetPx below its
                            // resting place until a show resets it.
                            dividerView.animate().translationYBy(tabBarOffsetPx).start();
                            tabBar.animate().translationYBy(tabBarOffsetPx).start();
                        }
                    }

                    if (intent.hasExtra(EXTRA_VIEWPAGER_SCROLLABLE)) {
                        if (intent.getBooleanExtra(EXTRA_VIEWPAGER_SCROLLABLE, true)) {
                            // Scrollability is changed only when it differs from the requested
                            // state.
                            if (!viewPager.isScrollable()) {
                                viewPager.setScrollable(true);
                            }
                        } else {
                            if (viewPager.isScrollable()) {
                                viewPager.setScrollable(false);
                            }
                        }
                    }
                }
            }
        };
        // Uses the local broadcast manager, so only senders inside the app reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(tabBarReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; a new receiver is made each time.
        registerTabBarReceiver();
        MobclickAgent.onResume(this); // umeng statistics
        // Run on every resume so a user who just logged in gets the message center started.
        checkMessageCenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any media playing through MediaUtil stops when the home screen leaves the foreground.
        MediaUtil.getInstance().stop();

        // Guards against onPause arriving before any receiver was registered.
        if (tabBarReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabBarReceiver);
        }
        MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Codes are compared directly to literals; unknown codes are ignored.
        switch (event.getType()) {
            case 1003:
                // Event 1003 first closes any open search overlay and restores the tab bar,
                // divider and paging before rebuilding pages for the new login state.
                if (getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null) {
                    searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
                    searchResultsFragment.resetSearch();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(searchResultsFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    searchResultsFragment = null;
                    tabBar.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    dividerView.animate().translationY(0).start();
                    tabBar.animate().translationY(0).start();
                    viewPager.setScrollable(true);
                }
                // Rebuilds the page list, which also resets the start page for the new login
                // state.
                setupViewPager();
                // Subscribed on the IO scheduler with empty callbacks; the emitted settings are
                // not used here.
                SettingUtil.getMessageSetting(this) // 获取消息相关设置
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<MsgSetting>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<MsgSetting> msgSettings) {
                            }
                        });

                checkMessageCenter();

                User user = UserUtil.getUser(getApplicationContext());
                // Guides, mobile binding and the pending task card only run for users with more
                // than 3 friends, while showSignInDialogIfNeeded uses 3 or more; a user with
                // exactly 3 friends gets the sign-in check but not this block.
                if (user != null && user.getFriend_count() > 3) {
                    showAttestSeniorIfNeeded();
                    bindMobileIfNeeded(user.getUid());
                    showPendingTaskCard();
                }

                verifySignIn();
                break;
            case 1012:
                // Tab index 3 is the discover page in the order built by rebuildPageFragments; its
                // badge follows the feedback count.
                if (MessageCenter.getInstance().getMessage().getFeedback_count() > 0) {
                    tabBar.showBadge(3, true);
                } else {
                    tabBar.showBadge(3, false);
                }
                questionMsgView.refreshCount();
                break;
            case 1028:
                // Events 1028 and 1061 open the same overlay with types 0 and 1;
                // showQuestionOptionFragment ignores the request if one is already shown.
                showQuestionOptionFragment(0);
                break;
            case 1029:
                // Event 1029 closes the question option overlay if it is present.
                Fragment optionFragment = getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_OPTION_FRAGMENT);
                if (optionFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(optionFragment).commitAllowingStateLoss();
                }
                break;
            case 1042:
                Fragment recommandFirstUserFragment = getSupportFragmentManager().findFragmentByTag("RecommandFristUserFragment");
                if (recommandFirstUserFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(recommandFirstUserFragment).commitAllowingStateLoss();
                }
                break;
            case 1043:
                FragmentTransaction recommandFristUserFragment = getSupportFragmentManager().beginTransaction();
                // Event 1043 adds the first-user recommendation overlay only once; event 1042
                // above removes it.
                if (getSupportFragmentManager().findFragmentByTag("RecommandFristUserFragment") == null) {
                    recommandFristUserFragment.add(R.id.home_fm_container, RecommandFristUserFragment.newInstance(), "RecommandFristUserFragment");
                    recommandFristUserFragment.commitAllowingStateLoss();
                }
                break;
            case 1050:
                // Events 1050 and 1051 both move to page 1 and update initialPageIndex so a later
                // rebuild would also start there.
                initialPageIndex = 1;
                viewPager.setCurrentItem(initialPageIndex);
                tabBar.selectTab(viewPager.getCurrentItem());
                break;
            case 1051:
                initialPageIndex = 1;
                viewPager.setCurrentItem(initialPageIndex);
                tabBar.selectTab(viewPager.getCurrentItem());
                break;
            case 1055:
                showSignInDialogIfNeeded();
                break;
            case 1060:
                showAttestSeniorIfNeeded();
                bindMobileIfNeeded(UserUtil.getUid(getApplicationContext()));
                showPendingTaskCard();
                break;
            case 1061:
                showQuestionOptionFragment(1);
                break;
            case 1063:
                // Event 1063 starts the screenshot-and-fade day/night switch.
                captureDayNightTransition();
                break;
            case 1072:
                // Event 1072 logs out of the IM service.
                logoutIm();
                break;
        }
    }

    /**
     * 根据类型展示提问框
     * @param type 提问框的类型
     */
    private void showQuestionOptionFragment(int type){
        // The tag lookup keeps a second overlay from stacking on top of the first.
        if (getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_OPTION_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fm_container, QuestionOptionFragment.newInstance(type), TAG_QUESTION_OPTION_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        // Search events 5002 to 5004 act only when the search overlay added by 5001 is present,
        // re-fetching it by tag each time.
        switch (event.getType()) {
            case 5001:
                // Event 5001 adds the search overlay once into the shared container.
                if (getSupportFragmentManager().findFragmentByTag("SearchResultFragment") == null) {
                    searchResultsFragment = new SearchResultsFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.home_fm_container, searchResultsFragment, "SearchResultFragment");
                    fragmentTransaction.commit();
                }
                break;
            case 5002:
                if (getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null) {
                    //启动输入搜索信息
                    searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
                    searchResultsFragment.showSearch(event.getValue());
                }
                break;
            case 5003:
                if (getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null) {
                    //重新搜索关键词
                    searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
                    // Event 5003 searches the keyword given in the event value.
                    searchResultsFragment.searchKeyword(event.getValue());
                }
                break;
            case 5004:
                if (getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null) {
                    //重置searchResultsFragment 数据
                    searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
                    // Event 5004 resets the search state before removing the overlay; unlike event
                    // 1003 it leaves the tab bar and paging as they are.
                    searchResultsFragment.resetSearch();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(searchResultsFragment);
                    fragmentTransaction.commit();
                    searchResultsFragment = null;
                }
                break;
            case 5017:
                // Event 5017 carries the sign-in type as a decimal string; a non-numeric value
                // makes parseInt throw.
                signIn(Integer.parseInt(event.getValue()));
                // 签到
                break;
            case 5021:
                // Event 5021 only stores the text; it is shown later by showPendingTaskCard after
                // login events.
                pendingTaskCardText = event.getValue();
                break;
        }
    }

    /**
     * load setting rule data from server, update coin rules and local cache
     */
    public void loadSettingRules() {

        // Network call runs on IO; the result is applied on the main thread so CoinsRuleUtil is
        // updated where the UI reads it.
        SettingRetrofitUtil.getSettingRuleList(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<ConisRuleListBean>>() {
                    @Override
                    public void call(NetWorkResult<ConisRuleListBean> netWorkResult) {
                        // The fresh rules replace whatever was applied from the cache and are
                        // written back under the same key for the next launch.
                        CoinsRuleUtil.setCoinsSetting(netWorkResult.getData());
                        CacheUtil.saveObject(HomeActivity.this, TAG_CACHE_SETTING_RULE_LIST, netWorkResult.getData());
                    }
                }, new ActionError(this) {
                    // The overriding call does not invoke super, so errors here are dropped
                    // without any message.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * apply cached coin rules, then reload setting rules from server.
     */
    private void loadCachedCoinRules() {
        // Cached rules are applied first so coin rules are available before the server answers.
        CacheUtil.getObject(this, TAG_CACHE_SETTING_RULE_LIST, ConisRuleListBean.class)
                .subscribe(new Subscriber<ConisRuleListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A cache read error still triggers the server load; if the cache
                        // completes without emitting anything, neither branch runs and no server
                        // load happens.
                        loadSettingRules();
                    }

                    @Override
                    public void onNext(ConisRuleListBean cisRuleListBean) {
                        CoinsRuleUtil.setCoinsSetting(cisRuleListBean);
                        loadSettingRules();
                    }
                });
    }

    /**
     * 用户签到
     */
    private void signIn(final int signInType) {
        // The progress dialog is dismissed on both the success and error paths below.
        progressDialogUtil.show("正在签到...");

        UserRetrofitUtil.signIn(this, signInType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> object) {
                        progressDialogUtil.dismiss();
                        // Marking the user as signed in keeps showSignInDialogIfNeeded from
                        // offering the sign-in dialog again this session.
                        UserUtil.getUser(HomeActivity.this).setVerifySignIn(1);

                        FragmentTransaction fragmentTransactionGold = getSupportFragmentManager().beginTransaction();
                        GoldAnimationDialog goldAnimationDialog = (GoldAnimationDialog) getSupportFragmentManager().findFragmentByTag("GoldAnimationDialog");
                        // The gold dialog and IntEvent 1048 happen only when no gold dialog is
                        // already shown, so a repeated success does not stack dialogs or post
                        // twice.
                        if (goldAnimationDialog == null) {
                            GoldAnimationDialog innerGolddialog = GoldAnimationDialog.newInstance(signInType, true);
                            if (!(innerGolddialog instanceof DialogFragment)) {
                                innerGolddialog.show(fragmentTransactionGold, "GoldAnimationDialog");
                            } else {
                                VdsAgent.showDialogFragment((DialogFragment) innerGolddialog, fragmentTransactionGold, "GoldAnimationDialog");
                            }
                            EventBus.getDefault().post(new IntEvent(1048));
                        }
                    }
                }, new ActionError(this, R.id.home_activity_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * verify sign in state for loggin user
     */
    private void verifySignIn() {
        // Skipped entirely for logged-out users.
        if (UserUtil.isLogin(this)) {
            UserRetrofitUtil.verifySignIn(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Coin>>() {
                        @Override
                        public void call(NetWorkResult<Coin> coinNetWorkResult) {
                            // The server's has_sign_in value is stored on the cached user, then
                            // the dialog check reads it right back.
                            UserUtil.getUser(HomeActivity.this).setVerifySignIn(coinNetWorkResult.getData().getHas_sign_in());
                            showSignInDialogIfNeeded();
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * 判断用户是否已经签到
     */
    private void showSignInDialogIfNeeded() {
        // Shows the dialog only when the user has not signed in (flag 0) and has at least 3
        // friends; the tag lookup prevents a duplicate.
        if (UserUtil.getUser(this).getVerifySignIn() == 0
                && UserUtil.getUser(getApplicationContext()).getFriend_count() >= 3) {
            FragmentTransaction signInFT = getSupportFragmentManager().beginTransaction();
            SignInDialogFragment signInDialogFragment = (SignInDialogFragment) getSupportFragmentManager().findFragmentByTag("SignInDialogFragment");
            if (signInDialogFragment == null) {
                SignInDialogFragment f = SignInDialogFragment.newInstance();
                if (!(f instanceof DialogFragment)) {
                    f.show(signInFT, "SignInDialogFragment");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) f, signInFT, "SignInDialogFragment");
                }
            }
        }
    }

    /**
     * 从服务器获取热词并缓存
     */
    private void loadHotKeywords() {
        QuestionRetrofitUtil.getHotKeyword(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<KeyWordListBean>>() {
                    @Override
                    public void call(NetWorkResult<KeyWordListBean> netWorkResult) {
                        // The keyword list is cached only when the server returned data, so an
                        // empty response keeps the previous cache.
                        if (netWorkResult.getData() != null) {
                            CacheUtil.saveObject(HomeActivity.this, "CacheKeyWordList", netWorkResult.getData());
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable e) {
                    }
                });
    }

    private void showPendingTaskCard() {
        // Clearing the text after showing makes each pending task card appear at most once.
        if (!TextUtils.isEmpty(pendingTaskCardText)) {
            TaskCardUtil.getInstance(this).showTaskCard(this, 1002, pendingTaskCardText);
            pendingTaskCardText = "";
        }
    }

    /**
     * ViewPager适配器
     */
    private static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private List<Fragment> fragments;
        /**
         * Number of remaining getItemPosition calls that should report POSITION_NONE after a data
         * change.
         */
        private int pageCount = 0;

        public ViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position); // return fragments to create
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count at notify time; with five pages the next five position
            // queries return POSITION_NONE, so the pager drops and re-adds every page instead of
            // keeping stale ones.
            pageCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Once the counter reaches 0, later queries fall back to the default position
            // handling.
            if (pageCount > 0) {
                pageCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the question option overlay, if any, and stops there.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_OPTION_FRAGMENT);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            return;
        }

        // On page 1 back is consumed and turned into IntEvent 1014 for that page to handle.
        if(viewPager.getCurrentItem() == 1) {  //在答疑页面时发送事件通知
            EventBus.getDefault().post(new IntEvent(1014));
            return;
        }

        // notify update user info service
        UpdateUserInfoService.startIfLoggedIn(getApplicationContext());
        // Only when neither case above applies is the user info update started and the press
        // passed on with code 10014.
        handleBackPress(10014);//返回键
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // appContext is this activity, so the edit text held by GlobalOnItemClickManagerUtils is
        // cleared before the activity goes away.
        GlobalOnItemClickManagerUtils.getInstance(appContext).clearEditText();
        // Stops the service before super.onDestroy so it does not outlive the home screen.
        stopInstallService();
        super.onDestroy();
    }

    /**
     * Overlay image that holds a screenshot during the day/night switch; looked up lazily and
     * cleared after each switch.
     */
    ImageView dayNightView; // image to work in day/night transition
    /**
     * Screenshot of the current screen shown in dayNightView while the pages are rebuilt
     * underneath.
     */
    private Bitmap screenBitmap;

    /**
     * process day/night transition
     */
    private void captureDayNightTransition() {
        if (dayNightView == null) {
            dayNightView = (ImageView) findViewById(R.id.iv_home_daynight);
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the main thread, so the screenshot is taken and shown
                // before the theme changes.
                screenBitmap = BitmapUtil.getInstance().getScreenBitmap(HomeActivity.this);
                dayNightView.setImageBitmap(screenBitmap);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // change view
                mainHandler.sendEmptyMessage(MSG_TOGGLE_NIGHT_MODE);
                // setup animation
                mainHandler.sendEmptyMessage(MSG_FADE_OUT_SNAPSHOT);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (screenBitmap.isRecycled()) {
                    screenBitmap.recycle();
                }
                // References are dropped so the next switch looks the view up again and the bitmap
                // can be collected.
                dayNightView = null;
                screenBitmap = null;
            }
        }.execute();
    }

    /**
     * Created without a looper argument while the activity is built on the main thread, so its
     * messages run on the main thread even when sent from doInBackground.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOGGLE_NIGHT_MODE: {
                    // Reads only the night bits of the current configuration and flips them; any
                    // other value leaves the night mode unchanged but the pages are still rebuilt.
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_YES:
                            // now is night mode, change to day mode
                            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            // now is day mode, change to night mode
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            break;
                    }

                    // Backgrounds are re-read from resources because colors differ between day and
                    // night.
                    viewPager.setBackgroundColor(appContext.getResources().getColor(R.color.window_background));
                    tabBar.setBackgroundColor(appContext.getResources().getColor(R.color.window_background));
                    dividerView.setBackgroundColor(getResources().getColor(R.color.title_bar_divider));

                    // Same detach-rebuild-attach order as setupViewPager, since the old adapter
                    // shares the page list.
                    viewPager.setAdapter(null);
                    rebuildPageFragments();

                    pagerAdapter = new ViewPagerAdapter(appContext, getSupportFragmentManager(), pageFragments);
                    viewPager.setAdapter(pagerAdapter);
                    // Lands on page 4, the last page, where the switch is triggered from;
                    // selectTab(size - 1) selects the same tab when there are five pages.
                    viewPager.setCurrentItem(4, false);
                    tabBar.reset();
                    tabBar.selectTab(pageFragments.size() - 1);
                    break;
                }
                case MSG_FADE_OUT_SNAPSHOT: {

                    // Fades the screenshot from fully opaque to transparent over 1000 ms;
                    // fill-after keeps it transparent afterwards so the rebuilt pages show
                    // through.
                    AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
                    AnimationSet animSet = new AnimationSet(true);
                    alphaOut.setDuration(1000);
                    animSet.setFillAfter(true);
                    animSet.addAnimation(alphaOut);
                    dayNightView.setAnimation(animSet);
                    break;
                }
            }
        }
    };


    /**
     * 启动应用安装管理服务
     */
    private void startInstallService() {
        installServiceIntent = new Intent(this, AppInstallService.class);
        // The action constant tells AppInstallService which task to run.
        installServiceIntent.setAction(Constant.NEW_APP_INSTALL_SERVICE);
        startService(installServiceIntent);
    }

    /**
     * 关闭应用安装服务
     */
    private void stopInstallService() {
        // Only stops the service if startInstallService created the intent.
        if (installServiceIntent != null) {
            stopService(installServiceIntent);
            LogUtil.d("后台应用安装监听服务已关闭");
        }
    }

    /**
     * 登出IM
     */
    private void logoutIm() {
        // Both callbacks are empty, so the result of the IM logout is not acted on.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
