/*
 * Shows the user's wishes in a ListView, one wish per row, with a recycled ViewHolder. Each row
 * shows the wish content, its first topic (if it has one) and a new-comment badge. The badge's
 * marker view also appears when only a topic is present.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Wish;

import java.util.List;

public class MyWishListAdapter extends BaseAdapter {

    private Context context;
    private List<Wish> wishes;

    public MyWishListAdapter(Context context, List<Wish> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public Wish getItem(int i) {
        return wishes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the row's child views so a recycled row can skip the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView contentTv;
        private TextView topicTv;
        private TextView countTv;
        private View mesView;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_wish_list, null, false);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.topicTv = (TextView) convertView.findViewById(R.id.topic_tv);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
            viewHolder.mesView = convertView.findViewById(R.id.mes_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Wish wish = getItem(i);
        // Only the first tag is shown, wrapped in '#'. For example, a tag titled Study shows as
        // "#Study#"; with no tags the label is hidden.
        if (wish.getTags() != null && wish.getTags().size() > 0) {
            viewHolder.topicTv.setVisibility(View.VISIBLE);
            // The cast is needed because getTags() does not give back Tag elements directly here.
            viewHolder.topicTv.setText("#" + ((Tag) wish.getTags().get(0)).getTag_title() + "#");
        } else {
            viewHolder.topicTv.setVisibility(View.GONE);
        }
        viewHolder.contentTv.setText(wish.getContent());
        if (wish.getNotify_comment_count() > 0) {
            // Concatenating with "" turns the count into text, so setText gets a CharSequence and
            // not an int that it would treat as a resource id.
            viewHolder.countTv.setText("" + wish.getNotify_comment_count());
            viewHolder.countTv.setVisibility(View.VISIBLE);
            viewHolder.mesView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.countTv.setVisibility(View.GONE);
            // With no new comments, the count is hidden and mesView follows the topic label. A
            // wish with a tag and a count of 0 still shows mesView; a wish with neither hides
            // both.
            viewHolder.mesView.setVisibility(viewHolder.topicTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
