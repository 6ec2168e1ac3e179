/*
 * Shows a banner with the number of pending moment messages held by NotifyMsgCenter, and hides it
 * when there are none. Type 0, which the XML constructors also use, inflates one layout; any other
 * type inflates the student layout. Both layouts must contain container and title_tv. The whole
 * view is clickable through MomentMsgClickListener, and updateNotifyMsg must be called again when
 * the count changes.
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

import unnamed.MomentMsgClickListener;

public class MomentMsgHeaderView extends FrameLayout {

    private NotifyMsgCenter notifyMsgCenter;
    private LinearLayout container;
    private TextView titleView;
    private View.OnClickListener clickListener;
    private Context context;

    public MomentMsgHeaderView(Context context,int type) {
        super(context);
        init(context,type);
    }

    public MomentMsgHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,0);
    }

    public MomentMsgHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,0);
    }

    private void init(Context context,int type) {

        this.context = context;
        this.notifyMsgCenter = NotifyMsgCenter.getInstence(context);
        if(type==0){
            LayoutInflater.from(context).inflate(R.layout.header_view_moment_msg, this, true);
        }else{
            LayoutInflater.from(context).inflate(R.layout.header_view_student_moment_msg, this, true);
        }

        container = (LinearLayout)findViewById(R.id.container);
        titleView = (TextView)findViewById(R.id.title_tv);
        initListener();
        updateNotifyMsg();
    }

    public void updateNotifyMsg(){
        int momtentMsgCount = notifyMsgCenter.getMomentMsgList().size();
        if(momtentMsgCount > 0) {
            titleView.setText(
                    getContext().getString(R.string.notify_msg_count).replace("{0}", "" + momtentMsgCount));
            container.setVisibility(VISIBLE);
        }else{
            container.setVisibility(GONE);
        }
    }

    public void setVisible(boolean visible){
        // Only the inner container is toggled, and the next updateNotifyMsg overrides this choice
        // based on the count.
        container.setVisibility(visible?VISIBLE:GONE);
    }

    private void initListener() {
        clickListener = new MomentMsgClickListener(this);
        // Set on this frame rather than the container, so a tap anywhere in the view triggers it.
        setOnClickListener(clickListener);
    }

}
