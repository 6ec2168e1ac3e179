/*
 * A preview of up to six comments under a moment or an answer, plus a "more" link when the total
 * count goes past six. `initView` fills a fixed list of six emoji-capable text slots. Each
 * `set...Comments` call rebinds those slots in order, hiding the unused ones and attaching click
 * and long-click handlers that pass the comment to one shared item listener. The listener is
 * cleared when the view is detached, so a host that re-attaches it must set the listener again.
 */
package com.brasavia.xuejiebang.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentComment;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.model.QuestionAnswerInfo;
import com.brasavia.xuejiebang.ui.AnswerDetailActivity;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.utils.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends FrameLayout {

    private EmojiconTextView commentView0;
    private EmojiconTextView commentView1;
    private EmojiconTextView commentView2;
    private EmojiconTextView commentView3;
    private EmojiconTextView commentView4;
    private EmojiconTextView commentView5;
    private TextView moreView;

    /**
     * Declared raw, so the same listener receives `MomentComment` items from `setMomentComments`
     * and `QuestionAnswerCommentsInfo` items from `setAnswerComments`.
     */
    OnCommentItemClickListener itemClickListener;

    /**
     * Slot order tv0 to tv5 matches comment list order; index i of the comments goes to slot i.
     */
    private List<EmojiconTextView> commentViews = new ArrayList<>();

    public void setOnCommentItemClickListener(OnCommentItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CommentsView(Context context) {
        super(context);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comments, this, true);
        commentView0 = (EmojiconTextView) findViewById(R.id.tv0);
        commentView1 = (EmojiconTextView) findViewById(R.id.tv1);
        commentView2 = (EmojiconTextView) findViewById(R.id.tv2);
        commentView3 = (EmojiconTextView) findViewById(R.id.tv3);
        commentView4 = (EmojiconTextView) findViewById(R.id.tv4);
        commentView5 = (EmojiconTextView) findViewById(R.id.tv5);
        moreView = (TextView) findViewById(R.id.more_tv);
        commentViews.add(commentView0);
        commentViews.add(commentView1);
        commentViews.add(commentView2);
        commentViews.add(commentView3);
        commentViews.add(commentView4);
        commentViews.add(commentView5);
    }

    /**
     * The hidden-count text comes from `getComment_count`, not from the size of the loaded list.
     * For example, a total of 10 writes 4 into the "{0}" placeholder. Tapping "more" opens the
     * moment detail screen.
     */
    public void setMomentComments(final Moment moment) {
        List<MomentComment> comments = moment.getComments();
        int total = moment.getComment_count();
        if (total > 6){
            moreView.setVisibility(VISIBLE);
            moreView.setText(getContext().getString(R.string.more_comment_count).replace("{0}", "" + (total - 6)));
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentDetailActivity.startActivity(getContext(), moment);
                }
            });
        }else{
            moreView.setVisibility(GONE);
        }
        // When the list is null, the slots keep whatever visibility and handlers an earlier bind
        // gave them.
        if (comments != null){
            for (int i = 0; i < commentViews.size(); i++){
                EmojiconTextView tv = commentViews.get(i);
                // Only the first six comments are displayed, and extra list entries are ignored.
                // Slots past the list end are set to GONE.
                if (i < comments.size()){
                    final MomentComment comment = comments.get(i);
                    SpanUtil.decorateTextView(tv, comment.getUser().getUser_name(), comment.getContent());
                    tv.setVisibility(VISIBLE);
                    // New handlers replace the previous ones on each bind, because this view may
                    // be reused for another moment. Each handler captures its own final comment.
                    tv.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemLongClickListener(comment);
                            }
                            // Returning true consumes the long press, so a normal click is not
                            // also delivered for the same touch.
                            return true;
                        }
                    });

                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClickListener(comment);

                            }
                        }
                    });
                }else {
                    tv.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same slot binding as `setMomentComments`, but "more" launches the answer detail screen from
     * `activity` for a result with request code 1004. The answer and question title are passed as
     * extras, so the calling activity can react when that screen returns.
     */
    public void setAnswerComments(final QuestionAnswerInfo info, final Activity activity, final String questionTitle){
        List<QuestionAnswerCommentsInfo> comments = info.getComments();
        int total = info.getComment_count();
        if (total > 6){
            moreView.setVisibility(VISIBLE);
            moreView.setText(getContext().getString(R.string.more_comment_count).replace("{0}", "" + (total - 6)));
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AnswerDetailActivity.class);
                    intent.putExtra("extra_answer_comments", info);
                    intent.putExtra("extra_question_title", questionTitle);
                    activity.startActivityForResult(intent, 1004);
                }
            });
        }else{
            moreView.setVisibility(GONE);
        }
        if (comments != null){
            for (int i = 0; i < commentViews.size(); i++){
                EmojiconTextView tv = commentViews.get(i);
                if (i < comments.size()){
                    final QuestionAnswerCommentsInfo answerComment = comments.get(i);
                    SpanUtil.decorateTextView(tv, answerComment.getUser_name(), answerComment.getMessage());
                    tv.setVisibility(VISIBLE);

                    tv.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemLongClickListener(answerComment);
                            }
                            return true;
                        }
                    });

                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClickListener(answerComment);

                            }
                        }
                    });
                }else {
                    tv.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the reference so the host's listener is not held after the view leaves the window.
        itemClickListener = null;
    }

    /**
     * T is the comment type delivered by whichever bind method set up the slots.
     */
    public interface OnCommentItemClickListener<T> {
        void onItemClickListener(T t);
        void onItemLongClickListener(T t);
    }
}
