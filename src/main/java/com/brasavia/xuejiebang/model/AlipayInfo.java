/*
 * Pairs an integer status with an account string and moves both through a Parcel, int first and
 * string second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayInfo implements Parcelable {
    private int status;
    private String account;

    public AlipayInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes before the string to match the constructor, which calls readInt and then
        // readString. Reversing only one side would misread both values.
        dest.writeInt(this.status);
        dest.writeString(this.account);
    }

    /**
     * A null account is read back as null, and status keeps whatever number was written.
     */
    protected AlipayInfo(Parcel in) {
        this.status = in.readInt();
        this.account = in.readString();
    }

    public static final Creator<AlipayInfo> CREATOR = new Creator<AlipayInfo>() {
        @Override
        public AlipayInfo createFromParcel(Parcel source) {
            return new AlipayInfo(source);
        }

        @Override
        public AlipayInfo[] newArray(int size) {
            return new AlipayInfo[size];
        }
    };
}
