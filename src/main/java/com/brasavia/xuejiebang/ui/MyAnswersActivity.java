/*
 * Lists posts fetched page by page from UserRetrofitUtil.getMyAnswers in a pull-to-refresh,
 * load-more list, with an empty-state view when the first page is empty. onCreate binds the views,
 * initViews builds the adapter over the posts list and starts the first load, and setListeners
 * wires refresh and load-more to the same loader. loadAnswers cancels any pending request, fetches
 * the current page on an IO thread, then on the main thread replaces or appends items and advances
 * page. CommentEvent messages change comment counts or remove posts in that list. Media playback
 * through MediaUtil is stopped on a fresh first page, on pause and on destroy.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MyQuestionRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentEvent;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的回答
 */
public class MyAnswersActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.layout_item)
    FrameLayout layoutItem;

    private MyQuestionRecycleAdapter adapter;
    private Subscription subscription;
    /**
     * Handed to the adapter at construction; the event handler edits this list directly and then
     * asks the adapter to refresh.
     */
    private List<TimeLinePost> posts = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1, and only a non-empty
     * batch advances it. If pages 1 and 2 each return posts it becomes 3, and an empty page 3
     * leaves it at 3, so the next load-more asks for page 3 again.
     */
    private int page = 1;
    /**
     * Created only when needed by updateEmptyView and null whenever it is not attached, which
     * keeps it from being added twice.
     */
    private EmptyContentView emptyView = null;

    /**
     * Opens this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAnswersActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this);

        initViews();
        setListeners();
    }

    private void initViews() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");

        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyQuestionRecycleAdapter(MyAnswersActivity.this, posts);
        recycleView.setAdapter(adapter);

        // The first load runs with page 1, before the listeners are set.
        loadAnswers();
    }

    private void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the load below replace the list instead of appending to
                // it.
                page = 1;
                loadAnswers();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a pull refresh is running, so the unsubscribe in
                // loadAnswers cannot cancel the refresh's page-1 request.
                if (swipeLayout != null && !swipeLayout.isRefreshing())
                    loadAnswers();
            }
        });
    }

    private void loadAnswers() {
        // Pull-to-refresh stays off until the request ends, on success or on error, so a second
        // refresh cannot start mid-load.
        swipeLayout.setEnabled(false);
        // A pull refresh already shows its spinner, so it gets a different loading call than a
        // load-more.
        if (swipeLayout.isRefreshing())
            recycleView.updateLoading(true, false);
        else
            recycleView.setLoading(true);

        // Cancelling the earlier request lets only the latest result reach the list, so a late
        // response cannot clear or append to the new one.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.getMyAnswers(this, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                    @Override
                    public void call(NetWorkResult<TimeLinePostListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);

                        // A null posts list leaves both the items and page unchanged.
                        if (result.getData().getPosts() != null) {
                            // Page 1 replaces the list: old items are cleared, the empty view
                            // follows the batch size, and media playback is stopped.
                            if (page == 1) {
                                adapter.clearItems();

                                updateEmptyView(result.getData().getPosts().size());

                                MediaUtil.getInstance().stop();
                            }
                            adapter.addItems(result.getData().getPosts());

                            // An empty batch does not advance page, so load-more at the end keeps
                            // asking for the same page.
                            if (result.getData().getPosts().size() > 0) {
                                page++;
                            }
                        }

                    }
                }, new ActionError(MyAnswersActivity.this){
                    // ActionError handles the failure first. Then the same UI reset as on success
                    // runs, and page is left unchanged so a retry asks for the same page.
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Adds the empty view when size is zero or less and removes it otherwise. The null checks make
     * repeated calls with the same outcome do nothing, so two empty refreshes add just one view.
     */
    private void updateEmptyView(int size) {
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(MyAnswersActivity.this);
                emptyView.setEmptyContent(R.drawable.empty_img_moment, getString(R.string.empty_content_user_list));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // 56dp converted to pixels for this device, then truncated to an int.
                params.topMargin = (int) UIUtils.dp2px(this, 56);
                emptyView.setLayoutParams(params);
                layoutItem.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layoutItem.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent event) {
        // In each case only the first post with the event's post id is changed, and ids not in the
        // list are ignored.
        switch (event.getType()) {
            // a comment was added to the post
            case 9003: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost post = posts.get(i);
                    if (post.getPost_id() == event.getPostId()) {
                        post.setComment_count(post.getComment_count() + 1);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;

            // a comment was deleted from the post
            case 9002: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost post = posts.get(i);
                    if (post.getPost_id() == event.getPostId()) {
                        post.setComment_count(post.getComment_count() - 1);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;

            // the post was deleted
            case 9004: {
                for (int i = 0; i < posts.size(); i++) {
                    TimeLinePost post = posts.get(i);
                    if (post.getPost_id() == event.getPostId()) {
                        // The break right after the removal ends the loop before the index can
                        // pass the shortened list.
                        posts.remove(post);
                        adapter.notifyItemsChanged();
                        break;
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops playback when the screen leaves the foreground.
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MediaUtil.getInstance().stop();

        // Empties the adapter's items as the screen is destroyed.
        adapter.clearItems();
    }
}
