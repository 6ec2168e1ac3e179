/*
 * Wraps one major name as a string and parcels just that string, so a null name round-trips as
 * null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Major implements Parcelable {
    private String major;

    public Major() {
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the whole parcel body, so the constructor must read exactly one
        // string.
        dest.writeString(this.major);
    }

    protected Major(Parcel in) {
        this.major = in.readString();
    }

    public static final Creator<Major> CREATOR = new Creator<Major>() {
        @Override
        public Major createFromParcel(Parcel source) {
            return new Major(source);
        }

        @Override
        public Major[] newArray(int size) {
            return new Major[size];
        }
    };
}
