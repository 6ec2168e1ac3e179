/*
 * Shows each WishLabel's topic title as one text row in a list. The inflater is built once from
 * the constructor's context, and each new row keeps its ViewHolder in its tag, so a recycled row
 * skips the view lookup. The holder field is shared by all calls and only holds the holder of the
 * row drawn last.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.WishLabel;

import java.util.List;

public class WishLabelAdapter extends BaseAdapter {

    private List<WishLabel> items = null;

    private LayoutInflater inflater = null;

    private ViewHolder holder = null;

    /**
     * 构造器
     *
     * @param context Context
     * @param items   List
     */
    public WishLabelAdapter(Context context, List<WishLabel> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WishLabel getItem(int i) {
        // Reads straight from the caller's list, so a position outside its size throws.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only rows that have not been inflated yet create a view and holder; recycled rows
            // reuse theirs.
            view = inflater.inflate(R.layout.item_dynamic_topic, null);
            holder = new ViewHolder();
            holder.topicText = (EmojiconTextView) view.findViewById(R.id.topic_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.topicText.setText(items.get(i).getTopic_title());

        return view;
    }

    public static class ViewHolder {
        EmojiconTextView topicText;
    }
}
