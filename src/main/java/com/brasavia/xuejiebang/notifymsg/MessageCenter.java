package com.brasavia.xuejiebang.notifymsg;

import android.content.Context;
import android.content.Intent;

import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.service.NotifyMsgIntentService;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide holder of the current XjbMessage. Every change, including clear(), posts the same
 * IntEvent(1012) on the default EventBus.
 */
public class MessageCenter {
    private static MessageCenter instance;
    private XjbMessage message;

    public void setMessage(XjbMessage message) {
        this.message = message;
        EventBus.getDefault().post(new IntEvent(1012));
    }

    /**
     * Never returns null. While no message is stored, it hands out a fresh empty XjbMessage, so
     * all counts read 0 and any change made to that object is not kept.
     */
    public XjbMessage getMessage() {
        if (message == null) {
            return new XjbMessage();
        }
        return message;
    }

    public static MessageCenter getInstance() {
        // Double-checked lock: only the first caller that finds instance null inside the lock
        // creates it.
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    private MessageCenter() {
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, NotifyMsgIntentService.class));
    }

    /**
     * The clear and decrement methods do nothing and post no event while no message is stored.
     */
    public void clearFeedbackCount() {
        if (message != null) {
            message.setFeedback_count(0);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    public void clearWeeklyCount(){
        if (message != null) {
            message.setWeekly_count(0);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    public void clearWelfareCount(){
        if (message != null) {
            message.setWelfare_count(0);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    public void clearVoteCount(){
        if (message != null) {
            message.setVote_count(0);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    public void clearNotVoteCount(){
        if (message != null) {
            message.setNot_vote_count(0);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    /**
     * Clamped at 0: a count of 0 becomes -1 and is then set back to 0. A count of 3 becomes 2.
     */
    public void decrementVoteCount(){
        if (message != null) {
            int vote_count  = message.getVote_count() - 1;
            vote_count = vote_count < 0 ? 0 : vote_count;
            message.setVote_count(vote_count);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    public void decrementNotVoteCount(){
        if (message != null) {
            int notvote_count = message.getNot_vote_count() - 1;
            notvote_count = notvote_count < 0 ? 0 : notvote_count;
            message.setNot_vote_count(notvote_count);
            EventBus.getDefault().post(new IntEvent(1012));
        }
    }

    /**
     * Drops the stored message; later getMessage calls return an empty one.
     */
    public void clear() {
        message = null;
        EventBus.getDefault().post(new IntEvent(1012));
    }
}
