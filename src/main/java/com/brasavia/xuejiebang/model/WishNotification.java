/*
 * Holds two int values, comment and mine, behind plain getters and setters; unlike the other
 * models here, it does not implement Parcelable.
 */
package com.brasavia.xuejiebang.model;

public class WishNotification {

    private int comment;
    private int mine;

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getMine() {
        return mine;
    }

    public int getComment() {
        return comment;
    }
}
