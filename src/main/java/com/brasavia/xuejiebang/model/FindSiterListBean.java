/*
 * Bundles a list of User and a list of ProvinceCollegeSeniorCount and moves them through an
 * Android Parcel in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindSiterListBean implements Parcelable {




    private List<User> active_users;
    private List<ProvinceCollegeSeniorCount> province_colleges;

    public List<User> getActive_users() {
        return active_users;
    }

    public void setActive_users(List<User> active_users) {
        this.active_users = active_users;
    }

    public List<ProvinceCollegeSeniorCount> getProvince_colleges() {
        return province_colleges;
    }

    public void setProvince_colleges(List<ProvinceCollegeSeniorCount> province_colleges) {
        this.province_colleges = province_colleges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are written with writeTypedList, each with its own length prefix, so either
        // one can be null or empty independently of the other.
        dest.writeTypedList(this.active_users);
        dest.writeTypedList(this.province_colleges);
    }

    public FindSiterListBean() {
    }

    protected FindSiterListBean(Parcel in) {
        // Each list is rebuilt with its own element CREATOR, and the two lines must stay in write
        // order, since a swap would decode one element type's data with the other type's creator.
        this.active_users = in.createTypedArrayList(User.CREATOR);
        this.province_colleges = in.createTypedArrayList(ProvinceCollegeSeniorCount.CREATOR);
    }

    public static final Parcelable.Creator<FindSiterListBean> CREATOR = new Parcelable.Creator<FindSiterListBean>() {
        @Override
        public FindSiterListBean createFromParcel(Parcel source) {
            return new FindSiterListBean(source);
        }

        @Override
        public FindSiterListBean[] newArray(int size) {
            return new FindSiterListBean[size];
        }
    };
}
