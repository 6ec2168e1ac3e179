/*
 * A single vote-option input row: every constructor inflates item_question_vote_edit into this
 * layout and binds voteCount and voteLine, so the hint and content methods work right after
 * construction. Callers set the placeholder with setEditHint and read the typed option with
 * getVoteContent.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionVoteEditView extends LinearLayout
{
    @Bind(R.id.vote_count)
    EditText voteCount;
    @Bind(R.id.vote_line)
    View voteLine;

    public QuestionVoteEditView(Context context)
    {
        super(context);
        init(context);
    }

    public QuestionVoteEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public QuestionVoteEditView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This constructor calls a LinearLayout constructor that exists only from API 21 on, so only
     * newer platforms can use it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuestionVoteEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.item_question_vote_edit, this, true);
        // Binding must follow inflation, since voteCount and voteLine are found among the inflated
        // children.
        ButterKnife.bind(this);
    }

    public void setEditHint(String hint)
    {
        voteCount.setHint(hint);
    }

    /**
     * Leading and trailing whitespace is removed, so an entry of only spaces yields an empty
     * string.
     */
    public String getVoteContent()
    {
        return voteCount.getText().toString().trim();
    }
}
