/*
 * Holds a file location and a thumbnail string, and copies both through a Parcel in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attach implements Parcelable {
    private String file_location;
    private String thumbnail;

    public Attach() {
    }

    public String getFile_location() {
        return file_location;
    }

    public void setFile_location(String file_location) {
        this.file_location = file_location;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // file_location must come first and thumbnail second to match the constructor. Both are
        // strings, so a mismatch would not throw but would silently swap the two values.
        dest.writeString(this.file_location);
        dest.writeString(this.thumbnail);
    }

    /**
     * Null values are kept as null on reading.
     */
    protected Attach(Parcel in) {
        this.file_location = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Creator<Attach> CREATOR = new Creator<Attach>() {
        @Override
        public Attach createFromParcel(Parcel source) {
            return new Attach(source);
        }

        @Override
        public Attach[] newArray(int size) {
            return new Attach[size];
        }
    };
}
