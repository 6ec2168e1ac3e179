/*
 * Single pull-to-refresh callback, wired in by AutoListView.setLoadMoreListener.
 */
package com.brasavia.xuejiebang.views;

/**
 * 旧版列表下拉刷新回调
 */
public interface LoadMoreListener {
    void onRefresh();
}
