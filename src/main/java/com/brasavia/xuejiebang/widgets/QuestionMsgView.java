/*
 * Shows a badge with the number of pending vote messages and hides itself when there are none.
 * init inflates the layout, binds the child views, fetches the shared MessageCenter and calls
 * refreshCount once, so the badge matches the message state at construction; callers run
 * refreshCount again when that state changes. A click anywhere on the view opens
 * NewMessageActivity using the construction context.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.NewMessageActivity;

public class QuestionMsgView extends LinearLayout
{
    @Bind(R.id.count_tv)
    TextView         countTv;
    @Bind(R.id.bg_iv)
    ImageView        bgIv;
    @Bind(R.id.container)
    FrameLayout      container;

    private int      offsetX, offsetY;
    private float    touchX, touchY;
    private Scroller scroller;
    private MessageCenter messageCenter;
    public QuestionMsgView(Context context)
    {
        super(context);
        init(context);
    }

    public QuestionMsgView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public QuestionMsgView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context)
    {
        scroller = new Scroller(context);
        LayoutInflater.from(context).inflate(R.layout.view_question_msg, this, true);
        // Binding must come after inflation, because the bound views live in the inflated
        // children; refreshCount below needs countTv to be bound already.
        ButterKnife.bind(this);

        messageCenter = MessageCenter.getInstance();

        refreshCount();

        setOnClickListener(new View.OnClickListener()
        {

            @Override
            @Instrumented
            public void onClick(View v)
            {
                // Reports the click to the GrowingIO analytics agent before handling it.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, NewMessageActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Adds the vote and not-vote counts of the message center's current message. Example: 40 + 60
     * = 100 shows "99+", and 99 also shows "99+" because the test is >= 99; 3 + 0 shows "3"; a sum
     * of 0 or less hides the whole view with GONE, so it takes no space in the layout.
     */
    public void refreshCount()
    {
        XjbMessage xjbMessage = messageCenter.getMessage();
        int voteCount = xjbMessage.getVote_count();
        int vote_count = xjbMessage.getNot_vote_count();
        int count = voteCount + vote_count;
        if (count > 0)
        {
            if (count >= 99) {
                countTv.setText("99+");
            } else {
                countTv.setText(count + "");
            }
            this.setVisibility(VISIBLE);
        }
        else
        {
            this.setVisibility(GONE);
        }


    }
}
