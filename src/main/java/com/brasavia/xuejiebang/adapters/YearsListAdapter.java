/*
 * Shows an array of strings, one per row, in a single text field of the city_list_item layout. The
 * array is held by reference, and rows are recycled through a ViewHolder kept in each view's tag.
 * getItemName returns the same element as getItem but already typed as a String, so callers need
 * no cast.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class YearsListAdapter extends BaseAdapter {

    private String[] items = null;
    private LayoutInflater inflater = null;
    private ViewHolder holder = null;

    /**
     * 构造器
     *
     * @param context Context
     * @param items   入学年份数组
     */
    public YearsListAdapter(Context context, String[] items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 获取名称
     *
     * @param i int
     * @return String
     */
    public String getItemName(int i) {
        return items[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view keeps its holder in its tag, so the lookup runs only on the first
        // inflate.
        if (view == null) {
            view = inflater.inflate(R.layout.city_list_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameText.setText(items[i]);
        return view;
    }


    static class ViewHolder {
        TextView nameText;
    }
}
