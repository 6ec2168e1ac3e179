/*
 * Holds one related topic as an id, a title, discuss_count and a picture string, and carries it
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * handle the four fields in the same int, String, int, String order, and CREATOR wraps that
 * constructor.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:相关话题
 */

public class QuestionTopic implements Parcelable {

    private int topic_id;
    private String topic_title;
    private int discuss_count;
    private String topic_pic;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public int getDiscuss_count() {
        return discuss_count;
    }

    public void setDiscuss_count(int discuss_count) {
        this.discuss_count = discuss_count;
    }

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public QuestionTopic() {
    }

    /**
     * Must stay a public static final field named CREATOR, since Android finds it by that name
     * when reading a QuestionTopic from a Parcel.
     */
    public static final Creator<QuestionTopic> CREATOR = new Creator<QuestionTopic>() {
        @Override
        public QuestionTopic createFromParcel(Parcel source) {
            return new QuestionTopic(source);
        }

        @Override
        public QuestionTopic[] newArray(int size) {
            return new QuestionTopic[size];
        }
    };

    @Override
    public String toString() {
        return "QuestionTopic{" +
                "topic_id=" + topic_id +
                ", topic_title='" + topic_title + '\'' +
                ", discuss_count=" + discuss_count +
                ", topic_pic='" + topic_pic + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match QuestionTopic(Parcel); swapping topic_title and discuss_count on one
     * side only would read a string where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topic_id);
        dest.writeString(this.topic_title);
        dest.writeInt(this.discuss_count);
        dest.writeString(this.topic_pic);
    }

    protected QuestionTopic(Parcel in) {
        this.topic_id = in.readInt();
        this.topic_title = in.readString();
        this.discuss_count = in.readInt();
        this.topic_pic = in.readString();
    }
}
