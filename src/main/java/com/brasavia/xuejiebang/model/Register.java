/*
 * Holds the uid and access_token pair as a Parcelable. writeToParcel writes the int and then the
 * string, and the protected constructor reached through CREATOR reads them in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Register implements Parcelable {
    private int uid;
    private String access_token;

    public Register() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid first, then access_token; reversing only one side would read string data as an int.
        dest.writeInt(this.uid);
        dest.writeString(this.access_token);
    }

    /**
     * A null access_token written here is read back as null.
     */
    protected Register(Parcel in) {
        this.uid = in.readInt();
        this.access_token = in.readString();
    }

    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel source) {
            return new Register(source);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };
}
