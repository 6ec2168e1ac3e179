/*
 * A ViewPager that ignores scroll requests unless they move further right than every earlier
 * accepted one.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GuidePageView extends ViewPager
{
    public GuidePageView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }
    /**
     * Starts at 0, so scrollTo(0, y) is dropped; after 720 is accepted, 360 is dropped too.
     */
    private int maxScrolledPosition = 0;

    // Only scrolls forward past the furthest position reached so far
    @Override
    public void scrollTo(int x, int y)
    {
        if(x > maxScrolledPosition)
        {
            super.scrollTo(x, y);
            maxScrolledPosition = x;
        }

    }
}
