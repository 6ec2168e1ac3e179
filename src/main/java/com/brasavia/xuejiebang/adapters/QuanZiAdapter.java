/*
 * Lists channels mixed with section headings. The list holds Channel objects and Strings. A String
 * shows as a title row that cannot be clicked. A Channel shows as a row with an unread-count
 * badge, a total-content line and a logo, and tapping it opens ChannelActivity with the channel
 * and its position. Both kinds use one layout and one holder, while the view type keeps their
 * recycled rows apart.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.ui.ChannelActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;

import java.util.List;

public class QuanZiAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_FOOTER = 2;
    TextView titleView;
    private List<Object> channels = null;
    Context context = null;

    public QuanZiAdapter(Context context, List<Object> channels) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 多类型View,根据是否是选项类型确定,而非position.
    @Override
    public int getViewTypeCount() {
        // Two types, matching the values 0 and 1 that getItemViewType returns. ListView expects
        // type values from 0 up to one less than this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a String is a title. Any other object is counted as an item.
        return channels.get(position) instanceof String ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled title rows ignore clicks and cannot be selected.
        return getItemViewType(position) != TYPE_TITLE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Titles and channels use the same layout and differ only in which widgets are hidden.
            convertView = LayoutInflater.from(context).inflate(R.layout.aaaaa_quanzi_item, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
            holder.totalContentTv = (TextView) convertView.findViewById(R.id.total_content_tv);
            holder.itemView = convertView.findViewById(R.id.item);
            holder.iconLeft = (ImageView) convertView.findViewById(R.id.icon_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (channels.get(position) instanceof Channel) {
            final Channel channel = (Channel) channels.get(position);
            holder.titleTv.setText(channel.getTitle() + "");
            // The badge is hidden when the count is below 1, for example 0, and shown when it is 1
            // or more.
            if (channel.getMessage_count() < 1) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
            }
            holder.countTv.setText(channel.getMessage_count() + "");
            // A total of 12 gives "已产生12条内容".
            holder.totalContentTv.setText("已产生" + channel.getMessage_total_count() + "条内容");
            // The same circle drawable is passed for all three image option slots.
            ImageLoader.getInstance().displayImage(channel.getLogo(), holder.iconLeft, ImageUtils.getOptions(R.drawable.senior_circle, R.drawable.senior_circle, R.drawable.senior_circle));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChannelActivity.class);
                    // Intent extras accept only serializable or parcelable objects, so Channel
                    // must be one of these for this call to compile.
                    intent.putExtra("model", channel);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } else if (channels.get(position) instanceof String) {
            // ListView reuses a row only for an item of the same view type, so a row whose widgets
            // were hidden here is only ever reused for another title.
            holder.titleTv.setText((String) channels.get(position));
            holder.countTv.setVisibility(View.GONE);
            holder.totalContentTv.setVisibility(View.GONE);
            holder.iconLeft.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView countTv;
        TextView totalContentTv;
        ImageView iconLeft;
        View itemView;

        private ViewHolder() {}
    }


}
