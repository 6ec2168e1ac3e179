/*
 * A question record with a title, a User and an int id, passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the three fields in one fixed order, and
 * CREATOR rebuilds instances from that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedQuestion implements Parcelable {
    private String title;
    private User user;
    private int question_id;

    public RelatedQuestion() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeValue writes a type tag first, so a null user comes back as null. A non-null User
        // must be a type Parcel can write, or this call throws at runtime.
        dest.writeValue(this.user);
        dest.writeInt(this.question_id);
    }

    protected RelatedQuestion(Parcel in) {
        this.title = in.readString();
        // The read order is title, user, id, the same as the write order. Reading out of order
        // shifts every later value.
        this.user = (User) in.readValue(RelatedQuestion.class.getClassLoader());
        this.question_id = in.readInt();
    }

    public static final Creator<RelatedQuestion> CREATOR = new Creator<RelatedQuestion>() {
        @Override
        public RelatedQuestion createFromParcel(Parcel source) {
            return new RelatedQuestion(source);
        }

        @Override
        public RelatedQuestion[] newArray(int size) {
            return new RelatedQuestion[size];
        }
    };
}
