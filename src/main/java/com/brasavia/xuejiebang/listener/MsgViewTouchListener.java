/*
 * Touch listener that lets a floating view be dragged inside its container by changing its
 * translation, and treats a touch that never moves past the touch slop as a click. Down records
 * the raw pointer position and the starting translation. Move applies the clamped offset once
 * dragging begins, and up performs a click only if no drag happened.
 */
package com.brasavia.xuejiebang.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 首页悬浮消息气泡：手指拖动时在根布局范围内移动，没有拖动就当作点击
 */
public class MsgViewTouchListener implements View.OnTouchListener {
    private final View container;
    /**
     * Distance in pixels a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public MsgViewTouchListener(Context context, View container) {
        this.container = container;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift any view-relative coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once the slop is exceeded, dragging stays true for the rest of the gesture, even
                // if the finger comes back near the start.
                dragging = dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (dragging) {
                    // Keeps the view inside the container. Example: with left 100, right 200 and
                    // container width 1080, translation X stays between -100 and 880.
                    v.setTranslationX(clamp(startX + dx, -v.getLeft(), container.getWidth() - v.getRight()));
                    v.setTranslationY(clamp(startY + dy, -v.getTop(), container.getHeight() - v.getBottom()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, which is why the up branch has to call performClick itself.
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
