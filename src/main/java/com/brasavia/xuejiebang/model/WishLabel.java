/*
 * Pairs a topic id with a topic title and makes the pair Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WishLabel implements Parcelable {
    private String topic_title;
    private int topic_id;

    public WishLabel() {
    }

    /**
     * Takes the id before the title, while the parcel stores the title first; the argument order
     * and the parcel order are independent.
     */
    public WishLabel(int topic_id, String topic_title) {
        this.topic_id = topic_id;
        this.topic_title = topic_title;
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
        // Title as a string, then id as an int. WishLabel(Parcel) must read in this same order, or
        // readString would consume the bytes of the int.
        dest.writeString(this.topic_title);
        dest.writeInt(this.topic_id);
    }

    protected WishLabel(Parcel in) {
        this.topic_title = in.readString();
        this.topic_id = in.readInt();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates.
     */
    public static final Creator<WishLabel> CREATOR = new Creator<WishLabel>() {
        @Override
        public WishLabel createFromParcel(Parcel source) {
            return new WishLabel(source);
        }

        @Override
        public WishLabel[] newArray(int size) {
            return new WishLabel[size];
        }
    };
}
