/*
 * Holds a comment's author, text, approval flag, comment and moment ids and add time. It writes
 * them to a Parcel in the order user, content, has_approval, comment_id, moment_id, add_time, and
 * the protected constructor, called through CREATOR, reads them back in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentComment implements Parcelable {
    private User user;
    private String content;
    private int has_approval;
    private int comment_id;
    private int moment_id;
    private int add_time;

    public MomentComment() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // user goes through writeValue, so it may be null. A non-null user must be a kind that
        // Parcel.writeValue can write, or writing throws.
        dest.writeValue(this.user);
        dest.writeString(this.content);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.comment_id);
        dest.writeInt(this.moment_id);
        dest.writeInt(this.add_time);
    }

    protected MomentComment(Parcel in) {
        // Each read must match the write order above. The MomentComment class loader lets
        // readValue resolve the User class named in the parcel.
        this.user = (User) in.readValue(MomentComment.class.getClassLoader());
        this.content = in.readString();
        this.has_approval = in.readInt();
        this.comment_id = in.readInt();
        this.moment_id = in.readInt();
        this.add_time = in.readInt();
    }

    /**
     * The framework finds this static field by name when it rebuilds a MomentComment from a
     * parcel.
     */
    public static final Creator<MomentComment> CREATOR = new Creator<MomentComment>() {
        @Override
        public MomentComment createFromParcel(Parcel source) {
            return new MomentComment(source);
        }

        @Override
        public MomentComment[] newArray(int size) {
            return new MomentComment[size];
        }
    };
}
