/*
 * Represents one comment with its user, a second User in at_user, content, counts, an approval
 * indicator and an option number, and flattens it to a Parcel. The two nested User values go
 * through writeValue and readValue, while the other fields use typed writes and reads.
 * writeToParcel and the Parcel constructor share one field order, and every change must keep both
 * sides in step.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    private User user;
    private int has_approval;
    private int comment_id;
    private String content;
    private int add_time;
    /**
     * A second User reference stored separately from user. Either may be null.
     */
    private User at_user;
    private int comment_count;
    private String option_no;

    public Comment() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public User getAt_user() {
        return at_user;
    }

    public void setAt_user(User at_user) {
        this.at_user = at_user;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getOption_no() {
        return option_no;
    }

    public void setOption_no(String option_no) {
        this.option_no = option_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: user, has_approval, comment_id, content, add_time, at_user, comment_count,
        // option_no, and the constructor repeats it exactly. Each User is written with a type tag,
        // so null users survive the round trip. A non-null user must be a type the Parcel can
        // write.
        dest.writeValue(this.user);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.comment_id);
        dest.writeString(this.content);
        dest.writeInt(this.add_time);
        dest.writeValue(this.at_user);
        dest.writeInt(this.comment_count);
        dest.writeString(this.option_no);
    }

    protected Comment(Parcel in) {
        // Comment's class loader lets readValue locate the User creator. Each cast holds only if
        // that slot held a User or null.
        this.user = (User) in.readValue(Comment.class.getClassLoader());
        this.has_approval = in.readInt();
        this.comment_id = in.readInt();
        this.content = in.readString();
        this.add_time = in.readInt();
        this.at_user = (User) in.readValue(Comment.class.getClassLoader());
        this.comment_count = in.readInt();
        // option_no is a String, so a null written here comes back null.
        this.option_no = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
