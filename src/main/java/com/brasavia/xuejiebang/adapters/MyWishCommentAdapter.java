/*
 * Shows the comments on a wish in a ListView, one comment per row. getView reuses a recycled row
 * and its cached ViewHolder when it can, then writes the comment's time, author and text. The name
 * and avatar are only set when the comment has a user.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class MyWishCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference rather than copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<Comment> comments;

    public MyWishCommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    /**
     * Keeps the four child views found in a row, so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView timeTv;
        private RoundImageView headIv;
        private TextView nameTv;
        private TextView contentTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so layout params from the row's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_wish_comment_list, null, false);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.headIv = (RoundImageView) convertView.findViewById(R.id.head_iv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows get their holder back from the view tag that was set when the row was
            // created.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment comment = getItem(position);
        viewHolder.timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()));
        // When the user is null, the name and avatar are left as they were, so a recycled row can
        // still show the previous commenter.
        if (comment.getUser() != null) {
            viewHolder.nameTv.setText(comment.getUser().getUser_name());
            // A gender of 1 picks the batman drawable; any other value, including 0, picks
            // batwoman.
            viewHolder.headIv.setImageResource(comment.getUser().getGender() == 1 ? R.drawable.batman : R.drawable.batwoman);
        }
        // Turns off clicks on the avatar, so a tap on it is handled like a tap on the rest of the
        // row.
        viewHolder.headIv.setClickable(false);
        viewHolder.contentTv.setText(comment.getContent());

        return convertView;
    }
}
