/*
 * Immutable vote update holding a type code, post id, vote count and list position, all fixed by
 * the single constructor.
 */
package com.brasavia.xuejiebang.events;

/**
 * 时间线点赞事件
 */
public class LikeEvent {
    private int type;
    private int postId;
    private int voteCount;
    /**
     * Stored as given; nothing here checks it against any list size.
     */
    private int position;

    public LikeEvent(int type, int postId, int voteCount, int position) {
        this.type = type;
        this.postId = postId;
        this.voteCount = voteCount;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPostId() {
        return postId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getPosition() {
        return position;
    }
}
