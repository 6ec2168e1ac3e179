/*
 * A ListView that shows or hides a separate view depending on whether the headers added through
 * addOtherHeader have scrolled out of sight. The list listens to its own scroll events, counts
 * those headers and compares the first visible position against that count.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class SettledHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private View keepScreenHeader;
    private int headerCount = 0;

    public SettledHeaderListView(Context context) {
        super(context);
        initListener(context);
    }

    public SettledHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor turns off over-scroll effects.
        setOverScrollMode(OVER_SCROLL_NEVER);
        initListener(context);
    }

    public SettledHeaderListView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initListener(context);
    }
    private void initListener(Context context) {
        // The list registers itself as its own scroll listener; a later outside call to
        // setOnScrollListener would replace it and stop the header toggling.
        setOnScrollListener(this);
        headerCount = 0;
    }

    /**
     * Adds a header to the list and counts it; headers added with plain addHeaderView are not
     * counted.
     */
    public void addOtherHeader(View view) {
        addHeaderView(view);
        headerCount ++;
    }

    /**
     * Only stores the view to toggle and does not add it to the list, so the view must sit
     * elsewhere in the view tree.
     */
    public void addKeepScreenHeader(View view) {
        keepScreenHeader = view;
    }

    /**
     * Clears the stored view and the count but leaves already added headers in the list, so
     * toggling stops until a new view and a counted header are supplied.
     */
    public void resetView() {
        keepScreenHeader = null;
        headerCount = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 2 counted headers, a firstVisibleItem of 2 or more shows the view and 0 or 1 hides
        // it; with no counted headers or no view set, nothing changes.
        if (keepScreenHeader != null && headerCount > 0) {
            if (firstVisibleItem >= headerCount) {
                keepScreenHeader.setVisibility(VISIBLE);
            } else {
                keepScreenHeader.setVisibility(GONE);
            }
        }
    }
}
