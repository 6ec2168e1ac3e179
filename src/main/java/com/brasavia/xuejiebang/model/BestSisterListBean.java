/*
 * Pairs a list of BestSisterBean entries with a list of User entries and moves both through a
 * Parcel as typed lists. The writer and the Parcel constructor agree on the order best_users then
 * users. Each read names its element type's CREATOR, because typed lists store no class names.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BestSisterListBean implements Parcelable {
    private List<BestSisterBean> best_users;
    private List<User> users;

    public List<BestSisterBean> getBest_users() {
        return best_users;
    }

    public void setBest_users(List<BestSisterBean> best_users) {
        this.best_users = best_users;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.best_users);
        dest.writeTypedList(this.users);
    }

    public BestSisterListBean() {
    }

    /**
     * A list written as null comes back null here, so callers of the getters may still see null
     * after a round trip.
     */
    protected BestSisterListBean(Parcel in) {
        this.best_users = in.createTypedArrayList(BestSisterBean.CREATOR);
        this.users = in.createTypedArrayList(User.CREATOR);
    }

    public static final Parcelable.Creator<BestSisterListBean> CREATOR = new Parcelable.Creator<BestSisterListBean>() {
        @Override
        public BestSisterListBean createFromParcel(Parcel source) {
            return new BestSisterListBean(source);
        }

        @Override
        public BestSisterListBean[] newArray(int size) {
            return new BestSisterListBean[size];
        }
    };
}
