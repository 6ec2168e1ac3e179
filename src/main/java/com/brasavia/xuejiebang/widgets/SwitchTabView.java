/*
 * Two equal-width tabs side by side, each a frame holding a centred title and a small red dot in
 * its top-end corner. initTabs builds both from TITLES, and selectTab recolours them. A click
 * selects its tab and then tells the listener which of the two was chosen. The dot setters only
 * toggle visibility and never change the selection.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

/**
 * 左右两个标签的切换控件，每个标签带小红点
 */
public class SwitchTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onFirstTabSelected();

        void onSecondTabSelected();
    }

    private static final String[] TITLES = {"我的", "广场"};
    /**
     * The loops run over tabs.length, so TITLES and reddots must hold at least as many entries as
     * this array.
     */
    private final TextView[] tabs = new TextView[2];
    private final View[] reddots = new View[2];
    private OnTabSelectedListener onTabSelectedListener;

    public SwitchTabView(Context context) {
        super(context);
        initTabs(context);
    }

    public SwitchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs(context);
    }

    /**
     * 创建两个标签，默认选中第二个
     */
    public void initTabs(Context context) {
        // Old children are removed first, so calling initTabs again rebuilds the tabs without
        // duplicates. It also discards the previous selection and selects the second tab.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // 6 dp, which is 12 px on a density 2.0 screen.
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            // The click listener captures a final copy of the loop index.
            final int index = i;
            FrameLayout item = new FrameLayout(context);
            tabs[i] = new TextView(context);
            tabs[i].setText(TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            item.addView(tabs[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            reddots[i] = new View(context);
            reddots[i].setBackgroundResource(R.drawable.red_dot);
            reddots[i].setVisibility(GONE);
            item.addView(reddots[i], new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (onTabSelectedListener != null) {
                        if (index == 0) {
                            onTabSelectedListener.onFirstTabSelected();
                        } else {
                            onTabSelectedListener.onSecondTabSelected();
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row equally between the tabs.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Selecting here does not call the listener, so the initial state produces no callback.
        selectTab(1);
    }

    /**
     * Selection is visual only, since no index is stored. The colours are re-read from resources
     * on each call.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.tab_text_selected : R.color.tab_text_normal));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void setLeftReddotVisibility(boolean visible) {
        reddots[0].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightReddotVisibility(boolean visible) {
        reddots[1].setVisibility(visible ? VISIBLE : GONE);
    }
}
