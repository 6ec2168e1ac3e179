/*
 * Lists IntegralLog entries in a ListView-style adapter, showing each entry's title, signed coin
 * amount and date. getView reuses a recycled row when it is given one. The row's three TextViews
 * are kept in a ViewHolder stored as the row's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.IntegralLog;
import com.brasavia.xuejiebang.utils.TimeUtils;

import java.util.List;

public class IntegralListAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralLog> logs;

    public IntegralListAdapter(Context context, List<IntegralLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    public IntegralLog getLog(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_list, null, false);
            viewHolder.reasonTv = (TextView) convertView.findViewById(R.id.reason_tv);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        IntegralLog log = getLog(position);
        viewHolder.reasonTv.setText(log.getTitle());
        // Negative amounts already carry a minus sign and show in orange. Zero and positive
        // amounts get a "+" and show in green, so -5 shows "-5" and 0 shows "+0".
        if (log.getCoin() < 0) {
            viewHolder.countTv.setText("" + log.getCoin());
            viewHolder.countTv.setTextColor(context.getResources().getColor(R.color.light_orange_color1));
        } else {
            viewHolder.countTv.setText("+" + log.getCoin());
            viewHolder.countTv.setTextColor(context.getResources().getColor(R.color.light_green_color));
        }
        // Only the day is shown, formatted with the yyyy-MM-dd pattern.
        viewHolder.timeTv.setText(TimeUtils.parseTime("yyyy-MM-dd", log.getAdd_time()));
        return convertView;
    }

    private static final class ViewHolder {
        private TextView reasonTv;
        private TextView countTv;
        private TextView timeTv;
    }
}
