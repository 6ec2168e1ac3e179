/*
 * Event carrying a type code and a post id. The fuller constructor also carries a comment and the
 * page context it came from.
 */
package com.brasavia.xuejiebang.events;

import android.content.Context;

import com.brasavia.xuejiebang.model.Comment;

public class CommentEvent {
    private int type;
    private int postId;
    private Comment comment;
    /**
     * Null when the two-argument constructor is used; the same holds for comment until setComment
     * runs.
     */
    private Context context;

    public CommentEvent(int type, int postId) {
        this.type = type;
        this.postId = postId;
    }

    /**
     * @param context 发出评论的页面
     */
    public CommentEvent(int type, int postId, Comment comment, Context context) {
        this(type, postId);
        this.comment = comment;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same field as getType.
     */
    public int getCode() {
        return type;
    }

    public int getPostId() {
        return postId;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
