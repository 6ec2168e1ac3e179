/*
 * Vertical scroll picker that adds offset blank rows above and below the items, so the first and
 * last items can sit in the middle row. setItems rebuilds the rows, sizes the view to 2*offset+1
 * rows and selects the first item. After a finger lift, scrollStopChecker polls the scroll
 * position until it stops and snaps to the nearest row through selectIndex, which scrolls, dims
 * the other rows and notifies the listener.
 */
package com.brasavia.xuejiebang.widgets.Wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：上下各留 offset 个空位，停止滚动时对齐到最近的一项并回调
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener onWheelViewListener;
    /**
     * Set this before setItems, because it only takes effect when the rows are rebuilt.
     */
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;

    private final Runnable scrollStopChecker = new Runnable() {
        // The last sampled scroll position, or -1 between checks.
        private int lastY = -1;

        @Override
        public void run() {
            // Samples every 50 ms, and the position must match across two samples before it counts
            // as stopped.
            if (lastY != getScrollY()) {
                lastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (itemHeight > 0) {
                // Rounding picks the nearest row. With 80 px rows, scrollY 130 gives 1.625, so
                // index 2 is selected.
                selectIndex(Math.round(getScrollY() / (float) itemHeight));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        for (String item : items) {
            container.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        // Every row uses the same 40 dp height, so the first row's params give the height of all
        // rows.
        itemHeight = container.getChildAt(0).getLayoutParams().height;
        if (getLayoutParams() != null) {
            // With offset 1 the view is three rows, or 120 dp, tall, which leaves the selected
            // item in the middle row.
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            requestLayout();
        }
        selectIndex(0);
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * 选中名称为 name 的一项（如用户当前的省份）
     */
    public void setDefaultProvinceName(String name) {
        int index = items.indexOf(name);
        // An unknown name falls back to the first item.
        selectIndex(index < 0 ? 0 : index);
    }

    private void selectIndex(final int index) {
        if (items.isEmpty()) {
            return;
        }
        // The index is clamped, so -1 or an index past the end selects the nearest end.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        // The scroll is posted so it runs after any pending layout. index times itemHeight is the
        // scroll at which that item sits in the middle row.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        });
        // The selected row's child index is shifted by offset to skip the leading blanks. That row
        // stays fully opaque and every other row drops to 40%.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setAlpha(i == selectedIndex + offset ? 1f : 0.4f);
        }
        if (onWheelViewListener != null) {
            // The listener fires on every selection, including the one made by setItems.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only the finger lift starts stop detection, so a fling is followed until it settles.
            postDelayed(scrollStopChecker, 50);
        }
        return super.onTouchEvent(ev);
    }
}
