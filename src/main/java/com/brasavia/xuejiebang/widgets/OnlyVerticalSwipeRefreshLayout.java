/*
 * A SwipeRefreshLayout that declines to intercept touch moves that run mostly sideways, leaving
 * them to its children, and hands every other event to the normal pull-to-refresh interception.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只在接近竖直方向滑动时拦截触摸事件的SwipeRefreshLayout
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    //Touch event related variables
    private float startX;
    private float startY;
    private int touchSlop;
    private boolean interceptDisabled;

    public OnlyVerticalSwipeRefreshLayout(Context context){
        super(context);
    }

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference point for every later move in the gesture.
                startX = MotionEvent.obtain(event).getX();
                startY = MotionEvent.obtain(event).getY();
                interceptDisabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                float xDiff = Math.abs(x - startX);
                float yDiff = Math.abs(y - startY);

                // yDiff/dis is the sine of the angle from horizontal; below 0.65, about 40
                // degrees, the move is left to children. E.g. dx 30 and dy 20 give 20/36.1 = 0.55,
                // so the move is not intercepted, while dx 10 and dy 40 give 0.97 and go to super.
                // With no movement dis is 0, the ratio is NaN and the check fails, so super
                // decides.
                float dis = (float)Math.sqrt(Math.pow(xDiff, 2) + Math.pow(yDiff, 2));

                // 滑动方向偏水平时不拦截
                if(yDiff / dis < 0.65) {
                    interceptDisabled = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
