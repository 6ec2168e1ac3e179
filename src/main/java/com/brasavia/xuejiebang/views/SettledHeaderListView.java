/*
 * A ListView that shows a separate sticky view once the user has scrolled past every header added
 * through addSettledHeader. It registers itself as its own scroll listener and, on each scroll,
 * compares the first visible position with its header count.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class SettledHeaderListView extends ListView implements
		AbsListView.OnScrollListener {
	private View stickyView;
	/**
	 * Counts only headers added through addSettledHeader. Headers added directly with
	 * addHeaderView are not included.
	 */
	private int headerCount = 0;

	public SettledHeaderListView(Context context) {
		super(context);
		init(context);
	}

	public SettledHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor, the one used when the view is inflated from XML, turns off
		// overscroll.
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		init(context);
	}

	public SettledHeaderListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOnScrollListener(this);
		headerCount = 0;
	}

	public void reset() {
		// Only this view's bookkeeping is reset. Headers already added stay in the list, but the
		// sticky view stops updating until it is set again.
		stickyView = null;
		headerCount = 0;
	}

	public void addSettledHeader(View view) {
		addHeaderView(view);
		headerCount++;
	}

	public void setStickyView(View view) {
		stickyView = view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滚过全部头部后显示悬停视图
		if (stickyView != null && headerCount > 0) {
			// Header positions come first. With two headers at positions 0 and 1, a
			// firstVisibleItem of 2 means the first data row is at the top, so the sticky view is
			// shown.
			if (firstVisibleItem >= headerCount) {
				stickyView.setVisibility(View.VISIBLE);
			} else {
				stickyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
