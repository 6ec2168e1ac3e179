/*
 * ListView that registers itself as its own scroll listener. When scrolling stops with the top row
 * visible, it shows a progress-bar header and asks the listener to load older messages. The caller
 * must call setLoading(false) after loading, or no further load fires.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 聊天记录列表：滑到顶部时加载更早的消息
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private final ProgressBar header;
    private OnLoadListener onLoadListener;
    private boolean loading;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.setVisibility(GONE);
        // The non-selectable header takes position 0, so getFirstVisiblePosition is 0 only when
        // the list is scrolled to the very top.
        addHeaderView(header, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        header.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() == 0 && !loading && onLoadListener != null) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
