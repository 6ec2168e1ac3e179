/*
 * Records one invitation entry (the invited user, a coin amount kept as a String, and an integer
 * add_time) and parcels all three.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteUser implements Parcelable {
    private int add_time;
    private String coin;
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public InviteUser() {
    }

    @Override
    public String toString() {
        return "InviteUser{" +
                "add_time=" + add_time +
                ", coin='" + coin + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is add_time, coin, user, matched one for one by the Parcel constructor. user is
     * written through writeParcelable, so it may be null and is then read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.add_time);
        dest.writeString(this.coin);
        dest.writeParcelable(this.user, flags);
    }

    protected InviteUser(Parcel in) {
        this.add_time = in.readInt();
        this.coin = in.readString();
        // User's class loader is passed so readParcelable can resolve the User class named in the
        // stream.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<InviteUser> CREATOR = new Parcelable.Creator<InviteUser>() {
        @Override
        public InviteUser createFromParcel(Parcel source) {
            return new InviteUser(source);
        }

        @Override
        public InviteUser[] newArray(int size) {
            return new InviteUser[size];
        }
    };
}
