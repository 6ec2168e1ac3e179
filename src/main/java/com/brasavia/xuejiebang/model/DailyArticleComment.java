/*
 * Pairs a comment's text with the user who wrote it and parcels both, the user first and then the
 * content. The Parcel constructor reads them back in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyArticleComment implements Parcelable {
    private User user;
    private String content;

    public DailyArticleComment() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue chooses how to encode the user from its runtime type and records that choice
        // in the parcel, so a null user comes back as null.
        dest.writeValue(this.user);
        dest.writeString(this.content);
    }

    protected DailyArticleComment(Parcel in) {
        // The class loader lets readValue find the user's class; the cast fails at once if the
        // parcel held some other type.
        this.user = (User) in.readValue(DailyArticleComment.class.getClassLoader());
        this.content = in.readString();
    }

    public static final Creator<DailyArticleComment> CREATOR = new Creator<DailyArticleComment>() {
        @Override
        public DailyArticleComment createFromParcel(Parcel source) {
            return new DailyArticleComment(source);
        }

        @Override
        public DailyArticleComment[] newArray(int size) {
            return new DailyArticleComment[size];
        }
    };
}
