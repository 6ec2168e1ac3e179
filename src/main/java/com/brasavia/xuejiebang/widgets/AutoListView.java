/*
 * ListView with a footer holding a small progress bar and status text. When scrolling goes idle on
 * the last row, loadMore calls onLoad if loading is enabled, more results are expected and no load
 * is running. A downward drag of more than a fifth of the height that starts and ends with the
 * first row visible calls onRefresh. The caller must end each load with onLoadComplete,
 * onRefreshComplete or setResultSize to clear the loading flag, or no further load fires.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底部自动加载更多、在顶部下拉刷新的ListView
 */
public class AutoListView extends SettledHeaderListView {

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnAutoListViewScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private LinearLayout footer;
    private ProgressBar footerProgress;
    private TextView footerText;
    private OnLoadListener onLoadListener;
    private OnRefreshListener onRefreshListener;
    private OnAutoListViewScrollListener scrollListener;
    private boolean loading;
    private boolean loadEnable = true;
    private boolean hasMore = true;
    /**
     * Y of an ACTION_DOWN that began with the first row visible, or -1 when no pull gesture is
     * being tracked.
     */
    private float downY = -1;

    public AutoListView(Context context) {
        super(context);
        initFooter(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footer.addView(footerProgress);
        footer.addView(footerText);
        // Added as a non-selectable footer, so it counts in getCount and getFooterViewsCount;
        // setLoading(false) then hides the progress bar and blanks the text.
        addFooterView(footer, null, false);
        setLoading(false);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnAutoListViewScrollListener(OnAutoListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        footer.setVisibility(loadEnable ? VISIBLE : GONE);
    }

    public void setLoading(boolean loading) {
        setLoading(loading, loading);
    }

    /**
     * With the progress shown, the text reads as loading; otherwise it is empty while hasMore
     * holds, and shows the no-more text after setResultSize saw zero. loading can be set without
     * the progress, which still blocks loadMore.
     */
    public void setLoading(boolean loading, boolean progressVisible) {
        this.loading = loading;
        footerProgress.setVisibility(progressVisible ? VISIBLE : GONE);
        footerText.setText(progressVisible ? "正在加载..." : hasMore ? "" : "没有更多了");
    }

    public void onLoadComplete() {
        setLoading(false);
    }

    public void onRefreshComplete() {
        setLoading(false);
    }

    /**
     * 本次加载到的条数，为0时不再加载更多
     */
    public void setResultSize(int resultSize) {
        // Any positive count, even 1, keeps load-more on; hasMore is set before setLoading so the
        // footer text reflects it.
        hasMore = resultSize > 0;
        setLoading(false);
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    public void setFooterBackgroud(int resId) {
        footer.setBackgroundResource(resId);
    }

    public void setFooterViewColor(int color) {
        footer.setBackgroundColor(color);
    }

    /**
     * 首次加载时让底部加载视图占满整个列表
     */
    public void setFullViewVisibility(boolean full) {
        // Falls back to wrap-content while the list is not laid out yet (height 0).
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                full && getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // The last position is the footer, so this fires once the footer is visible. The count
        // check stops an empty list from loading: with 1 header, 1 footer and 10 items the count
        // is 12, and the last visible position must be 11; with no items the count is 2, which is
        // not above 2.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void loadMore() {
        // loading is set before the callback so repeated idle events cannot start a second load.
        if (loadEnable && hasMore && !loading && onLoadListener != null) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pull tracking starts only if the first row is visible at touch down.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // 在顶部下拉超过一定距离时刷新
                if (downY >= 0 && getFirstVisiblePosition() == 0 && onRefreshListener != null
                        && ev.getY() - downY > getHeight() / 5f) {
                    // Refreshing resets hasMore, so load-more works again after an earlier empty
                    // result.
                    hasMore = true;
                    onRefreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
