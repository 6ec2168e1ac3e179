/*
 * Shows hot topics in a two-column paged grid, loading page 1 on creation and more on
 * pull-to-refresh or scrolling to the end. Refresh resets the page field to 1, and each response
 * with at least one topic advances it. A page-1 response replaces the grid's contents instead of
 * extending them. Only one request is live at a time, because each load cancels the previous
 * subscription.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MoreMomentTopicRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoreMomentTopicActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Gap between grid cells in pixels: 5dp converted for this screen's density.
     */
    private int itemSpacing;
    private MoreMomentTopicRecyclerAdapter adapter;
    private Subscription subscription;
    private List<Tag> topics = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MoreMomentTopicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_moment_topic);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        itemSpacing = (int) UIUtils.dp2px(this, 5);
        titleBar.configure(getString(R.string.hot_topic), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        // Two columns; the item decoration below splits spacing by position parity on the basis of
        // this count.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new MoreMomentTopicRecyclerAdapter(this, topics);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                // items of view type 100142 get no spacing
                int itemViewType = layoutManager.getItemViewType(view);
                if (itemViewType != 100142) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    // Even positions act as the left column and odd ones as the right, and each
                    // takes half the gap on its inner side so the halves add up to one full gap.
                    // Every cell also gets a full gap below it. Example: itemSpacing 10 gives the
                    // left cell right=5, the right cell left=5, and bottom 10 for both.
                    if (itemPosition % 2 == 0) {
                        outRect.right = (int) (itemSpacing / (float) 2);
                        outRect.bottom = itemSpacing;
                    } else {
                        outRect.left = (int) (itemSpacing / (float) 2);
                        outRect.bottom = itemSpacing;
                    }
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Not started during a pull-to-refresh, which this new load would otherwise
                // cancel.
                if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                    loadTopics(page);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTopics(page);
            }
        });
        // Initial load of page 1, made once the list, adapter and listeners are in place.
        loadTopics(page);
    }

    private int page = 1;

    /**
     * The page parameter shadows the field: the parameter decides whether the grid is cleared,
     * while the field is what gets incremented for the next load.
     */
    private void loadTopics(final int page) {
        if (swipeLayout.isRefreshing()) {
            recyclerView.updateLoading(true, false);
        } else {
            recyclerView.setLoading(true);
        }
        // Cancels the previous request so only the newest one delivers results.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = MomentsRetrofitUtil.getMoreHotTopicList(this, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<GroupListBean>>() {
                    @Override
                    public void call(NetWorkResult<GroupListBean> groupList) {
                        handleTopicList(groupList);
                    }

                    public void handleTopicList(NetWorkResult<GroupListBean> groupList) {

                        swipeLayout.setRefreshing(false);
                        // Pull-to-refresh is re-enabled after every response and every failure.
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        adapter.addItems(groupList.getData().getTags());
                        // An empty page leaves page unchanged, so the next scroll to the end asks
                        // for the same page again.
                        if (groupList.getData().getTags().size() > 0) {
                            MoreMomentTopicActivity.this.page++;
                        }

                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // page is not advanced on failure, so the next load repeats the same
                        // request.
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        recyclerView.setLoading(false);
                    }
                });
        addSubscription(subscription);
    }

}
