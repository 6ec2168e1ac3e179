/*
 * Describes one comment: the author's uid, name and avatar, the message text and an integer
 * add_time. All five are carried through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleComment implements Parcelable {
    private int uid;
    private String user_name;
    private String message;
    private int add_time;
    private String avatar_file;

    public ArticleComment() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as uid, user_name, message, add_time, avatar_file. The constructor reads in the
        // same order, alternating int and string reads exactly as here.
        dest.writeInt(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.message);
        dest.writeInt(this.add_time);
        dest.writeString(this.avatar_file);
    }

    /**
     * Each read consumes the next value in the parcel. Strings that were null come back null, and
     * ints come back as written with no range check.
     */
    protected ArticleComment(Parcel in) {
        this.uid = in.readInt();
        this.user_name = in.readString();
        this.message = in.readString();
        this.add_time = in.readInt();
        this.avatar_file = in.readString();
    }

    /**
     * The Parcelable framework finds this by the name CREATOR to rebuild single objects and
     * arrays.
     */
    public static final Creator<ArticleComment> CREATOR = new Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel source) {
            return new ArticleComment(source);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
