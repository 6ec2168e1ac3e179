/*
 * Wraps a single list of User objects so the whole list can be passed as one Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserListBean implements Parcelable {
    private List<User> users;

    public UserListBean() {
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
        // writeValue writes each User's class name followed by its own writeToParcel output.
        // readValue rebuilds each one through User.CREATOR, found with this class's loader, and a
        // null list stays null.
        dest.writeValue(this.users);
    }

    protected UserListBean(Parcel in) {
        this.users = (List<User>) in.readValue(UserListBean.class.getClassLoader());
    }

    public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
        @Override
        public UserListBean createFromParcel(Parcel source) {
            return new UserListBean(source);
        }

        @Override
        public UserListBean[] newArray(int size) {
            return new UserListBean[size];
        }
    };
}
