/*
 * Describes a channel with a title, logo, id and two message counts, and copies those five fields
 * through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {
    private String title;
    /**
     * message_count and message_total_count are separate ints. Nothing in this class ties one to
     * the other or keeps either non-negative.
     */
    private int message_count;
    private int id;
    private int message_total_count;
    private String logo;

    public Channel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessage_total_count() {
        return message_total_count;
    }

    public void setMessage_total_count(int message_total_count) {
        this.message_total_count = message_total_count;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title, message_count, id, message_total_count, logo, and the constructor
        // reads the same order. Three ints sit in a row, so swapping two of them on one side would
        // silently exchange the counts or the id rather than fail.
        dest.writeString(this.title);
        dest.writeInt(this.message_count);
        dest.writeInt(this.id);
        dest.writeInt(this.message_total_count);
        dest.writeString(this.logo);
    }

    /**
     * Null strings are restored as null, and each int is restored as written.
     */
    protected Channel(Parcel in) {
        this.title = in.readString();
        this.message_count = in.readInt();
        this.id = in.readInt();
        this.message_total_count = in.readInt();
        this.logo = in.readString();
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
