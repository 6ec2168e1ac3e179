/*
 * A Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so unparcelling yields a fresh empty instance and consumes no bytes from the stream.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WishComment implements Parcelable {

    public WishComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected WishComment(Parcel in) {
    }

    public static final Creator<WishComment> CREATOR = new Creator<WishComment>() {
        @Override
        public WishComment createFromParcel(Parcel source) {
            return new WishComment(source);
        }

        @Override
        public WishComment[] newArray(int size) {
            return new WishComment[size];
        }
    };
}
