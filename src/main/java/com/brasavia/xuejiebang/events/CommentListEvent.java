/*
 * Event object that carries either a bare message code or the comment list of one answer together
 * with its comment count. The one-argument constructor sets only msg, and the three-argument one
 * sets only the answer fields, so msg stays 0 there. A receiver can therefore tell the two forms
 * apart by msg.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;

import java.util.List;

public class CommentListEvent {

    /**
     * Codes for msg; neither equals the default 0 that the list-carrying constructor leaves in
     * place.
     */
    public static final int TYPE_COMMENT_LIST_FIRST = 4001;
    public static final int TYPE_COMMENT_LIST_SECOND = 4002;

    private int msg = 0;
    private int answer_id;
    private int comment_count;
    private List<QuestionAnswerCommentsInfo> commentsInfo_ist;

    public CommentListEvent(){}

    public CommentListEvent(int msg) {
        this.msg = msg;
    }

    /**
     * Leaves msg at 0; comment_count is passed in separately and is not worked out from the list's
     * size.
     */
    public CommentListEvent(int answer_id, int comment_count, List<QuestionAnswerCommentsInfo> commentsInfo_ist) {
        this.answer_id = answer_id;
        this.comment_count = comment_count;
        this.commentsInfo_ist = commentsInfo_ist;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public List<QuestionAnswerCommentsInfo> getCommentsInfo_ist() {
        return commentsInfo_ist;
    }

    public void setCommentsInfo_ist(List<QuestionAnswerCommentsInfo> commentsInfo_ist) {
        this.commentsInfo_ist = commentsInfo_ist;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }
}
