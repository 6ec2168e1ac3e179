/*
 * Holds an avatar path, a uid and a list of users. It parcels them as a string, an int and a
 * writeValue list, which the protected constructor, called by CREATOR, reads back in the same
 * order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewSister implements Parcelable {
    private String avatar_file;
    private int uid;
    private List<User> users;

    public NewSister() {
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
        dest.writeString(this.avatar_file);
        dest.writeInt(this.uid);
        dest.writeValue(this.users);
    }

    protected NewSister(Parcel in) {
        this.avatar_file = in.readString();
        this.uid = in.readInt();
        // A users list that was null when written is null after reading. User elements are
        // resolved through this class loader, and the cast does not check element types.
        this.users = (List<User>) in.readValue(NewSister.class.getClassLoader());
    }

    public static final Creator<NewSister> CREATOR = new Creator<NewSister>() {
        @Override
        public NewSister createFromParcel(Parcel source) {
            return new NewSister(source);
        }

        @Override
        public NewSister[] newArray(int size) {
            return new NewSister[size];
        }
    };
}
