/*
 * Three strings, thumbnail, message and link, with setters and a Parcel round trip. writeToParcel
 * and the protected constructor must agree on field order, and CREATOR is how Android rebuilds the
 * object.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Share implements Parcelable {
    private String thumbnail;
    private String message;
    private String link;

    public Share() {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is thumbnail, message, link, and the constructor reads them back in the same
        // order. A null string is written and read back as null.
        dest.writeString(this.thumbnail);
        dest.writeString(this.message);
        dest.writeString(this.link);
    }

    protected Share(Parcel in) {
        this.thumbnail = in.readString();
        this.message = in.readString();
        this.link = in.readString();
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
