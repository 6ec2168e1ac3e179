/*
 * Feeds a ListView with topics, one row per list element, showing the picture, title and
 * discussion count. Rows are recycled through a ViewHolder kept in each view's tag, so the three
 * findViewById lookups run only when a row is first inflated. The list is held by reference, so
 * changes the caller makes to it show up on the next getView pass.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Topic;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Topic> topics = null;

    /**
     * 构造器
     *
     * @param context Context
     * @param topics  List
     */
    public TopicListAdapter(Context context, List<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Topic getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so ids follow order, not topic identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already has its holder in its tag, so only a null view needs inflating
        // and looking up.
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent the root's layout params from the XML are dropped.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_topic_list, null, false);
            holder.icon = (RoundImageView) view.findViewById(R.id.iv);
            holder.titleText = (TextView) view.findViewById(R.id.title_tv);
            holder.countText = (TextView) view.findViewById(R.id.count_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Topic topic = getItem(i);
        ImageLoader.getInstance().displayImage(topic.getTopic_pic(), holder.icon, ImageUtils.getOptions());
        holder.titleText.setText(topic.getTopic_title());
        // The string resource holds a "{0}" placeholder that is replaced by the count turned into
        // text. For example, a discussion count of 12 puts "12" where "{0}" was.
        holder.countText.setText(context.getString(R.string.question_count).replace("{0}", topic.getDiscuss_count() + ""));

        return view;
    }

    static final class ViewHolder {
        private RoundImageView icon;
        private TextView titleText;
        private TextView countText;

        private ViewHolder() {}
    }

}
