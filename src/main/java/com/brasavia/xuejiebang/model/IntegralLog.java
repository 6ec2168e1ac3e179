/*
 * One entry in a points history, holding a coin amount, a title and an add_time int, parcelled in
 * that order as int, string, int.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralLog implements Parcelable {
    private int coin;
    private String title;
    private int add_time;

    public IntegralLog() {
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, string, int must match the constructor. Swapping title and add_time on
        // only one side would make the reader take the string's length word as an int.
        dest.writeInt(this.coin);
        dest.writeString(this.title);
        dest.writeInt(this.add_time);
    }

    protected IntegralLog(Parcel in) {
        this.coin = in.readInt();
        this.title = in.readString();
        // add_time is kept as a raw int; nothing here converts or checks it.
        this.add_time = in.readInt();
    }

    public static final Creator<IntegralLog> CREATOR = new Creator<IntegralLog>() {
        @Override
        public IntegralLog createFromParcel(Parcel source) {
            return new IntegralLog(source);
        }

        @Override
        public IntegralLog[] newArray(int size) {
            return new IntegralLog[size];
        }
    };
}
