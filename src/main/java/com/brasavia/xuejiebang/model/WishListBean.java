/*
 * Holds a list of Wish items and carries it through a Parcel so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must stay symmetric, each moving only the one
 * list field.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WishListBean implements Parcelable {
    private List<Wish> wishes;

    public WishListBean() {
    }

    public List<Wish> getWishes() {
        return wishes;
    }

    public void setWishes(List<Wish> wishes) {
        this.wishes = wishes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.wishes);
    }

    protected WishListBean(Parcel in) {
        // readValue returns Object, so this unchecked cast depends on writeToParcel having written
        // this same list with writeValue. The class loader passed here is used to read back nested
        // values.
        this.wishes = (List<Wish>) in.readValue(WishListBean.class.getClassLoader());
    }

    public static final Creator<WishListBean> CREATOR = new Creator<WishListBean>() {
        @Override
        public WishListBean createFromParcel(Parcel source) {
            return new WishListBean(source);
        }

        @Override
        public WishListBean[] newArray(int size) {
            return new WishListBean[size];
        }
    };
}
