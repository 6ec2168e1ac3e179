/*
 * A two-action popup overlay. showContent measures both labels' on-screen bounds, stops the home
 * view pager from scrolling, and posts a delayed message whose handler calls show(). show() makes
 * the view visible, scales and fades the container in, and bounces each label. While the popup is
 * up, every touch remeasures the two hit rectangles, and drag moves go to handleMove, which
 * enlarges the label under the finger and shrinks the one it left. Clicking a label fires the
 * listener and then hides; clicking the item group only hides. hide() lets the pager scroll again
 * and animates the container out before setting GONE. View tags act as shared "animating" flags: a
 * non-null container tag blocks label enlargement during show or hide, and a non-null label tag
 * blocks it during that label's own scale animation.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class MultiActionView extends FrameLayout {
    TextView firstTv;
    TextView secondTv;
    /**
     * Hit areas in screen coordinates, so they can be compared with MotionEvent raw coordinates.
     * They stay null until showContent or the first touch builds them, and handleMove and
     * handleTapAction read them without a null check.
     */
    Rect firstRect, secondRect;
    private ArcLinearLayout arcLayout;
    private Handler showHandler;
    /**
     * Wall-clock milliseconds of the most recent showContent call.
     */
    private long lastShowTime = 0;
    /**
     * Milliseconds between showContent posting its message and the handler calling show().
     */
    public final static int showDelayMs = 50;

    OnActionClickListener actionClickListener;

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    private boolean isTouching = false;
    /**
     * True while the label is at its resting scale. handleMove flips the flag on entry and exit,
     * so each enlarge or shrink starts once per crossing rather than on every move event.
     */
    private boolean firstCollapsed = true;
    private boolean secondCollapsed = true;

    private int lastState;
    private View itemGroup;
    /**
     * Kept in fields so that show() and hide() can cancel whichever of the two is still running
     * before starting a new one.
     */
    private AnimatorSet showAnimator, hideAnimator;
    FrameLayout container;

    private AppCompatActivity activity;

    public MultiActionView(Context context) {
        super(context);
        init(context);
    }

    public MultiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // The cast means this view can only be built with an AppCompatActivity context; any other
        // Context throws ClassCastException here.
        activity = (AppCompatActivity) context;
        LayoutInflater.from(context).inflate(R.layout.popwindow_multi_action, this, true);
        firstTv = (TextView) findViewById(R.id.action_first_tv);
        secondTv = (TextView) findViewById(R.id.action_second_tv);
        itemGroup = findViewById(R.id.item_group);
        arcLayout = (ArcLinearLayout) findViewById(R.id.arcLayout);
        container = (FrameLayout) findViewById(R.id.container);
        // The no-argument Handler binds to the constructing thread's Looper. The visibility check
        // means a message that arrives when the popup is already visible does nothing, so a second
        // show() does not run.
        showHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && getVisibility() != View.VISIBLE) {
                    show();
                }
            }
        };

        // Returning true consumes every touch that reaches this view. The rectangles are rebuilt
        // on each event because the labels' scale changes. For example, a label 100 px wide at
        // scaleX 1.2 gets a rectangle 120 px wide.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int[] firstLocation = new int[2];
                firstTv.getLocationOnScreen(firstLocation);
                int[] seconfLocation = new int[2];
                secondTv.getLocationOnScreen(seconfLocation);
                firstRect = new Rect(firstLocation[0], firstLocation[1],
                        (int) (firstLocation[0] + firstTv.getWidth() * firstTv.getScaleX()),
                        firstLocation[1] + (int) (firstTv.getHeight() * firstTv.getScaleX()));
                secondRect = new Rect(seconfLocation[0], seconfLocation[1],
                        (int) (seconfLocation[0] + secondTv.getWidth() * secondTv.getScaleX()),
                        (int) (seconfLocation[1] + secondTv.getHeight() * secondTv.getScaleY()));
                // Only drag moves are acted on. Down and up events are consumed and do nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        handleMove(event);
                        break;
                }
                return true;
            }
        });

        // Passes a null event to hide(), so the MotionEvent that handleTapAction later receives is
        // null.
        itemGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVisibility() == VISIBLE) {
                    hide(null);
                }
            }
        });

        // The listener fires first and the popup then hides. hide() also calls handleTapAction
        // once its animation ends.
        firstTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onFirstActionClick();
                }
                if (getVisibility() == VISIBLE) {
                    hide(null);
                }
            }
        });

        secondTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onSecondActionClick();
                }
                if (getVisibility() == VISIBLE) {
                    hide(null);
                }
            }
        });
    }

    /**
     * Enlarges the first label to 1.2x over 500 ms with a strong overshoot, as handleMove does on
     * entry. Unlike handleMove, it does not check the container tag or the collapsed flag.
     * Cancelling first makes the new animation start from the current scale. The tag is non-null
     * while the animation runs, which stops handleMove from starting it again.
     */
    public void firstTvAnimate() {
        firstCollapsed = false;
        firstTv.animate().cancel();
        firstTv.animate().scaleX(1.2f)
                .scaleY(1.2f)
                .setInterpolator(new OvershootInterpolator(8.0f))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        firstTv.setTag("firstRunning");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstTv.setTag(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        firstTv.setTag(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(500).start();
        onExpandStart();
    }

    /**
     * Does the same for the second label: marks it expanded, scales it to 1.2x over 500 ms, and
     * sets a tag for the duration of the animation.
     */
    public void secondTvAnimate() {
        secondCollapsed = false;
        secondTv.animate().cancel();
        secondTv.animate().scaleX(1.2f)
                .scaleY(1.2f)
                .setInterpolator(new OvershootInterpolator(8.0f))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        secondTv.setTag("firstRunning");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        secondTv.setTag(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        secondTv.setTag(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(500).start();
        onExpandStart();
    }

    /**
     * Cancels any running show or hide animation. It then scales and fades the container from its
     * current values down to 0, pivoting on the top-right corner (width, 0). When the animation
     * ends, it calls onHidden, sets GONE, clears the tag and calls handleTapAction. A cancelled
     * hide only clears the tag, so visibility stays as it was.
     */
    private void hide(final MotionEvent event) {
        // Gives scrolling back to the home view pager, which showContent turned off.
        UIUtils.handleHomeViewPagerScrollable(getContext(), true);
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        ObjectAnimator frameScaleXAnim = ObjectAnimator.ofFloat(container, "scaleX",
                container.getScaleX(), 0f);
        ObjectAnimator frameScaleYAnim = ObjectAnimator.ofFloat(container, "scaleY",
                container.getScaleX(), 0f);
        ObjectAnimator frameAlphAnim = ObjectAnimator.ofFloat(container, "alpha",
                container.getAlpha(), 0f);
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(frameScaleXAnim, frameScaleYAnim, frameAlphAnim);
        hideAnimator.setInterpolator(new OvershootInterpolator());
        container.setPivotX(getWidth());
        container.setPivotY(0);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                container.setTag("running");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onHidden();
                setVisibility(GONE);
                container.setTag(null);
                handleTapAction(event);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                container.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    /**
     * Visibility is set before the animators start so the animation can be seen. The container
     * scales 0.1 → 1.2 → 1 and fades 0 → 1 over 300 ms, pivoting at x = screen width, y = 0. The
     * dim background is applied when this animation starts.
     */
    final void show() {
        setVisibility(View.VISIBLE);
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        ObjectAnimator frameScaleXAnim = ObjectAnimator.ofFloat(container, "scaleX", 0.1f, 1.2f, 1f);
        ObjectAnimator frameScaleYAnim = ObjectAnimator.ofFloat(container, "scaleY", 0.1f, 1.2f, 1f);
        ObjectAnimator frameAlphAnim = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1f);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(frameScaleXAnim, frameScaleYAnim, frameAlphAnim);
        container.setPivotX(getResources().getDisplayMetrics().widthPixels);
        container.setPivotY(0);
        showAnimator.setDuration(300);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                container.setTag("running");
                applyDimBackground();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                container.setTag(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                container.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();
        // Each label bounces from its current scale up to 1.3 and back to 1 over 500 ms, starting
        // 100 ms after the container. These sets have no listener, so no label tag is set while
        // they run.
        AnimatorSet firstTvAnimatorSet = new AnimatorSet();
        ObjectAnimator firstTvScaleXAnim = ObjectAnimator.ofFloat(firstTv, "scaleX", firstTv.getScaleX(), 1.3f, 1.f);
        ObjectAnimator firstTvScaleYAnim = ObjectAnimator.ofFloat(firstTv, "scaleY", firstTv.getScaleY(), 1.3f, 1.f);
        firstTvAnimatorSet.playTogether(firstTvScaleXAnim, firstTvScaleYAnim);
        firstTvAnimatorSet.setInterpolator(new OvershootInterpolator());
        firstTvAnimatorSet.setDuration(500);
        firstTvAnimatorSet.setStartDelay(100);
        firstTvAnimatorSet.start();

        AnimatorSet secondTvAnimatorSet = new AnimatorSet();
        ObjectAnimator secondTvScaleXAnim = ObjectAnimator.ofFloat(secondTv, "scaleX", secondTv.getScaleX(), 1.3f, 1.f);
        ObjectAnimator secondTvScaleYAnim = ObjectAnimator.ofFloat(secondTv, "scaleY", secondTv.getScaleY(), 1.3f, 1.f);
        secondTvAnimatorSet.playTogether(secondTvScaleXAnim, secondTvScaleYAnim);
        secondTvAnimatorSet.setInterpolator(new OvershootInterpolator());
        secondTvAnimatorSet.setDuration(500);
        secondTvAnimatorSet.setStartDelay(100);
        secondTvAnimatorSet.start();
    }

    /**
     * Checks each label separately using the finger's raw screen position. For example, with
     * firstRect (100,380)-(220,440), a move at (150,400) is inside it. The label then enlarges,
     * but only if it is collapsed and neither the container nor the label is animating. Otherwise
     * it stays collapsed and can enlarge on a later move. Leaving a rectangle shrinks an expanded
     * label back to 1 without checking any tags.
     */
    final synchronized void handleMove(MotionEvent event) {
        if (firstRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (container.getTag() == null && firstTv.getTag() == null) {
                if (firstCollapsed) {
                    firstCollapsed = false;
                    firstTv.animate().cancel();
                    firstTv.animate().scaleX(1.2f)
                            .scaleY(1.2f)
                            .setInterpolator(new OvershootInterpolator(8.0f))
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    firstTv.setTag("firstRunning");
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    firstTv.setTag(null);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    firstTv.setTag(null);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .setDuration(500).start();
                    onExpandStart();
                }
            }
        } else {
            if (!firstCollapsed) {
                firstCollapsed = true;
                // ViewPropertyAnimator keeps the listener that was set for the last enlargement.
                // So this shrink also sets the label's tag while it runs, and that blocks
                // re-enlargement until the shrink ends or is cancelled.
                firstTv.animate().cancel();
                firstTv.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500).setInterpolator(new OvershootInterpolator(8.0f)).start();
            }
        }
        if (secondRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (container.getTag() == null && secondTv.getTag() == null) {
                if (secondCollapsed) {
                    secondCollapsed = false;
                    secondTv.animate().cancel();
                    secondTv.animate().scaleX(1.2f)
                            .scaleY(1.2f)
                            .setInterpolator(new OvershootInterpolator(8.0f))
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    secondTv.setTag("firstRunning");
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    secondTv.setTag(null);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    secondTv.setTag(null);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .setDuration(500).start();
                    onExpandStart();
                }
            }
        } else {
            if (!secondCollapsed) {
                secondCollapsed = true;
                secondTv.animate().cancel();
                secondTv.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500).setInterpolator(new OvershootInterpolator(8.0f)).start();
            }
        }
    }

    /**
     * Has no body. It is called right after a label starts to enlarge.
     */
    private void onExpandStart() {
    }


    /**
     * Fires the first action if firstRect contains the point (screen width in pixels, 0).
     * Otherwise it fires the second action if secondRect contains that point. If neither contains
     * it, nothing fires.
     */
    final void handleTapAction(MotionEvent event) {
        if (firstRect.contains(UIUtils.getDisplayMetrics(getContext()).widthPixels, 0)) {
            if (actionClickListener != null) {
                actionClickListener.onFirstActionClick();
            }
        } else if (secondRect.contains(UIUtils.getDisplayMetrics(getContext()).widthPixels, 0)) {
            if (actionClickListener != null) {
                actionClickListener.onSecondActionClick();
            }
        }
    }

    /**
     * Measures both rectangles before the popup appears, so handleMove has bounds even before the
     * first touch. The show itself is deferred by showDelayMs. If this is called twice within that
     * delay, show() still runs only once, because the handler skips the message when the view is
     * already visible.
     */
    public void showContent() {
        int[] firstLocation = new int[2];
        firstTv.getLocationOnScreen(firstLocation);
        int[] seconfLocation = new int[2];
        secondTv.getLocationOnScreen(seconfLocation);
        firstRect = new Rect(firstLocation[0], firstLocation[1],
                (int) (firstLocation[0] + firstTv.getWidth() * firstTv.getScaleX()),
                firstLocation[1] + (int) (firstTv.getHeight() * firstTv.getScaleX()));
        secondRect = new Rect(seconfLocation[0], seconfLocation[1],
                (int) (seconfLocation[0] + secondTv.getWidth() * secondTv.getScaleX()),
                (int) (seconfLocation[1] + secondTv.getHeight() * secondTv.getScaleY()));
        UIUtils.handleHomeViewPagerScrollable(getContext(), false);
        lastShowTime = System.currentTimeMillis();
        showHandler.sendEmptyMessageDelayed(1, showDelayMs);
    }

    /**
     * Has no body. hide() calls it when its animation ends, just before setting GONE.
     */
    final void onHidden() {
    }

    /**
     * Called when the show animation starts. Color.parseColor reads the eight-digit string as
     * ARGB, so the first byte is alpha and the background comes out translucent.
     */
    final void applyDimBackground() {
        setBackgroundColor(Color.parseColor("#88555555"));
    }

    /**
     * Callbacks for the two actions, fired from the label click listeners and from
     * handleTapAction.
     */
    public interface OnActionClickListener {
        void onFirstActionClick();

        void onSecondActionClick();
    }

}
