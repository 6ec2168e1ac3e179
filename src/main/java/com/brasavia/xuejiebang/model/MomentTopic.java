/*
 * Pairs a topic title with its id and parcels them as a string followed by an int.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentTopic implements Parcelable {
    private String topic_title;
    private int topic_id;

    public MomentTopic() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads would make readString consume the
        // int's bytes. Kept in the same order, a title "a" and id 7 come back as "a" and 7.
        dest.writeString(this.topic_title);
        dest.writeInt(this.topic_id);
    }

    protected MomentTopic(Parcel in) {
        this.topic_title = in.readString();
        this.topic_id = in.readInt();
    }

    public static final Creator<MomentTopic> CREATOR = new Creator<MomentTopic>() {
        @Override
        public MomentTopic createFromParcel(Parcel source) {
            return new MomentTopic(source);
        }

        @Override
        public MomentTopic[] newArray(int size) {
            return new MomentTopic[size];
        }
    };
}
