/*
 * Maps older method names onto the parent list. Each setter wraps the given listener in the
 * parent's listener type, and the header methods pass straight through.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

/**
 * 旧版列表：在 widgets.AutoListView 之上提供旧的接口名
 */
public class AutoListView extends com.brasavia.xuejiebang.widgets.AutoListView {

    public AutoListView(Context context) {
        super(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(final LoadMoreListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is only used when a refresh fires, so passing null fails at that
                // point, not at setup.
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(final LoadMoreRecyclerView.OnLoadMoreListener listener) {
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                // A load event from the parent becomes onLoadMore.
                listener.onLoadMore();
            }
        });
    }

    public void setLoadMoreEnable(boolean enable) {
        setLoadEnable(enable);
    }

    public void addListHeader(View header) {
        addOtherHeader(header);
    }

    public void setStickyHeader(View header) {
        addKeepScreenHeader(header);
    }
}
