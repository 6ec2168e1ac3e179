/*
 * A ViewPager that answers false to canScrollHorizontally for every direction, so any caller
 * checking whether it can scroll left or right is told it cannot.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A android.support.v4.view.ViewPager that reports it cannot scroll horizontally
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

}
