/*
 * Lists posts fetched page by page from UserRetrofitUtil.getMyCollect in a pull-to-refresh,
 * load-more list, and shows an empty-state view when the first page is empty. It uses the same
 * layout and adapter type as the answers screen. onCreate binds the views, initViews creates the
 * adapter over posts and runs the first load, and setListeners sends refresh and load-more through
 * loadCollects. That method cancels any pending request, fetches the current page on an IO thread,
 * and on the main thread replaces or appends items and moves page forward.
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
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {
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
    private List<TimeLinePost> posts = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and only a non-empty batch
     * moves it on, so an empty reply at page 4 leaves it at 4 for the next attempt.
     */
    private int page = 1;
    /**
     * Non-null only while attached to layoutItem, which keeps it from being added twice.
     */
    private EmptyContentView emptyView = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        // Binding has to happen before initViews reads the fields.
        ButterKnife.bind(this);

        initViews();
        setListeners();
    }

    private void initViews() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");

        UIUtils.initSwipeRefreshLayout(swipeLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyQuestionRecycleAdapter(this, posts);
        recycleView.setAdapter(adapter);

        loadCollects();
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
                // Setting page back to 1 first makes the load replace the list rather than extend
                // it.
                page = 1;
                loadCollects();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored during a pull refresh, so it cannot cancel the refresh's
                // request through the unsubscribe in loadCollects.
                if (swipeLayout != null && !swipeLayout.isRefreshing())
                    loadCollects();
            }
        });
    }

    private void loadCollects() {
        // Refresh is switched off until success or error turns it back on, so a second pull cannot
        // start mid-load.
        swipeLayout.setEnabled(false);
        if (swipeLayout.isRefreshing())
            recycleView.updateLoading(true, false);
        else
            recycleView.setLoading(true);

        // Dropping the earlier subscription means only the newest request can change the list.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.getMyCollect(this, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TimeLinePostListBean>>() {
                    @Override
                    public void call(NetWorkResult<TimeLinePostListBean> result) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        recycleView.setLoading(false);

                        // When posts is null nothing changes, including page.
                        if (result.getData().getPosts() != null) {
                            // A first page clears old items and shows or hides the empty view by
                            // batch size before the new items are added.
                            if (page == 1) {
                                adapter.clearItems();

                                updateEmptyView(result.getData().getPosts().size());
                            }
                            adapter.addItems(result.getData().getPosts());

                            // A page is counted as consumed only if it returned posts.
                            if (result.getData().getPosts().size() > 0) {
                                page++;
                            }
                        }

                    }
                }, new ActionError(MyCollectActivity.this){
                    // After ActionError handles the failure, the loading UI is reset the same way
                    // as on success, and page stays put for a retry.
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

    private void updateEmptyView(int size) {
        // Zero or fewer posts attaches the empty view once; any positive size removes it, and a
        // null view makes removal a no-op.
        if (size <= 0) {
            if (emptyView == null) {
                emptyView = new EmptyContentView(MyCollectActivity.this);
                // The message is passed inline as escaped text rather than as a string resource.
                emptyView.setEmptyContent(R.drawable.empty_img_collect, "\u6ca1\u6709\u6536\u85cf\u7656\uff1f\u6211\u4e0d\u4fe1");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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

    /**
     * Only defers to BaseActivity; no adapter or media cleanup happens here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
