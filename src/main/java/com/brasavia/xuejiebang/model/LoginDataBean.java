/*
 * The payload of a login response: user name, uid, access token, a status code and message, an
 * integral count, a has-mobile flag, an avatar file and a signature. All of it is carried between
 * components as a Parcelable. Nothing here validates the values. has_mobile is a plain int rather
 * than a boolean, and the token is written into the parcel like any other string.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginDataBean implements Parcelable {
    private String user_name;
    private int uid;
    private String access_token;
    private int status;
    private String status_msg;
    private int integral;
    private int has_mobile;
    private String avatar_file;
    private String signature;

    public LoginDataBean() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine fields are written in declaration order: string, int, string, int, string, int,
        // int, string, string. The constructor must follow exactly this order. For example,
        // swapping integral and has_mobile on one side alone would quietly exchange the two
        // values, because both are ints.
        dest.writeString(this.user_name);
        dest.writeInt(this.uid);
        dest.writeString(this.access_token);
        dest.writeInt(this.status);
        dest.writeString(this.status_msg);
        dest.writeInt(this.integral);
        dest.writeInt(this.has_mobile);
        dest.writeString(this.avatar_file);
        dest.writeString(this.signature);
    }

    /**
     * Reads the nine values back in the order above. Strings written as null come back as null,
     * and every int read is the raw value that was stored.
     */
    protected LoginDataBean(Parcel in) {
        this.user_name = in.readString();
        this.uid = in.readInt();
        this.access_token = in.readString();
        this.status = in.readInt();
        this.status_msg = in.readString();
        this.integral = in.readInt();
        this.has_mobile = in.readInt();
        this.avatar_file = in.readString();
        this.signature = in.readString();
    }

    public static final Creator<LoginDataBean> CREATOR = new Creator<LoginDataBean>() {
        @Override
        public LoginDataBean createFromParcel(Parcel source) {
            return new LoginDataBean(source);
        }

        @Override
        public LoginDataBean[] newArray(int size) {
            return new LoginDataBean[size];
        }
    };
}
