/*
 * Builds a popup's content as a vertical column of centered text rows, one per entry of the items
 * array, followed by a fixed 取消 row. Tapping an entry reports its index and text to the registered
 * listener and does not dismiss the window here. Tapping 取消 only calls dismiss.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

/**
 * 底部弹出的单选列表（如 回复/复制/删除），最后一项为取消
 */
public class SingleChoicePopWindow extends BasePopupWindowUtil<String[]> {

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    /**
     * Read at click time, so it may be set after the rows are built; while it is null, taps on
     * entries do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SingleChoicePopWindow(Activity activity, String[] items) {
        super(activity, items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View createContentView(String[] items) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white_color);
        // A null array yields only the 取消 row.
        for (int i = 0; items != null && i < items.length; i++) {
            // Final copies for the click handler; the index counts entries of items only, never
            // the 取消 row.
            final int position = i;
            final String text = items[i];
            content.addView(createItem(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, text);
                    }
                }
            }));
        }
        content.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        return content;
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        // 14 dp in pixels, truncated by the cast: at density 2.0 it is 28 px on every side.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }
}
