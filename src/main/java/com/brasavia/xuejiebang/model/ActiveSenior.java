/*
 * Holds a list of users together with an integer uid and a type string. The whole object can
 * travel between Android components as a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActiveSenior implements Parcelable {
    private List<User> users;
    private int uid;
    private String type;

    public ActiveSenior() {
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the list and then writes each element, so every element must be a kind
        // the Parcel can write. A null list is written as a null marker and reads back as null.
        dest.writeValue(this.users);
        dest.writeInt(this.uid);
        dest.writeString(this.type);
    }

    protected ActiveSenior(Parcel in) {
        // readValue needs this class loader to rebuild parcelable elements. The generic cast is
        // not checked at runtime, so elements keep whatever types were written.
        this.users = (List<User>) in.readValue(ActiveSenior.class.getClassLoader());
        this.uid = in.readInt();
        this.type = in.readString();
    }

    /**
     * The Parcelable machinery looks this field up by its exact name, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator<ActiveSenior> CREATOR = new Creator<ActiveSenior>() {
        @Override
        public ActiveSenior createFromParcel(Parcel source) {
            return new ActiveSenior(source);
        }

        @Override
        public ActiveSenior[] newArray(int size) {
            return new ActiveSenior[size];
        }
    };
}
