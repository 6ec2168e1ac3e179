/*
 * Image view that plays a burst: it sets the given image, jumps to half scale and full opacity,
 * then over 500 ms grows to double scale while fading out. The listener hears start and show
 * before the animation, and end and hide when it finishes. With onlyClickOnce set, calls made
 * while an animation runs are ignored.
 */
package com.brasavia.xuejiebang.widgets.BombView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 点赞时在图标位置放大、淡出的“爆炸”动画
 */
public class BombButtonView extends ImageView {

    public interface OnBombViewListener {
        default void onBombStart() {
        }

        default void onBombEnd() {
        }

        default void onBombShow() {
        }

        default void onBombHide() {
        }
    }

    private OnBombViewListener onBombViewListener;
    private boolean onlyClickOnce;
    private boolean bombing;

    public BombButtonView(Context context) {
        super(context);
    }

    public BombButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBombViewListener(OnBombViewListener onBombViewListener) {
        this.onBombViewListener = onBombViewListener;
    }

    /**
     * @param onlyClickOnce 动画进行中时忽略再次触发
     */
    public void setOnlyClickOnce(boolean onlyClickOnce) {
        this.onlyClickOnce = onlyClickOnce;
    }

    public void startBomb(int resId) {
        if (onlyClickOnce && bombing) {
            return;
        }
        // bombing is cleared only in the end callback; it blocks overlapping starts only while
        // onlyClickOnce is set.
        bombing = true;
        setImageResource(resId);
        setScaleX(0.5f);
        setScaleY(0.5f);
        setAlpha(1f);
        if (onBombViewListener != null) {
            onBombViewListener.onBombStart();
            onBombViewListener.onBombShow();
        }
        // setListener replaces any listener left on this view's property animator, so each start
        // gets its own end handler.
        animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bombing = false;
                if (onBombViewListener != null) {
                    onBombViewListener.onBombEnd();
                    onBombViewListener.onBombHide();
                }
            }
        }).start();
    }
}
