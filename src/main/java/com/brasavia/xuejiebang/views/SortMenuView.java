/*
 * Vertical menu of three centered text items built in the constructor. Clicking an item passes its
 * index and the name of the sort-type enum constant at that index to the bound listener under the
 * tag "SortMenu", then posts message 10003 to the bound handler. Until bind is called both are
 * null and clicks do nothing. onShow fades the menu in over 200 ms.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.FragmentListener;

/**
 * 问题列表的排序菜单（最新 / 最热 / 待回答）：选中后以 "SortMenu" 回调排序方式，并通知关闭菜单(10003)
 */
public class SortMenuView extends LinearLayout {
    private static final String[] TITLES = {"最新", "最热", "待回答"};
    private Handler handler;
    private FragmentListener listener;

    public SortMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        // Titles are paired with enum constants by position, so the enum needs at least three
        // constants in the same order as TITLES, or a click throws ArrayIndexOutOfBoundsException.
        final Constant.CATEGORY_SORT_TYPE[] types = Constant.CATEGORY_SORT_TYPE.values();
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick("SortMenu", index, types[index].name(), null);
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(10003);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void bind(Handler handler, FragmentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * 菜单弹出时淡入
     */
    public void onShow() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }
}
