/*
 * Extends CustomRecyclerView with paging and scroll-aware image loading. When scrolling comes to
 * rest with the last visible item near the end, it sets the loading flag, shows the adapter footer
 * and calls the load-more listener; the flag blocks further triggers until the caller clears it
 * with setLoading(false) or updateLoading. While the list is dragged or settling, Picasso requests
 * tagged with the context are paused, and they resume on idle. A separate listener hears whenever
 * the first item is fully visible.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;

/**
 * Description： 自定义RecyclerView(添加底部加载更多功能)
 */
public class LoadMoreRecyclerView extends CustomRecyclerView {
    public LoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both methods have defaults, so a listener may override either one; one that overrides only
     * onLoading still gets each trigger through onLoadMore.
     */
    public interface OnLoadMoreListener {
        default void onLoadMore() {
            onLoading();
        }

        default void onLoading() {
        }
    }

    public interface OnReachFirstItemListener {
        void onReachFirstItem();
    }

    private OnLoadMoreListener loadMoreListener;
    private OnReachFirstItemListener reachFirstListener;

    public void setOnReachFirstItemListener(OnReachFirstItemListener onReachFirstItemListener) {
        this.reachFirstListener = onReachFirstItemListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    private int loadCount;

    /**
     * 初始化
     */
    private void init(final Context context) {
        loadCount = 0;
        // Removes item animations, so added items and footer changes appear without animation.
        setItemAnimator(null);
        // Picasso.with returns one shared instance, so pausing by tag here affects every request
        // tagged with this context.
        final Picasso picasso = Picasso.with(context);//获取Picasso对象
        addOnScrollListener(new RecyclerView.OnScrollListener() {//为CustomRecyclerView添加滚动监听事件，这里主要是为了监测到达底部加载更多
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    //到底部还有3个item时,加载更多
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // With 20 items, a last visible position of 17 or more (17 >= 20 - 3) in the
                    // idle state triggers a load; with three or fewer items, even an empty list,
                    // every idle state triggers.
                    if (lastPosition >= layoutManager.getItemCount() - 3 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The loading flag makes this fire once per page; nothing in this listener
                        // clears it.
                        if (!loading) {
                            setLoading(true);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                } else if (getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
                    //到底部还有2个item时,加载更多
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastPosition >= layoutManager.getItemCount() - 2 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!loading) {
                            setLoading(true);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
                //对Picasso加载图片进行控制
                switch (newState) {/*
                     RecyclerView.SCROLL_STATE_DRAGGING -> 拖拽状态
                     RecyclerView.SCROLL_STATE_SETTLING -> Settling
                     RecyclerView.SCROLL_STATE_IDLE -> 当前不滚动
                     */
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only requests given this context as their Picasso tag are paused or
                        // resumed.
                        picasso.resumeTag(context);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        picasso.pauseTag(context);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    // Runs on every scroll callback while item 0 is fully visible, so the listener
                    // can be called many times in a row.
                    if (((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                        if (reachFirstListener != null)
                            reachFirstListener.onReachFirstItem();
                    }
                }
            }
        });
    }


    /**
     * True from a load-more trigger until the caller resets it; while true, reaching the end again
     * does nothing.
     */
    private boolean loading = false;


    public void setLoading(boolean b) {

        // The footer follows the flag: setLoading(true) shows it, setLoading(false) hides it.
        updateLoading(b, b);
    }

    public void setLoading(boolean loading, boolean progressVisible) {
        // Lets the flag and the footer differ, e.g. setLoading(false, true) allows the next
        // trigger while the footer stays shown.
        updateLoading(loading, progressVisible);
    }

    public void updateLoading(boolean loading, boolean progressVisible) {

        this.loading = loading;
        setProgressVisible(progressVisible);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setProgressVisible(boolean progressVisible) {
        Adapter ap = getAdapter();
        // With no adapter, or one that is not a LoadMoreRecyclerAdapter, only the flag changes and
        // no footer is shown.
        if (ap != null && ap instanceof LoadMoreRecyclerAdapter) {
            LoadMoreRecyclerAdapter adapter = (LoadMoreRecyclerAdapter) ap;
            adapter.setFooterVisible(progressVisible);
        }
    }
}
