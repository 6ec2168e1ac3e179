/*
 * A FrameLayout that lets the user drag one child, the view with id head_iv, anywhere inside its
 * padded bounds, and can also slide that child to a point programmatically. A ViewDragHelper
 * handles touch interception, capture and clamping. `computeScroll` drives settling animations and
 * records the child's final offset from its laid-out spot. `onLayout` then reapplies that offset,
 * so the dragged position survives later layout passes.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.R;

public class DragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    View headView;
    public DragLayout(Context context){
        super(context);
        initDragHelper(context);
    }
    public DragLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        initDragHelper(context);
    }
    public DragLayout(Context context,AttributeSet attributeSet,int style){
        super(context,attributeSet,style);
        initDragHelper(context);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The head is looked up only after inflation. The callbacks and layout code use it without
        // a null check, so this layout must be inflated with a child carrying that id.
        headView=findViewById(R.id.head_iv);
    }
    private void initDragHelper( Context context){
        dragHelper=ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the head view can be picked up; touches on other children are never
                // captured.
                return headView ==child;
            }
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                // The same left padding is subtracted on both sides. For example, width 1080, head
                // 200 and padding 20 give a range of 20 to 860, so a left of 900 is clamped to
                // 860.
                final int rightBound = getWidth() - headView.getWidth()- leftBound;
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                return newLeft;
            }
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - headView.getHeight() - topBound;
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }
        });
    }
    /**
     * Starts an animated slide; `computeScroll` keeps it moving frame by frame until it settles.
     */
    public void smoothSlideViewTo(float x,float y){
          dragHelper.smoothSlideViewTo(headView, (int) x, (int) y);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getPointerCount();
        return dragHelper.shouldInterceptTouchEvent(ev);

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Always claiming the event keeps the rest of the gesture flowing to the drag helper.
        return true;
    }
    /**
     * Offset of the head from its laid-out position, saved when settling ends and reapplied in
     * `onLayout`. These fields share names with the `onLayout` parameters, hence `this.` there.
     */
    int left;
    int top;
    private int baseLeft;
    private int baseTop;
    @Override
    public void computeScroll() {
        // While a slide is still running, invalidate so this method runs again on the next frame.
        // Once it stops, store the resting offset.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else {
            left =headView.getLeft() - baseLeft;
            top =headView.getTop() - baseTop;
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // `super.onLayout` has just put the head back at its natural spot, so this captures the
        // base before the saved offset is added back.
        baseLeft = headView.getLeft();
        baseTop = headView.getTop();
        headView.offsetLeftAndRight(this.left);
        headView.offsetTopAndBottom(this.top);
    }
}
