/*
 * A ViewPager that can only move forward, never back.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// 只允许向右滚动,不能回退
public class FirstRunAppGuidePagerView extends ViewPager {
    // 已滚动到的最大距离
    private int maxScrollX = 0;

    public FirstRunAppGuidePagerView(Context context) {
        super(context);
    }

    public FirstRunAppGuidePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Only a position past the furthest one reached is applied; an equal or smaller x is
        // ignored.
        if (x > maxScrollX) {
            super.scrollTo(x, y);
            maxScrollX = x;
        }
    }
}
