/*
 * Shows the home timeline: a daily article header, a fortune card and a paged list of posts, or a
 * login/register prompt when the user is logged out. Each of the three sources is first filled
 * from CacheUtil and then refreshed over the network, and fresh results are written back to the
 * cache. The page field drives paging: pull-to-refresh or login resets it to 1, a page-1 result
 * replaces the list, and later pages are appended. EventBus events reload everything after login,
 * open the astro list, refetch the fortune, and apply likes optimistically, rolling them back when
 * the vote request fails.
 */
package com.brasavia.xuejiebang.ui.fragment.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.TimeLineRecyclerAdapter;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.api.timeline.TimeLineRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.LikeEvent;
import com.brasavia.xuejiebang.model.DailyArticle;
import com.brasavia.xuejiebang.model.TimeLineFortune;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ormlite.dao.AdBlacklistDao;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.fragment.me.AstroListFragment;
import com.brasavia.xuejiebang.utils.CacheUtil;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.DailyArticleView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TimelineFragment extends BaseFragment {
    /**
     * Cache keys for the last daily article, the last fortune and the last first page of posts;
     * each successful fresh load overwrites its entry.
     */
    private static final String DAILY_ARTICLE_KEY = "daily_article";
    private static final String FORTUNE_INFO_KEY = "fortune_info";
    private static final String TIMELINE_POST_LIST_KEY = "timelinepostlist";

    @Bind(R.id.article_view)
    DailyArticleView articleView;
    @Bind(R.id.content_recycler_view)
    LoadMoreRecyclerView contentRecyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.ll_timeline_layout)
    LinearLayout llLayout;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    /**
     * This list is handed to the adapter at construction, and like events index into it by
     * position.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    private TimeLineRecyclerAdapter timeLineAdapter;
    /**
     * The one in-flight timeline request; a new load cancels it first so an older response cannot
     * overwrite a newer one.
     */
    private Subscription subscription;
    /**
     * Next page number to request, starting at 1. It advances only after a non-empty page, so an
     * empty result makes the next load ask for the same page again.
     */
    private int page = 1;
    private AstroListFragment astroListFragment;
    /**
     * Snapshot of the login state taken in initViews, which runs again after a login event; later
     * callbacks use it to pick the logged-in or logged-out UI.
     */
    private boolean isLoggedIn;

    public static TimelineFragment newInstance() {
        Bundle args = new Bundle();
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_timeline, container, false);
        // Binding has to come before initViews, which uses the bound views at once.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The article header loads for logged-in and logged-out users alike; only the list,
        // refresh, fab and random button depend on login.
        loadCachedDailyArticle();
        isLoggedIn = UserUtil.isLogin(getContext());
        // Logged-out users get no adapter, so timeLineAdapter stays null until a login event runs
        // this method again.
        if(isLoggedIn) {
            articleView.setOnRandomButtonClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadDailyArticle(true);
                }
            });
            UIUtils.initSwipeRefreshLayout(swipeLayout);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting page makes the coming result replace the list and the cached first
                    // page instead of being appended.
                    page = 1;
                    fetchFortune();
                    loadTimeLine(false);
                }
            });
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Pull-to-refresh is enabled only while the app bar is fully expanded at
                    // offset 0, and any collapse, which gives a negative offset, disables it.
                    if (verticalOffset < 0) {
                        swipeLayout.setEnabled(false);
                    }
                    if (verticalOffset == 0) {
                        swipeLayout.setEnabled(true);
                    }
                }
            });
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Jumping to position 4 first keeps the smooth scroll to the top short,
                    // however far down the list was.
                    contentRecyclerView.scrollToPosition(4);
                    contentRecyclerView.smoothScrollToPosition(0);
                    fab.setVisibility(View.GONE);
                }
            });
            initRecyclerView();
        } else {
            // Replaces the list area with the login/register prompt.
            setLoggedInView(isLoggedIn);
            fab.setVisibility(View.GONE);
            swipeLayout.setEnabled(false);
        }
    }

    /**
     * The adapter is built before the cache loaders run because their callbacks write into it.
     */
    private void initRecyclerView() {
        timeLineAdapter = new TimeLineRecyclerAdapter(getContext(), posts, true);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRecyclerView.setAdapter(timeLineAdapter);
        contentRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No paging request starts during a refresh, since loadTimeLine would cancel the
                // refresh's page-1 request in favour of this one.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadTimeLine(false);
                }
            }
        });
        loadCachedFortune();
        loadCachedPostList();
    }

    /**
     * Shows a cached fortune at once and then refreshes it from the network; if reading the cache
     * fails, the network fetch runs directly.
     */
    private void loadCachedFortune() {
        CacheUtil.getObject(getActivity(), FORTUNE_INFO_KEY, TimeLineFortune.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetchFortune();
                    }

                    @Override
                    public void onNext(Object object) {
                        onFortune((TimeLineFortune) object);
                    }

                    public void onFortune(TimeLineFortune fortune) {
                        timeLineAdapter.setFortune(fortune);
                        fetchFortune();
                    }
                });
    }

    /**
     * Follows the same cache-then-network pattern for the post list.
     */
    private void loadCachedPostList() {
        CacheUtil.getObject(getActivity(), TIMELINE_POST_LIST_KEY, TimeLinePostListBean.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadTimeLine(false);
                    }

                    @Override
                    public void onNext(Object object) {
                        onPostList((TimeLinePostListBean) object);
                    }

                    public void onPostList(TimeLinePostListBean bean) {
                        // Cached posts replace whatever the adapter holds, and a network load of
                        // the current page follows.
                        timeLineAdapter.clearItems();
                        timeLineAdapter.addItems(bean.getPosts());
                        loadTimeLine(false);
                    }
                });
    }

    /**
     * Uses the same cache-then-network pattern for the article header.
     */
    private void loadCachedDailyArticle() {
        CacheUtil.getObject(getActivity(), DAILY_ARTICLE_KEY, DailyArticle.class)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDailyArticle(false);
                    }

                    @Override
                    public void onNext(Object object) {
                        onArticle((DailyArticle) object);
                    }

                    public void onArticle(DailyArticle article) {
                        // The view may already be unbound if the fragment's view was destroyed
                        // before the cache answered.
                        if (articleView != null) {
                            articleView.setData(article);
                        }
                        loadDailyArticle(false);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        articleView.stopCommentRotation();
    }

    @Override
    public void onResume() {
        super.onResume();
        articleView.startCommentRotation();
    }

    /**
     * isRandom is true only when the random button is clicked; the header shows a loading state
     * until the request ends.
     */
    private void loadDailyArticle(boolean isRandom) {
        if (articleView != null) {
            articleView.showLoading();
            ArticleRetrofitUtil.getDailyArticle(getActivity(), isRandom)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (articleView != null) {
                                // Logged-in users have the loading state cleared, while logged-out
                                // users instead have the random button hidden, since no listener
                                // was set on it for them.
                                if(isLoggedIn) {
                                    articleView.hideLoading();
                                } else {
                                    articleView.setRandomIvVisibilty(false);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object object) {
                            onArticleResult((NetWorkResult<DailyArticle>) object);
                        }

                        public void onArticleResult(NetWorkResult<DailyArticle> result) {
                            if (articleView != null) {
                                if(isLoggedIn) {
                                    articleView.hideLoading();
                                } else {
                                    articleView.setRandomIvVisibilty(false);
                                }
                                articleView.setData(result.getData());
                                // The fresh article overwrites the cached one that
                                // loadCachedDailyArticle showed earlier.
                                CacheUtil.saveObject(getActivity(), DAILY_ARTICLE_KEY, result.getData());
                            }
                        }
                    });
        }
    }

    private void fetchFortune() {
        TimeLineRetrofitUtil.getFortune(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are ignored, leaving any cached fortune on screen.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object object) {
                        onFortuneResult((NetWorkResult<TimeLineFortune>) object);
                    }

                    public void onFortuneResult(NetWorkResult<TimeLineFortune> result) {
                        // The adapter is null when the user was logged out at setup; in that case
                        // the fortune is neither shown nor cached.
                        if (timeLineAdapter != null) {
                            timeLineAdapter.setFortune(result.getData());
                            CacheUtil.saveObject(getActivity(), FORTUNE_INFO_KEY, result.getData());
                        }
                    }
                });
    }

    /**
     * isShowWaiting chooses updateLoading(true, false) instead of setLoading(true) as the list's
     * loading indicator.
     */
    private void loadTimeLine(boolean isShowWaiting) {
        if (contentRecyclerView != null) {
            if (isShowWaiting) {
                contentRecyclerView.updateLoading(true, false);
            } else {
                contentRecyclerView.setLoading(true);
            }
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            subscription = TimeLineRetrofitUtil.getTimeLineList(getActivity(), page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object response) {
                            onTimeLineResult((NetWorkResult<TimeLinePostListBean>) response);
                        }

                        public void onTimeLineResult(NetWorkResult<TimeLinePostListBean> result) {
                            // Success re-enables refresh and stops both the refresh spinner and
                            // the list's loading state. The error handler below does the same, so
                            // neither outcome leaves the spinner running.
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            contentRecyclerView.setLoading(false);
                            TimeLinePostListBean data = result.getData();
                            AdBlacklistDao adBlacklistDao = new AdBlacklistDao(getContext());
                            // Drop posts of type 13 that the user has put on the blacklist
                            Iterator<TimeLinePost> iterator = data.getPosts().iterator();
                            while (iterator.hasNext()) {
                                TimeLinePost post = iterator.next();
                                if (post.getPost_type() == 13) {
                                    // The blacklist key is the user id, post type and post id
                                    // joined as text; for example, uid 5, type 13 and post 77 give
                                    // "51377", and any stored match removes the post.
                                    if (adBlacklistDao.countByAdKey(String.valueOf(UserUtil.getUid(getContext())) + String.valueOf(post.getPost_type()) + String.valueOf(post.getPost_id())) > 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Page 1 is cached after the filtering above and replaces the list and
                            // resets the header instead of being appended.
                            if (page == 1) {
                                CacheUtil.saveObject(getActivity(), TIMELINE_POST_LIST_KEY, data);
                                timeLineAdapter.clearItems();
                                timeLineAdapter.resetHeader();
                            }
                            timeLineAdapter.addItems(data.getPosts());
                            // Example: page 1 returns 10 posts, so page becomes 2; if page 2 then
                            // returns none, page stays 2 and the next load-more asks for it again.
                            if (data.getPosts().size() > 0) {
                                page += 1;
                            }
                        }
                    }, new ActionError(getActivity(), R.id.time_line_message_view) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            contentRecyclerView.setLoading(false);
                        }
                    });
            addSubscription(subscription);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any exception, including a non-numeric minimum in the coins setting, is caught and only
        // printed.
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (UserUtil.getUser(getActivity()) != null) {
                    // Default minimum friend count, overridden by the coins setting's
                    // focus_user_min when it is present; for example, a setting of "5" with a
                    // friend count of 2 posts event 1043.
                    int minCount = 3;
                    if (CoinsRuleUtil.getCoinsSetting(getContext()) != null && !TextUtils.isEmpty(CoinsRuleUtil.getCoinsSetting(getContext()).getFocus_user_min())) {
                        minCount = Integer.parseInt(CoinsRuleUtil.getCoinsSetting(getContext()).getFocus_user_min());
                    }
                    if (UserUtil.getUser(getActivity()).getFriend_count() < minCount) {
                        EventBus.getDefault().post(new IntEvent(1043));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The random-button listener is cleared before unbinding so the header no longer holds a
        // handler that refers back to this fragment.
        if (articleView != null) {
            articleView.setOnRandomButtonClickListener(null);
        }
        // Nulls the bound views; asynchronous callbacks that finish later check these fields for
        // null.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getType()) {
            // Posts two follow-up events. If the list was never set up because the user was logged
            // out when the view was created, initViews runs again to re-read login and build the
            // list, and setLoggedInView shows it. After that, all three sources reload from page
            // 1.
            case 1042:
                EventBus.getDefault().post(new IntEvent(1055));
                EventBus.getDefault().post(new IntEvent(1060));
                if (timeLineAdapter == null && contentRecyclerView != null) {
                    initViews();
                    setLoggedInView(isLoggedIn);
                }
                page = 1;
                loadCachedDailyArticle();
                fetchFortune();
                loadTimeLine(false);
                break;
            case 1056:
                showAstroList();
                break;
            case 1058:
                fetchFortune();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeEvent event) {
        switch (event.getType()) {
            // Likes are applied optimistically: the post is marked voted, its count is set to the
            // event's count plus one, the row is refreshed, and then the vote is sent. For
            // example, a count of 4 becomes 5 and goes back to 4 if the request fails.
            case 10001:
                if (posts.get(event.getPosition()).getHas_voted() == 0) {
                    TimeLinePost post = posts.get(event.getPosition());
                    post.setHas_voted(1);
                    post.setVote_count(event.getVoteCount() + 1);
                    timeLineAdapter.notifyItemInsertedAt(event.getPosition());
                    voteMoment(post, event.getPosition());
                } else {
                    // A post already marked voted only shows a toast, and no request is sent.
                    UIUtils.showSuperToast(getActivity(), "你已经点过赞了~", R.id.time_line_message_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
                break;
            case 10003:
                // Same optimistic flow as above, but the vote is sent as an answer vote through
                // voteAnswer.
                if (posts.get(event.getPosition()).getHas_voted() == 0) {
                    TimeLinePost post = posts.get(event.getPosition());
                    post.setHas_voted(1);
                    post.setVote_count(event.getVoteCount() + 1);
                    timeLineAdapter.notifyItemInsertedAt(event.getPosition());
                    voteAnswer(post, event.getPosition());
                } else {
                    UIUtils.showSuperToast(getActivity(), "你已经点过赞了~", R.id.time_line_message_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
                break;
        }
    }

    /**
     * Success needs no action because the row already shows the vote; on error, the vote flag and
     * count are undone and the row at the same position is refreshed.
     */
    private void voteAnswer(final TimeLinePost post, final int position) {
        AnswerRetrofitUtil.voteAnswer(getActivity(), post.getPost_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        onVoteResult((NetWorkResult) response);
                    }

                    public void onVoteResult(NetWorkResult result) {
                    }
                }, new ActionError(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        post.setHas_voted(0);
                        post.setVote_count(post.getVote_count() - 1);
                        timeLineAdapter.notifyItemInsertedAt(position);
                    }
                });
    }

    /**
     * Same rollback on error as voteAnswer, except that the error is shown in
     * time_line_message_view.
     */
    private void voteMoment(final TimeLinePost post, final int position) {
        MomentsRetrofitUtil.voteMoment(getContext(), post.getPost_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        onVoteResult((NetWorkResult) response);
                    }

                    public void onVoteResult(NetWorkResult result) {
                    }
                }, new ActionError(getContext(), R.id.time_line_message_view) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        post.setHas_voted(0);
                        post.setVote_count(post.getVote_count() - 1);
                        timeLineAdapter.notifyItemInsertedAt(position);
                    }
                });
    }

    /**
     * Shows the astro list dialog under the tag "AstroListFragment"; an instance already found
     * under that tag is dismissed and shown again rather than a second copy being added.
     */
    public void showAstroList() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        astroListFragment = (AstroListFragment) getChildFragmentManager().findFragmentByTag("AstroListFragment");
        if (astroListFragment == null) {
            astroListFragment = AstroListFragment.newInstance();
        } else {
            astroListFragment.dismiss();
        }
        // DialogFragment instances go through VdsAgent.showDialogFragment, which receives the same
        // transaction and tag.
        if (!(astroListFragment instanceof DialogFragment)) {
            astroListFragment.show(ft, "AstroListFragment");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) astroListFragment, ft, "AstroListFragment");
        }
    }

    /**
     * Both branches empty llLayout first, so repeated calls never leave more than one login prompt
     * in it.
     */
    public void setLoggedInView(boolean isLoggedIn) {
        if(!isLoggedIn) {
            llLayout.removeAllViews();
            contentRecyclerView.setVisibility(View.GONE);
            // Inflated without a parent and attached to llLayout below.
            View loginLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_timeline_login,null);
            TextView loginText = (TextView) loginLayout.findViewById(R.id.tv_timeline_login);
            TextView registerText = (TextView) loginLayout.findViewById(R.id.tv_timeline_register);
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LoginPageActivity.start(getContext());
                }
            });
            registerText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    RegisteredFirstActivity.start(getActivity());
                }
            });
            llLayout.addView(loginLayout);
            llLayout.setVisibility(View.VISIBLE);
        } else {
            llLayout.removeAllViews();
            llLayout.setVisibility(View.GONE);
            contentRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
