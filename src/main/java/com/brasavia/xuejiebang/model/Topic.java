/*
 * Holds a topic record of two title strings, two int ids, a picture string and a discussion count
 * as plain mutable fields, and makes it Parcelable so it can be flattened into an Android Parcel
 * and rebuilt. writeToParcel writes the six fields in a fixed order. The protected Parcel
 * constructor reads them back in that same order, and CREATOR calls it when the framework
 * unparcels an instance.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
    private String topic_title;
    private int topic_id;
    private String topic_pic;
    private int discuss_count;
    private String title;
    private int id;

    public Topic() {
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public int getDiscuss_count() {
        return discuss_count;
    }

    public void setDiscuss_count(int discuss_count) {
        this.discuss_count = discuss_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so this order (string, int, string, int, string,
        // int) must match the reads in Topic(Parcel) exactly. A null string survives the round
        // trip because writeString records null and readString returns it.
        dest.writeString(this.topic_title);
        dest.writeInt(this.topic_id);
        dest.writeString(this.topic_pic);
        dest.writeInt(this.discuss_count);
        dest.writeString(this.title);
        dest.writeInt(this.id);
    }

    protected Topic(Parcel in) {
        this.topic_title = in.readString();
        this.topic_id = in.readInt();
        this.topic_pic = in.readString();
        this.discuss_count = in.readInt();
        this.title = in.readString();
        this.id = in.readInt();
    }

    /**
     * The framework looks this field up by the exact name CREATOR. newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
