/*
 * Bottom bar of five weighted tabs, each a frame with an icon above its title and a badge at top
 * centre. init builds the tabs and then calls reset, which loads the normal and selected colours
 * and reapplies the stored selectedIndex. selectTab, onPageScrolled and reset all share those two
 * colours. A click selects its tab before notifying the listener, and onPageScrolled blends
 * colours between neighbouring tabs during a swipe.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

/**
 * 首页底部标签栏：首页、答疑、小组、发现、我
 */
public class TabBar extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    private static final String[] TITLES = {"首页", "答疑", "小组", "发现", "我"};
    private static final int[] ICONS = {R.drawable.ic_tab_home, R.drawable.ic_tab_question,
            R.drawable.ic_tab_group, R.drawable.ic_tab_discover, R.drawable.ic_tab_me};

    /**
     * The per-tab arrays are sized from TITLES, and init indexes ICONS with the same index, so
     * ICONS needs at least as many entries.
     */
    private final TextView[] tabs = new TextView[TITLES.length];
    private final View[] badges = new View[TITLES.length];
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private OnTabClickListener onTabClickListener;
    /**
     * Starts at 0, so the first tab is selected after construction.
     */
    private int selectedIndex;
    private int normalColor;
    private int selectedColor;

    public TabBar(Context context) {
        super(context);
        init(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            FrameLayout item = new FrameLayout(context);
            tabs[i] = new TextView(context);
            tabs[i].setText(TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            item.addView(tabs[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            badges[i] = new View(context);
            badges[i].setBackgroundResource(R.drawable.red_dot);
            badges[i].setVisibility(GONE);
            item.addView(badges[i], new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(index);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // reset has to run after the loop because it calls selectTab on the tabs just created.
        reset();
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void selectTab(int index) {
        // Out-of-range indices are ignored and keep the current selection.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? selectedColor : normalColor);
        }
    }

    /**
     * 滑动翻页时，当前页与下一页的标签颜色渐变
     */
    public void onPageScrolled(int position, float positionOffset, int pageCount) {
        // Returns when there is no next tab or no offset, so with pageCount 3 the call for
        // position 2 is ignored. Example: position 1 with offset 0.25 moves tab 1 a quarter of the
        // way from selected to normal, and tab 2 a quarter of the way from normal to selected.
        if (position + 1 >= Math.min(pageCount, tabs.length) || positionOffset <= 0) {
            return;
        }
        // ArgbEvaluator blends each ARGB channel separately and returns a boxed value, hence the
        // cast.
        tabs[position].setTextColor((Integer) evaluator.evaluate(positionOffset, selectedColor, normalColor));
        tabs[position + 1].setTextColor((Integer) evaluator.evaluate(positionOffset, normalColor, selectedColor));
    }

    public void showBadge(int index, boolean show) {
        if (index >= 0 && index < badges.length) {
            badges[index].setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 重新读取颜色（如日夜模式切换后）
     */
    public void reset() {
        normalColor = getResources().getColor(R.color.tab_text_normal);
        selectedColor = getResources().getColor(R.color.tab_text_selected);
        // Reapplying the stored index makes the new colours show at once.
        selectTab(selectedIndex);
    }
}
