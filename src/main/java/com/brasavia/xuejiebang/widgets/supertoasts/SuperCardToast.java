/*
 * Shows a one-line colored card inside a page container and removes it after a fixed delay. The
 * container is fixed in the constructor. show attaches the card and posts its own dismiss.
 * isShowing is judged only by whether the card currently has a parent, so repeated show calls
 * while it is visible are ignored.
 */
package com.brasavia.xuejiebang.widgets.supertoasts;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 卡片式提示：在页面内的容器（layoutId，为0时为整个内容区）中显示一条彩色提示，几秒后自动消失
 */
public class SuperCardToast {

    public enum ToastBackground {
        TOAST_GREEN(0xFF4CAF50), TOAST_ORANGE(0xFFFF9800), TOAST_RED(0xFFF44336);

        /**
         * An ARGB value with a full alpha byte, so the card background is opaque.
         */
        final int color;

        ToastBackground(int color) {
            this.color = color;
        }
    }

    /**
     * Milliseconds from show to the posted dismiss.
     */
    private static final long DURATION = 2000;
    private final ViewGroup container;
    private final TextView cardView;

    public SuperCardToast(Activity activity, int layoutId) {
        View target = layoutId != 0 ? activity.findViewById(layoutId) : null;
        // A zero id, an id that is not found, or a view that is not a ViewGroup all fall back to
        // the activity's content view.
        container = target instanceof ViewGroup ? (ViewGroup) target
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // 12 dp in pixels; at density 3.0 that is 36 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        cardView = new TextView(activity);
        cardView.setTextColor(Color.WHITE);
        cardView.setGravity(Gravity.CENTER);
        cardView.setPadding(padding, padding, padding, padding);
        setBackground(ToastBackground.TOAST_GREEN);
    }

    public void setText(CharSequence text) {
        cardView.setText(text);
    }

    public void setBackground(ToastBackground background) {
        cardView.setBackgroundColor(background.color);
    }

    public boolean isShowing() {
        return cardView.getParent() != null;
    }

    public void show() {
        if (container == null || isShowing()) {
            return;
        }
        // Full width, height of the text.
        container.addView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, DURATION);
    }

    public void dismiss() {
        if (isShowing()) {
            container.removeView(cardView);
        }
    }
}
