/*
 * Adapts a list of College objects to ListView rows using the same item_dynamic_topic layout and
 * view-holder reuse as ListStringAdapter. Each row shows getCollege in topic_tv.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.College;

import java.util.List;

class ListStringCollegeAdapter extends BaseAdapter {

    private ViewHolder holder = null;
    /**
     * Used as passed in; the count and rows follow whatever the list holds when the ListView asks.
     */
    private List<College> colleges = null;
    private LayoutInflater inflater = null;

    public ListStringCollegeAdapter(Context context, List<College> colleges) {
        this.colleges= colleges;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public Object getItem(int position) {
        return colleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // New rows are inflated only when there is no view to recycle; a recycled row's holder
            // comes back from its tag.
            view = inflater.inflate(R.layout.item_dynamic_topic, null);
            holder = new ViewHolder();
            holder.topicText = (TextView) view.findViewById(R.id.topic_tv);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // Sets the text on every call, so a recycled row always shows the college at its current
        // position.
        holder.topicText.setText(colleges.get(position).getCollege());
        return view;
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        TextView topicText;
    }
}
