/*
 * Holds the signed-in user's profile: activity counts, avatar and personal details, status with
 * its message, two level values, uid and name. It moves between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle sixteen fields in one fixed order, and CREATOR,
 * also returned by getCREATOR, calls that constructor. The setters store values unchecked, so ints
 * start at 0 and strings at null until set.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：登录的用户的信息
 */

public class MeInfo implements Parcelable {

    private int agree_count;
    private int answer_count;
    private String avatar_file;
    private String province;
    private String education;
    private int integral;
    private int question_count;
    private int question_focus_count;
    private String signature;
    private int status;
    private String status_msg;
    private int thanks_count;
    private int uid;
    /**
     * Parcelled immediately before user_level_two; the two are independent ints and neither is
     * derived from the other.
     */
    private int user_level;

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    /**
     * Declared among the methods, but its position in the Parcel (after user_level) is what
     * matters for reading it back.
     */
    private int user_level_two;

    public int getUser_level_two() {
        return user_level_two;
    }

    public void setUser_level_two(int user_level_two) {
        this.user_level_two = user_level_two;
    }

    private String user_name;

    /**
     * Debug text of all sixteen fields; strings are quoted and ints bare, so an unset avatar_file
     * prints as avatar_file='null'.
     */
    @Override
    public String toString() {
        return "MeInfo{" +
                "agree_count=" + agree_count +
                ", answer_count=" + answer_count +
                ", avatar_file='" + avatar_file + '\'' +
                ", province='" + province + '\'' +
                ", education='" + education + '\'' +
                ", integral=" + integral +
                ", question_count=" + question_count +
                ", question_focus_count=" + question_focus_count +
                ", signature='" + signature + '\'' +
                ", status=" + status +
                ", status_msg='" + status_msg + '\'' +
                ", thanks_count=" + thanks_count +
                ", uid=" + uid +
                ", user_level=" + user_level +
                ", user_level_two=" + user_level_two +
                ", user_name='" + user_name + '\'' +
                '}';
    }

    /**
     * Public way to build an instance for filling through the setters, since the Parcel
     * constructor is protected.
     */
    public MeInfo() {
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getQuestion_focus_count() {
        return question_focus_count;
    }

    public void setQuestion_focus_count(int question_focus_count) {
        this.question_focus_count = question_focus_count;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public int getThanks_count() {
        return thanks_count;
    }

    public void setThanks_count(int thanks_count) {
        this.thanks_count = thanks_count;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Static getter returning the same CREATOR instance as the public field.
     */
    public static Creator<MeInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is two ints, three strings, three ints, signature, status, status_msg, then four
        // ints and user_name; the Parcel constructor reads this same sequence.
        dest.writeInt(this.agree_count);
        dest.writeInt(this.answer_count);
        dest.writeString(this.avatar_file);
        dest.writeString(this.province);
        dest.writeString(this.education);
        dest.writeInt(this.integral);
        dest.writeInt(this.question_count);
        dest.writeInt(this.question_focus_count);
        dest.writeString(this.signature);
        dest.writeInt(this.status);
        dest.writeString(this.status_msg);
        dest.writeInt(this.thanks_count);
        dest.writeInt(this.uid);
        dest.writeInt(this.user_level);
        dest.writeInt(this.user_level_two);
        dest.writeString(this.user_name);
    }

    protected MeInfo(Parcel in) {
        // Each read must match the write at the same position; a field added to only one side
        // shifts every later value.
        this.agree_count = in.readInt();
        this.answer_count = in.readInt();
        this.avatar_file = in.readString();
        this.province = in.readString();
        this.education = in.readString();
        this.integral = in.readInt();
        this.question_count = in.readInt();
        this.question_focus_count = in.readInt();
        this.signature = in.readString();
        this.status = in.readInt();
        this.status_msg = in.readString();
        this.thanks_count = in.readInt();
        this.uid = in.readInt();
        this.user_level = in.readInt();
        this.user_level_two = in.readInt();
        this.user_name = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling MeInfo; newArray sizes
     * arrays for typed array reads.
     */
    public static final Creator<MeInfo> CREATOR = new Creator<MeInfo>() {
        @Override
        public MeInfo createFromParcel(Parcel source) {
            return new MeInfo(source);
        }

        @Override
        public MeInfo[] newArray(int size) {
            return new MeInfo[size];
        }
    };
}
