/*
 * Event identified by one integer fixed at construction. Optional ids, a list position and like,
 * vote and comment counts can be set afterwards through setters.
 */
package com.brasavia.xuejiebang.events;

/**
 * 以一个整数标明事件的 EventBus 事件, 可附带动态/评论的计数
 */
public class IntEvent {
    /**
     * getMsg, getType, getCode, getValue and a all return this field, and it is the only value the
     * constructor sets.
     */
    private int msg;
    private int id;
    /**
     * The extra fields default to 0 until a setter runs, so a receiver cannot tell an unset value
     * from a real 0.
     */
    private int momentId;
    private int position;
    private int like_count;
    /**
     * Stored as an int rather than a boolean; this class gives it no meaning beyond the number.
     */
    private int has_vote;
    private int comment_count;

    public IntEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public int getType() {
        return msg;
    }

    public int getCode() {
        return msg;
    }

    public int getValue() {
        return msg;
    }

    public int a() {
        return msg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
