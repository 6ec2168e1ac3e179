/*
 * Binds answer comments to recycled rows and sends each tap one of two ways. A tap on the avatar
 * opens that user's profile timeline. A tap elsewhere on the row aims the shared comment input at
 * the comment's author by setting its hint and target uid. Each row's child views are cached once
 * in a ViewHolder kept as the row's tag. The comment being shown is stored as the tag of both
 * clickable views, so one listener can read it back.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 回答的评论列表: 点别人的评论即回复 Ta (问题锁定后不能回复), 发送由页面完成
 */
public class AnswerCommentListAdapter extends BaseAdapter {
    /**
     * Held by reference: the adapter reads the caller's list directly, so changes to it appear
     * after notifyDataSetChanged.
     */
    private final List<QuestionAnswerCommentsInfo> comments;
    private final Context context;
    private final NewCommentInputView inputView;
    /**
     * Starts at 0, so replies are allowed until setLock(1) is called; only the value 1 blocks
     * them.
     */
    private int lock;

    public AnswerCommentListAdapter(List<QuestionAnswerCommentsInfo> comments, Context context,
                                    NewCommentInputView inputView, AutoListView listView) {
        this.comments = comments;
        this.context = context;
        this.inputView = inputView;
    }

    /**
     * 1: 问题已锁定
     */
    public void setLock(int lock) {
        this.lock = lock;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public QuestionAnswerCommentsInfo getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the comment when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_answer_comment_list, parent, false);
            holder = new ViewHolder();
            holder.userNameText = (TextView) view.findViewById(R.id.answer_user_name);
            holder.contentText = (TextView) view.findViewById(R.id.answer);
            holder.timeText = (TextView) view.findViewById(R.id.time);
            holder.avatarView = (RoundImageView) view.findViewById(R.id.user_icon);
            holder.itemView = view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QuestionAnswerCommentsInfo comment = comments.get(position);
        holder.userNameText.setText(comment.getUser_name());
        SpanUtil.decorateTextView(holder.contentText, null, comment.getMessage());
        // A negative time shows the fixed text 刚刚 instead of going through TimeUtils.
        holder.timeText.setText(comment.getTime() < 0 ? "刚刚" : TimeUtils.getUpdateTimeStringAddTime(comment.getTime()));
        ImageLoader.getInstance().displayImage(comment.getAvatar_file(), holder.avatarView,
                ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior,
                        R.drawable.place_holder_senior));
        // The tags and listeners are reset on every bind, because a recycled row would otherwise
        // hand the listener the comment it showed before.
        holder.avatarView.setTag(comment);
        holder.avatarView.setOnClickListener(clickListener);
        holder.itemView.setTag(comment);
        holder.itemView.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Shared by both views and told apart by view id. user_icon always opens the profile, whatever
     * the lock. Any other id is treated as a row tap, which opens the reply input only when lock
     * is not 1 and the comment's uid differs from the current user's, so tapping your own comment
     * does nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QuestionAnswerCommentsInfo comment = (QuestionAnswerCommentsInfo) v.getTag();
            if (v.getId() == R.id.user_icon) {
                ProfileTimelineActivity.startActivity(context, comment.getUid(), comment.getUser_name());
            } else if (lock != 1 && comment.getUid() != UserUtil.getUid(context)) {
                inputView.showInput();
                // Fills the {0} placeholder with the author's name: an author named xx gives
                // 回复xx的评论.
                inputView.setHintText("回复{0}的评论".replace("{0}", comment.getUser_name()));
                inputView.setToUser(comment.getUid());
            }
        }
    };

    /**
     * Caches the five looked-up views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView userNameText;
        TextView contentText;
        TextView timeText;
        RoundImageView avatarView;
        View itemView;
    }
}
