/*
 * A floating hint view that places itself just below an anchor view, bobs up and down, and
 * disappears when tapped or faded out. A boolean styleable attribute picks one of two layouts.
 * show records the anchor and listener, reports true and makes the view visible, then waits for a
 * layout pass that places it under the anchor; startGuideAnimation then starts the bobbing and
 * schedules a delayed fade. hide cancels the bobbing, reports false and sets GONE. attach, jump
 * and close only forward to show, startGuideAnimation and dismiss.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class FloatingGuideView extends FrameLayout {

    @Bind(R.id.tv)
    TextView titleView;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    private OnVisibleChangeListener visibleChangeListener;
    private View anchorView;
    private ObjectAnimator animator;
    /**
     * Holds 3dp converted to pixels and truncated to int; the bobbing moves between the resting y
     * and a point this far above the anchor's bottom.
     */
    private int arrowOffset;
    /**
     * Stays true when no attributes are given, which selects the right-side layout.
     */
    private boolean rightSide = true;

    public OnVisibleChangeListener getOnVisibleChangeListener() {
        return visibleChangeListener;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener onVisibleChangeListener) {
        this.visibleChangeListener = onVisibleChangeListener;
    }

    public FloatingGuideView(Context context) {
        super(context);
        initView(context, null);
    }

    public FloatingGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FloatingGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingGuideView);
            // Index 0 of the styleable array, defaulting to true when the attribute is absent.
            rightSide = ta.getBoolean(0, true);
            ta.recycle();
        }
        arrowOffset = (int) UIUtils.dp2px(context, 3);
        LayoutInflater.from(context)
                .inflate(rightSide ? R.layout.view_floating_guide : R.layout.view_floating_guide_left, this, true);
        ButterKnife.bind(this);

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap hides at once, with no fade.
                hide();
            }
        });
    }

    public void show(final View anchor, String title, OnVisibleChangeListener listener) {
        visibleChangeListener = listener;
        setVisibility(GONE);
        anchorView = anchor;
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
        setAlpha(1f);
        setVisibility(VISIBLE);
        titleView.setText(title);
        // The listener stays registered and runs on every layout pass until the anchor's y is
        // positive, so an anchor that stays at y 0 never removes it. For an anchor at y 120 with
        // height 80, this view is placed at y 200.
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (anchor.getY() > 0) {
                    setY(anchor.getY() + anchor.getHeight());
                    // removeOnGlobalLayoutListener exists only from API 16; older releases use the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Unlike show, this neither positions the view nor notifies or replaces the listener.
     */
    public void showAt(View anchor, String title) {
        anchorView = anchor;
        setAlpha(1f);
        setVisibility(VISIBLE);
        titleView.setText(title);
    }

    private void hide() {
        if (animator != null) {
            animator.cancel();
        }
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibilityChanged(false);
        }
        setVisibility(GONE);
    }

    public void dismiss() {
        // Both the end and the cancel of the fade call hide, so the listener hears false however
        // the fade stops.
        animate().cancel();
        animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void startGuideAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With no anchor, or with an anchor whose bottom edge is at y 0 or above the parent's top,
        // the guide hides and reports false.
        if (anchorView != null) {
            int desY = (int) anchorView.getY() + anchorView.getHeight();
            if (desY > 0) {
                setVisibility(VISIBLE);
                // Given a single value, the animator starts from the current y. With a 2.0 screen
                // density the offset is 6px, so a view resting at 400 moves between 400 and 394.
                animator = ObjectAnimator.ofFloat(this, "y", desY - arrowOffset);
                // The reversing repeats keep it bobbing until hide cancels the animator, normally
                // after the fade below.
                animator.setRepeatCount(10000);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                // Clearing the listener first stops a pending fade's cancel callback from hiding
                // the view that is being restarted.
                animate().setListener(null).cancel();
                // The view fades over 300 ms after a 20-second delay, then hides.
                animate().alpha(0).setStartDelay(20000).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        hide();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            } else {
                setVisibility(GONE);
                hide();
            }
        } else {
            setVisibility(GONE);
            hide();
        }
    }

    public void attach(View anchor, String title, OnVisibleChangeListener listener) {
        show(anchor, title, listener);
    }

    public void jump() {
        startGuideAnimation();
    }

    public void close() {
        dismiss();
    }

    /**
     * onVisibilityChanged forwards to onVisibleChange, which does nothing by default, so
     * implementers may override either one; overriding the first bypasses the second.
     */
    public interface OnVisibleChangeListener {
        default void onVisibilityChanged(boolean visible) {
            onVisibleChange(visible);
        }

        default void onVisibleChange(boolean isVisible) {
        }
    }
}
