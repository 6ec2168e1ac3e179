/*
 * A floating back-to-top button wrapped in a FrameLayout, shown or hidden with a fade-and-scale
 * animation according to a list position passed in by the caller. The `visible` flag records which
 * state was last applied. It gates `showTop` and `hidTop` so repeated calls with the same outcome
 * neither restart the animation nor reset visibility.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.R;

public class BackToTopView extends FrameLayout {

    public FloatingActionButton backToTopButton = null;
    public boolean visible = false;
    private Context context = null;

    public BackToTopView(Context context) {
        super(context);

        this.context = context;
        initView(context);
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView(context);
    }

    public BackToTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        // The layout is inflated without a parent and then added with explicit wrap-content
        // params, so its root layout attributes are replaced by these.
        View vv = LayoutInflater.from(context).inflate(R.layout.back_to_top, null);
        addView(vv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        backToTopButton = (FloatingActionButton)vv.findViewById(R.id.fab_back_top) ;
    }

    /**
     * Fades to 80% opacity and scales back to full size over 500 ms, then marks the button
     * visible.
     */
    public void showTop() {
        if (!visible) {
            backToTopButton.animate().alpha(0.8f).scaleX(1f).scaleY(1f).setDuration(500).start();

            backToTopButton.setVisibility(VISIBLE);
            visible = true;
        }
    }

    public void hidTop() {
        if (visible) {
            backToTopButton.animate().alpha(0.0f).scaleX(0.1f).scaleY(0.1f).setDuration(500).start();

            backToTopButton.setVisibility(GONE);
            visible = false;
        }
    }

    /**
     * Positions above 20 show the button and anything else hides it, for example 21 shows and 20
     * hides.
     */
    public void isShowTopBtn(int lastVisibleItem) {
        if (lastVisibleItem > 20) {
            showTop();
        } else {
            hidTop();
        }
    }

    public void setSendClickListener(OnClickListener listener) {
        backToTopButton.setOnClickListener(listener);
    }

    public boolean getIsVisible() {
        return visible;
    }


}
