/*
 * Pairs a college name with a count, both kept as strings, and copies them through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class College implements Parcelable {
    private String college;
    /**
     * The count is a String, so any arithmetic needs parsing by the caller, and it may be null.
     */
    private String count_num;

    public College() {
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // college goes first and count_num second, matching the constructor. As both are strings,
        // a mismatch would swap them silently.
        dest.writeString(this.college);
        dest.writeString(this.count_num);
    }

    protected College(Parcel in) {
        this.college = in.readString();
        this.count_num = in.readString();
    }

    public static final Creator<College> CREATOR = new Creator<College>() {
        @Override
        public College createFromParcel(Parcel source) {
            return new College(source);
        }

        @Override
        public College[] newArray(int size) {
            return new College[size];
        }
    };
}
