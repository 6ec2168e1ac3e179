/*
 * A pair of strings, value and key, that can be sent as a Parcel. The two are written and read in
 * the same order, value first.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Rules implements Parcelable {
    private String value;
    private String key;

    public Rules() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads value before key. Swapping the order on only one side would
        // silently exchange the two strings.
        dest.writeString(this.value);
        dest.writeString(this.key);
    }

    protected Rules(Parcel in) {
        this.value = in.readString();
        this.key = in.readString();
    }

    public static final Creator<Rules> CREATOR = new Creator<Rules>() {
        @Override
        public Rules createFromParcel(Parcel source) {
            return new Rules(source);
        }

        @Override
        public Rules[] newArray(int size) {
            return new Rules[size];
        }
    };
}
