/*
 * Holds a coin count and a has_sign_in indicator, both ints, and parcels them in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Coin implements Parcelable {
    private int coin;
    /**
     * An int rather than a boolean. The class stores any value given, and a new instance starts at
     * 0.
     */
    private int has_sign_in;

    public Coin() {
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getHas_sign_in() {
        return has_sign_in;
    }

    public void setHas_sign_in(int has_sign_in) {
        this.has_sign_in = has_sign_in;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so writing them in a different order from the constructor's reads
        // would swap them without any error.
        dest.writeInt(this.coin);
        dest.writeInt(this.has_sign_in);
    }

    protected Coin(Parcel in) {
        this.coin = in.readInt();
        this.has_sign_in = in.readInt();
    }

    public static final Creator<Coin> CREATOR = new Creator<Coin>() {
        @Override
        public Coin createFromParcel(Parcel source) {
            return new Coin(source);
        }

        @Override
        public Coin[] newArray(int size) {
            return new Coin[size];
        }
    };
}
