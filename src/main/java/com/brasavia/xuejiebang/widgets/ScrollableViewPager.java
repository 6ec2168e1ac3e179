/*
 * ViewPager with a flag that turns swipe paging on or off. isScroll and isScrollable both read the
 * same flag.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止左右滑动翻页的ViewPager
 */
public class ScrollableViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isScroll() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, touches are never intercepted, so child views still receive
        // them.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled makes the pager ignore drags. Calls to setCurrentItem are
        // not affected.
        return scrollable && super.onTouchEvent(ev);
    }
}
