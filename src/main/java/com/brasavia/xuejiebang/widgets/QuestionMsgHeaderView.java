/*
 * Shows a banner with the combined count of pending question and article messages from
 * NotifyMsgCenter, and hides it when the total is zero. Tapping the container and tapping the
 * cancel button go to two separate listeners that each receive this view. updateNotifyMsg must be
 * called again to refresh the count.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;

import unnamed.QuestionMsgCancelClickListener;
import unnamed.QuestionMsgContainerClickListener;

public class QuestionMsgHeaderView extends FrameLayout {

    private NotifyMsgCenter notifyMsgCenter;
    private LinearLayout container;
    private TextView titleView;
    private View.OnClickListener clickListener;

    public QuestionMsgHeaderView(Context context) {
        super(context);
        init(context);
    }

    public QuestionMsgHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionMsgHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.notifyMsgCenter = NotifyMsgCenter.getInstence(context);

        LayoutInflater.from(context).inflate(R.layout.header_view_question_msg, this, true);

        container = (LinearLayout)findViewById(R.id.container);
        titleView = (TextView)findViewById(R.id.title_tv);
        // The count is shown before the listeners are attached; both steps need container, which
        // is looked up just above.
        updateNotifyMsg();
        initListeners();
    }

    public void updateNotifyMsg(){
        // For example, 2 question messages and 1 article message give a total of 3, which then
        // fills the "{0}" placeholder.
        int questionMsgCount = notifyMsgCenter.getQuestionMsgList().size()
                                +notifyMsgCenter.getArticleMsgList().size();
        if(questionMsgCount > 0) {
            titleView.setText(
                    getContext().getString(R.string.notify_msg_count).replace("{0}", "" + questionMsgCount));
            container.setVisibility(VISIBLE);
        }else{
            container.setVisibility(GONE);
        }
    }

    private void initListeners() {
        container.setOnClickListener(new QuestionMsgContainerClickListener(this));
        // The layout must contain cancle_btn, found anywhere within this view.
        findViewById(R.id.cancle_btn).setOnClickListener(new QuestionMsgCancelClickListener(this));
    }

}
