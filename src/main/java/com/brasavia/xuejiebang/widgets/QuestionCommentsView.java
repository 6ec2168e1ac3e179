/*
 * Vertical list that rebuilds one TextView per comment on every setData call. It accepts either
 * Comment or QuestionAnswerCommentsInfo items and formats each through SpanUtil as a name plus a
 * body.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.utils.SpanUtil;

import java.util.List;

/**
 * 回答下方的评论列表，每条显示“用户名：内容”
 */
public class QuestionCommentsView extends LinearLayout {

    public QuestionCommentsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public QuestionCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<?> comments) {
        // Old rows are removed first, so passing a null list leaves the view empty.
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (Object item : comments) {
            TextView tv = new TextView(getContext());
            if (item instanceof Comment) {
                Comment comment = (Comment) item;
                // A comment with no user gets an empty name instead of failing on the lookup.
                SpanUtil.decorateTextView(tv, comment.getUser() == null ? "" : comment.getUser().getUser_name(), comment.getContent());
            } else if (item instanceof QuestionAnswerCommentsInfo) {
                QuestionAnswerCommentsInfo info = (QuestionAnswerCommentsInfo) item;
                SpanUtil.decorateTextView(tv, info.getUser_name(), info.getMessage());
            }
            // Items of any other type still add a row, but with no text set.
            addView(tv);
        }
    }
}
