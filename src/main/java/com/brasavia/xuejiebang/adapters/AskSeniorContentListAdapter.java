/*
 * ListView adapter showing one row per College, with its name and the number of seniors followed
 * by the "个学姐" suffix. Rows are recycled through a ViewHolder kept in each view's tag. Row taps go
 * to the OnItemClickLisenter supplied through setItemClickListener.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.College;

import java.util.ArrayList;
import java.util.List;

public class AskSeniorContentListAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Scratch reference that each getView call overwrites; it holds no state for any particular
     * row.
     */
    private ViewHolder holder = null;
    private List<College> colleges = new ArrayList<>();
    /**
     * Stays null until setItemClickListener is called, and a row tap calls it without checking, so
     * it must be set before rows can be tapped.
     */
    private OnItemClickLisenter itemClickListener = null;

    public AskSeniorContentListAdapter(Context context, List<College> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colleges = items;
    }

    public void setItemClickListener(OnItemClickLisenter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public Object getItem(int position) {
        return getCollegeAt(position);
    }

    public College getCollegeAt(int position) {
        return colleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated and its child views are cached in the tag. A recycled view gets
        // its cached holder back instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ask_senior_content, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.province_name);
            holder.countView = (TextView) convertView.findViewById(R.id.senior_count);
            holder.containerView = convertView.findViewById(R.id.item_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the value into text whatever its type.
        holder.nameView.setText(getCollegeAt(position).getCollege() + "");
        holder.countView.setText(getCollegeAt(position).getCount_num() + "个学姐");
        // Attaches a new listener on every bind. It captures this call's final position and looks
        // the college up again when tapped.
        holder.containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemClickListener.onItemClick(getCollegeAt(position));

            }
        });
        return convertView;
    }

    public interface OnItemClickLisenter {
        public void onItemClick(College model);
    }

    static class ViewHolder {
        TextView nameView;
        TextView countView;
        View containerView;
    }

}
