/*
 * Carries the three values of an avatar-change result, a first-upload flag, an avatar file string
 * and an integral string, and lets them cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, the int and
 * then the two strings, because a Parcel stores no field names.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyAvatar implements Parcelable {

    private int is_first_upload;
    private String avatar_file;
    private String integral;

    public int getIs_first_upload() {
        return is_first_upload;
    }

    public void setIs_first_upload(int is_first_upload) {
        this.is_first_upload = is_first_upload;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_first_upload);
        // A null string survives the trip, since writeString records null and readString returns
        // null again.
        dest.writeString(this.avatar_file);
        dest.writeString(this.integral);
    }

    public ModifyAvatar() {
    }

    protected ModifyAvatar(Parcel in) {
        this.is_first_upload = in.readInt();
        this.avatar_file = in.readString();
        this.integral = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ModifyAvatar> CREATOR = new Parcelable.Creator<ModifyAvatar>() {
        @Override
        public ModifyAvatar createFromParcel(Parcel source) {
            return new ModifyAvatar(source);
        }

        @Override
        public ModifyAvatar[] newArray(int size) {
            return new ModifyAvatar[size];
        }
    };

    @Override
    public String toString() {
        return "ModifyAvatar{" +
                "is_first_upload=" + is_first_upload +
                ", avatar_file='" + avatar_file + '\'' +
                ", integral='" + integral + '\'' +
                '}';
    }
}
