/*
 * Drives the discover tab, a set of tiles for feedback, a weekly list, a welfare list, a coin shop
 * or app market, and invite sharing. On view creation the fragment binds its views and adapts the
 * gold tile to the login state. It fills tile titles from a task list cached in preferences, then
 * requests a fresh list whose callback re-caches it and calls setAllSubtitle again. Badge and dot
 * visibility come from the shared MessageCenter counters. These are refreshed at setup, after a
 * tile click clears a counter, and on bus event 1012. Tile clicks open other screens and record
 * analytics events, and most of them require a logged-in user.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.feedback.FeedBackUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.MarketApp;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.AppMarketActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.DiscoverQuestionListActivity;
import com.brasavia.xuejiebang.ui.FeedBackActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiscoverViewFragment extends BaseFragment implements View.OnClickListener {
    private ProgressDialogUtil progressDialog;
    private List<MarketApp> marketApps = new ArrayList<>();
    /**
     * Null until setAllSubtitle sees a task of type "weekly". A click on the weekly tile before
     * any task list arrives passes null to DiscoverQuestionListActivity.
     */
    private Task weeklyTask = null;
    /**
     * Set by setAllSubtitle from a task of type "welfare", and null before that, like weeklyTask.
     */
    private Task welfareTask = null;
    private static final String TYPE_AVATAR = "avatar";
    private static final String TYPE_INVITE = "invite";
    private static final String TYPE_APP_MARKET = "appmarket";

    /**
     * Share text for the invite tile, taken from the invite task's message. It stays empty until
     * an invite task arrives, so an early tap shares an empty message.
     */
    private String inviteMessage = "";

    @Bind(R.id.bangbang_view)
    ClickableImageView bangbangView;
    @Bind(R.id.ic_bangbang)
    ImageView icBangbang;
    @Bind(R.id.bangbang_subtitle_tv)
    TextView bangbangSubtitleTv;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.boon_subtitle_tv)
    TextView boonSubtitleTv;
    @Bind(R.id.boon_view)
    LinearLayout boonView;
    @Bind(R.id.weekly_subtitle_tv)
    TextView weeklySubtitleTv;
    @Bind(R.id.reddot_iv)
    ImageView reddotIv;
    @Bind(R.id.reddot_boon_iv)
    ImageView reddotBoonIv;
    @Bind(R.id.weekly_view)
    LinearLayout weeklyView;
    @Bind(R.id.gold_view)
    LinearLayout goldView;
    @Bind(R.id.invite_view)
    LinearLayout inviteView;
    @Bind(R.id.app_view)
    LinearLayout appView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.invite_app_view)
    LinearLayout inviteAppView;
    @Bind(R.id.gold_title_tv)
    TextView goldTitleTv;
    @Bind(R.id.gold_subtitle_tv)
    TextView goldSubtitleTv;
    @Bind(R.id.gold_iv)
    ImageView goldIv;
    @Bind(R.id.boon_title_tv)
    TextView boonTitleTv;
    @Bind(R.id.weekly_title_tv)
    TextView weeklyTitleTv;
    @Bind(R.id.invite_title_tv)
    TextView inviteTitleTv;
    @Bind(R.id.invite_subtitle_tv)
    TextView inviteSubtitleTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_discover_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupViews(view, savedInstanceState);
        bindClickListeners();
    }

    /**
     * The login state is read once here to shape the gold tile and the invite row. When logged
     * out, the gold tile is relabelled as app recommendation and the invite and app row is hidden,
     * and onClick routes gold-tile taps to clickAppView to match. A login that happens later is
     * not reflected in the tile until the view is rebuilt. Cached tasks load after that branch, so
     * the task titles are filled in either way.
     */
    private void setupViews(View view, Bundle savedInstanceState) {
        progressDialog = new ProgressDialogUtil(getActivity());
        titleBar.initTitleBarInfo(getString(R.string.discover), -1, -1, "", "");

        if (UserUtil.isLogin(getActivity())) {
            inviteAppView.setVisibility(View.VISIBLE);
            // Only logged-in users get their counters drawn at setup; logged-out users still get
            // them drawn later if event 1012 arrives.
            refreshRedDots();
        } else {//未登录

            goldTitleTv.setText("应用推荐");
            goldSubtitleTv.setText("发现更多精彩");
            goldIv.setImageResource(R.drawable.ic_dis_app);
            inviteAppView.setVisibility(View.GONE);

        }
        loadCachedTasks();
        initPlaceholder();

    }


    /**
     * Only these six containers react to taps; the title, subtitle, count and dot views inside
     * them are display-only.
     */
    private void bindClickListeners() {
        bangbangView.setOnClickListener(this);
        boonView.setOnClickListener(this);
        goldView.setOnClickListener(this);
        weeklyView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        appView.setOnClickListener(this);

    }

    /**
     * Each tile has its own branch. The weekly, bangbang and welfare tiles need a logged-in user
     * and otherwise ask the hosting BaseActivity to show dialog 10001. The gold tile falls back to
     * the app market, while the invite and app tiles work without login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weekly_view:
                if (UserUtil.isLogin(getActivity())) {
                    DiscoverQuestionListActivity.startActivity(getActivity(), weeklyTask);

                    AnalyticsUtil.tdEvent(getActivity(), "发现", "逗逼周报");
                    // The counter is cleared before refreshRedDots so the weekly dot is hidden as
                    // soon as the list is opened. Without this step the dot would stay until the
                    // next refresh event.
                    MessageCenter.getInstance().clearWeeklyCount();
                    refreshRedDots();
                } else {
                    ((BaseActivity) getActivity()).showNormalDialog(10001);
                }
                break;
            case R.id.app_view:
                clickAppView();
                break;
            case R.id.bangbang_view:
                if (UserUtil.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                    startActivity(intent);

                    AnalyticsUtil.tdEvent(getActivity(), "发现", "帮帮酱");
                } else {
                    ((BaseActivity) getActivity()).showNormalDialog(10001);
                }
                break;
            case R.id.boon_view:
                if (UserUtil.isLogin(getActivity())) {
                    DiscoverQuestionListActivity.startActivity(getActivity(), welfareTask);

                    AnalyticsUtil.tdEvent(getActivity(), "发现", "福利活动");
                    MessageCenter.getInstance().clearWelfareCount();
                    refreshRedDots();
                } else {
                    ((BaseActivity) getActivity()).showNormalDialog(10001);
                }
                break;
            case R.id.gold_view:
                if (UserUtil.isLogin(getActivity())) {
                    AnalyticsUtil.tdEvent(getActivity(), "发现", "金币商城");
                    UIUtils.goToCoinShop(getActivity());
                } else {
                    // Matches the logged-out relabelling in setupViews, where this tile shows the
                    // app recommendation entry.
                    clickAppView();
                }
                break;
            case R.id.invite_view:
                AnalyticsUtil.tdEvent(getActivity(), "发现", "邀请注册");
                // The last argument, 10000, is passed through unchanged to ShareUtils as given.
                ShareUtils.openShare(getActivity(), inviteMessage,
                        getResources().getString(R.string.share_download__url), null, 10000);
                break;
        }

    }

    /**
     * Public, so other code can open the same app market screen; the current marketApps list is
     * handed over as it stands.
     */
    public void clickAppView() {
        AppMarketActivity.startWithApps(getActivity(), marketApps);

        AnalyticsUtil.tdEvent(getActivity(), "发现", "推荐应用");
    }


    private void initPlaceholder() {

    }

    /**
     * Shows cached tasks first, so the tiles have text before the network answers. The string
     * under "discover_list_task" is the JSON array written by
     * DiscoverViewFragmentTasksCallback.saveAndSetTasks, and an empty default skips parsing. Any
     * parse or lookup exception is printed and swallowed, so a bad cache does not stop the fresh
     * fetch that follows. That fetch runs whether or not a cache existed.
     */
    private void loadCachedTasks() {
        try {
            String taskString = PreferenceUtil.load(getActivity().getApplicationContext(), "discover_list_task", "");
            if (!TextUtils.isEmpty(taskString)) {
                Gson gson = new GsonBuilder().create();
                // Because generics are erased at runtime, Gson needs the TypeToken subclass to
                // learn that each element is a Task and not a generic map.
                List<Task> tasks = gson.fromJson(taskString, new DiscoverViewFragmentTaskListType(this).getType());

                // setAllSubtitle writes into bound views, so it is skipped when the fragment is
                // not attached.
                if (isAdded()) {
                    setAllSubtitle(tasks);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//        拉取最新的任务列表并缓存
        FeedBackUtil.getFeedBackListEvent(getActivity(), new DiscoverViewFragmentTasksCallback(this, getActivity()));
    }


    /**
     * Matches each task by its type string: "invite", "weekly" and "welfare" update their tile,
     * and any other type is ignored. If two tasks share a type, the later one in the list wins. A
     * null list changes nothing, but each task in a non-null list must have a non-null type,
     * because getType() is dereferenced. The same method serves cached data and fresh network
     * data, so the network result overwrites whatever the cache showed.
     */
    public void setAllSubtitle(List<Task> tasks) {
        if (tasks == null) {
            return;
        }
        for (Task task : tasks) {
            if (task.getType().equals(TYPE_INVITE)) {
                inviteMessage = task.getMessage();
                inviteTitleTv.setText(task.getTitle());
                inviteSubtitleTv.setText(task.getSubtitle());
            } else if (task.getType().equals("weekly")) {
                weeklyTask = task;
                weeklyTitleTv.setText(task.getTitle());
                weeklySubtitleTv.setText(task.getSubtitle());
            } else if (task.getType().equals("welfare")) {
                welfareTask = task;
                boonTitleTv.setText(task.getTitle());
                boonSubtitleTv.setText(task.getSubtitle());
            }
        }
    }

    /**
     * Requests today's topic. The callback stores the title and id in preferences and gets the id
     * of discover_mes_view along with the fragment.
     */
    private void loadTodayTopic() {
        QuestionRetrofitUtil.getTodayTopic(getActivity(),
                new DiscoverViewFragmentTodayTopicCallback(this, getActivity(), R.id.discover_mes_view));
    }


    /**
     * Passes the result to the SSO handler registered for this request code, if there is one.
     * Other request codes get only the superclass handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Bus callback delivered on the main thread. The isAdded guard keeps it from touching views
     * while the fragment is detached, and only message 1012 triggers a counter refresh.
     */
    public void onEventMainThread(IntEvent intEvent) {
        if (!isAdded()) {
            return;
        }
        switch (intEvent.getMsg()) {
            case 1012:
                refreshRedDots();
                break;
        }
    }

    /**
     * All three indicators read the shared MessageCenter message. For example, feedback_count 3
     * shows countTv with the text "3", while 0 or a negative count hides it. The weekly and
     * welfare counts only toggle dots: any value above zero shows the dot, and otherwise it is
     * hidden.
     */
    private void refreshRedDots() {
        MessageCenter messageCenter = MessageCenter.getInstance();


        int feedbackCount = messageCenter.getMessage().getFeedback_count();
        if (feedbackCount > 0) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText("" + feedbackCount);
        } else {
            countTv.setVisibility(View.GONE);
        }
        reddotIv.setVisibility(messageCenter.getMessage().getWeekly_count() > 0 ? View.VISIBLE : View.GONE);
        reddotBoonIv.setVisibility(messageCenter.getMessage().getWelfare_count() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Runs when a pager shows or hides this page, which can happen before onCreateView or after
     * unbind. That is why the subtitle view is null-checked. Showing the page records page-start
     * events and picks a bangbang subtitle by hour of day, and hiding it records the page end.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "discovery");
            String s = "";
            TCAgent.onPageStart(getActivity(), "发现");
            Calendar calendar = Calendar.getInstance();
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 0 to 2 pick one of three texts, hours 5 to 8 use one fixed text, and every
            // other hour, including 3 and 4, falls to the two-text branch. For example, h = 1 with
            // random 0.7 gives index 2, the third text.
            if (h >= 0 && h <= 2) {//12点到2点

                // Math.random() returns a value in [0, 1), so times 3 and truncated gives 0, 1 or
                // 2. For example, 0.5 * 3 = 1.5 becomes 1.
                int index = (int) (Math.random() * 3);
                if (index == 0) {
                    s = "睡前吐个槽吧(●’◡'●)";
                } else if (index == 1) {
                    s = "帮我关下灯，我要睡觉了(●’◡'●)";
                } else {
                    s = "小主乏了吧，奴婢跪安(●’◡'●)";
                }

            } else if (h >= 5 && h <= 8) {//早晨5点到8点
                s = "我被床附身了(￣▽￣)";
            } else {//正常时间


                // Same scheme with two choices: a random value below 0.5 gives index 0, and
                // anything else gives 1.
                int index = (int) (Math.random() * 2);
                if (index == 0) {
                    s = "求圣上赏赐意见o(^▽^)o ";
                } else {
                    s = "我在这等着你调戏(￣▽￣)";
                }
            }

            if (bangbangSubtitleTv != null) {
                bangbangSubtitleTv.setText(s);
            }
        } else {
            TCAgent.onPageEnd(getActivity(), "发现");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field once the views are gone, so later callbacks must check isAdded
        // or null before using them.
        ButterKnife.unbind(this);
    }
}
