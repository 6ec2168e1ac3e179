/*
 * Shows full-screen transparent popups that play a short animation when points are added or
 * deducted, and then close themselves. showAddIntegral puts the amount text over a FlakeView layer
 * and scales the text up. showMinusIntegral moves an image upward off the screen and then scales
 * the amount text. Every show call replaces the shared popupWindow field, and the animation end
 * listeners dismiss whichever window that field holds when they fire. Each dismissal restores the
 * activity window alpha and notifies the optional PopWinDismissCallBack.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.flake.FlakeView;

/**
 * 添加和扣除积分的提示窗口及动画
 */
public class IntegralPopWindow {

    /**
     * The most recently created window; every show call overwrites it.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Reached through onDismiss2 on each dismissal; it may be null.
     */
    public PopWinDismissCallBack dismissCallBack;

    public IntegralPopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created only by showAddIntegral, so it stays null until then, and stopFlakes and startFlakes
     * throw NullPointerException if they are called first.
     */
    FlakeView flakeView;

    //添加积分弹窗
    public PopupWindow showAddIntegral(View view, String integral, int grade) {
        flakeView = new FlakeView(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.pop_window_add_integral, null);
        TextView text = (TextView) v.findViewById(R.id.tv_money);
        text.setText(integral);

        final LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
        // Empties the layout's container so that the flake view is its only child.
        container.removeAllViews();
        container.addView(flakeView);
        flakeView.addFlakes(8);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

        //弹框背景
        popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A match-parent window with a transparent background covers the whole screen; being
        // focusable with outside touch lets a tap close it before the animation ends.
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //显示弹框并调暗背景
        if(popupWindow instanceof PopupWindow) VdsAgent.showAtLocation((PopupWindow) popupWindow, view, Gravity.CENTER, 0, 0);else popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Here the window is dimmed after it is shown, whereas showMinusIntegral dims before
        // showing.
        UIUtils.setWindowAlpla(activity, 0.4f);
        //添加积分动画
        animateAddIntegral(text, container);

        // Restores full opacity and forwards to the callback whenever the window closes, whether
        // by the animation end or by an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setWindowAlpla(activity, 1.0f);
                if (dismissCallBack != null) dismissCallBack.onDismiss2();

            }
        });

        return popupWindow;
    }

    /**
     * Same as showAddIntegral.
     */
    public PopupWindow addIntegralPopWindows(View view, String integral, int grade) {
        return showAddIntegral(view, integral, grade);
    }

    public void animateAddIntegral(final TextView textView, final LinearLayout container) {


        // Scales from 0 to 2x on both axes around the view's own centre (pivot 0.5 of its size)
        // over 1000 ms.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        textView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.INVISIBLE);
                // Removes the flake view along with the container's other children before the
                // window is closed.
                container.removeAllViews();
                // Guarded because an outside tap may already have closed the window.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(animation);
    }

    //扣除积分弹窗
    public PopupWindow showMinusIntegral(View view, String integral, int grade) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.pop_window_minus_integral, null);
        final ImageView im = (ImageView) v.findViewById(R.id.iv);
        final TextView text = (TextView) v.findViewById(R.id.tv);
        text.setText(integral);

        popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // When the activity is finishing, the window is neither dimmed nor shown, yet the listener
        // and the animation below are still set up.
        if (!activity.isFinishing()) {
            UIUtils.setWindowAlpla(activity, 0.4f);
            if(popupWindow instanceof PopupWindow) VdsAgent.showAtLocation((PopupWindow) popupWindow, view, Gravity.CENTER, 0, 0);else popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setWindowAlpla(activity, 1.0f);
                if (dismissCallBack != null) dismissCallBack.onDismiss2();

            }
        });

        // Starts the two-stage animation; its final dismiss acts only if the window is showing.
        animateMinusIntegral(activity, im, text);

        return popupWindow;
    }

    public void animateMinusIntegral(Activity activity, final ImageView imageView, final TextView textView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a display 1920 px tall, the image moves from 150 px below its place to 1920
        // px above it within 1000 ms, which carries it off the top of the screen.
        int rawHeight = displayMetrics.heightPixels;
        imageView.setVisibility(View.VISIBLE);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 150, -rawHeight);
        translate.setDuration(1000);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
                // The text becomes visible only after the image leaves, so the two stages play one
                // after the other for about two seconds in total.
                textView.setVisibility(View.VISIBLE);

                ScaleAnimation scale = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(1000);
                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        textView.setVisibility(View.INVISIBLE);

                        // The window may already be closed, by an outside tap or because it was
                        // never shown.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                textView.startAnimation(scale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(translate);

    }


    /**
     * Requires an earlier showAddIntegral call.
     */
    public void stopFlakes() {
        flakeView.stop();
    }

    public void startFlakes() {
        flakeView.start();
    }

    public void setDismissCallBack(PopWinDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    /**
     * Same as setDismissCallBack.
     */
    public void setPopWinDismissCallBack(PopWinDismissCallBack dismissCallBack) {
        setDismissCallBack(dismissCallBack);
    }

    /**
     * The window calls onDismiss2, which by default forwards to onDismiss, and onDismiss does
     * nothing by default; an implementer may override either method.
     */
    public interface PopWinDismissCallBack {
        default void onDismiss2() {
            onDismiss();
        }

        default void onDismiss() {
        }
    }


}
