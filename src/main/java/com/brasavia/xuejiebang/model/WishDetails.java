/*
 * Bundles one Wish with its list of WishComment entries and parcels both in that order, so Wish
 * and WishComment must themselves implement Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WishDetails implements Parcelable{

    private Wish info;
    private List<WishComment> comments;

    public Wish getInfo() {
        return info;
    }

    public void setInfo(Wish info) {
        this.info = info;
    }

    public List<WishComment> getComments() {
        return comments;
    }

    public void setComments(List<WishComment> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the Wish's class name before its data so the reader can find the
        // right creator; a null info is written as a null marker and read back as null.
        dest.writeParcelable(this.info, 0);
        dest.writeTypedList(this.comments);
    }

    public WishDetails() {
    }

    protected WishDetails(Parcel in) {
        // Wish's class loader is passed so the class name written above can be resolved; the
        // comments list is read next, matching the write order.
        this.info = in.readParcelable(Wish.class.getClassLoader());
        this.comments = in.createTypedArrayList(WishComment.CREATOR);
    }

    public static final Parcelable.Creator<WishDetails> CREATOR = new Parcelable.Creator<WishDetails>() {
        @Override
        public WishDetails createFromParcel(Parcel source) {
            return new WishDetails(source);
        }

        @Override
        public WishDetails[] newArray(int size) {
            return new WishDetails[size];
        }
    };
}
