/*
 * Splash container the user can drag upward to dismiss. onInterceptTouchEvent records where the
 * touch starts and takes over the gesture once it moves up more than 20 px. onTouchEvent then
 * moves the layout with the finger. close runs the exit animation only once. The closed flag and
 * downY are shared by all of these paths.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.events.IntEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页容器：可向上拖动关闭；关闭时向上滑出并发送 IntEvent(1036) 通知启动页消失
 */
public class SplashDragLayout extends FrameLayout {
    private boolean scrollFlag;
    private boolean closed;
    private float downY;

    public SplashDragLayout(Context context) {
        super(context);
    }

    public SplashDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollFlag 是否允许用户拖动关闭
     */
    public void setScrollFlag(boolean scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    public void close() {
        // The closed flag makes close idempotent, so a drag release and a programmatic close
        // cannot start two animations or post the event twice.
        if (closed) {
            return;
        }
        closed = true;
        // Moving up by the full height takes the layout just off the top edge over 300 ms. The
        // event is posted only after the animation ends.
        animate().translationY(-getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new IntEvent(1036));
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        }
        // Only upward moves count. From a down at y=500, a move to y=470 (30 px up) is
        // intercepted, while a move to 490 or any downward move is not.
        return scrollFlag && ev.getAction() == MotionEvent.ACTION_MOVE && downY - ev.getRawY() > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollFlag || closed) {
            return super.onTouchEvent(ev);
        }
        // Downward drags are clamped to zero, so the layout only follows upward motion.
        float dy = Math.min(ev.getRawY() - downY, 0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past a quarter of the height closes the layout. On an 800 px layout,
                // dragging up 250 px closes it, while 150 px springs back over 200 ms.
                if (-dy > getHeight() / 4f) {
                    close();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
