package com.brasavia.xuejiebang.notifymsg;

/**
 * Plain holder of up, down and neutral counts for one item. It is not Parcelable, and the counts
 * start at 0.
 */
public class VoteMsg {
    private int id;
    private String title;
    private int upCount;
    private int downCount;
    private int neutralCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getNeutralCount() {
        return neutralCount;
    }

    public void setNeutralCount(int neutralCount) {
        this.neutralCount = neutralCount;
    }
}
