/*
 * A single comment row that shows a commenter's name and message from a
 * `QuestionAnswerCommentsInfo`. Every constructor inflates the same row layout into this
 * LinearLayout and caches the two text views, which `setCommentInfo` fills on each bind.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;

public class CommentListItemView extends LinearLayout {

    private TextView nameView = null;
    private TextView contentView = null;

    public CommentListItemView(Context context) {
        super(context);
        initView(context);
    }

    public CommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this overload is
     * limited to Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.question_detail_comment_item, this, true);

        nameView = (TextView) findViewById(R.id.comment_subject_name);
        contentView = (TextView) findViewById(R.id.comment_content);
    }

    /**
     * Reads the name and message from `info` without a null check, so a row must always be given a
     * comment object.
     */
    public void setCommentInfo(QuestionAnswerCommentsInfo info) {
        nameView.setText(info.getUser_name());
        contentView.setText(info.getMessage());
    }
}
