/*
 * Holds the values for a registration request: grade, school, course, gender and an is_college
 * flag, plus the user name, password, mobile number, SMS code and invite code. It is Parcelable so
 * the values can be carried between Android components. writeToParcel writes the ten fields in
 * declaration order. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Setters accept any value, so unset strings stay null and ints stay 0.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterInfo implements Parcelable {
    private String grade;
    /**
     * gender and is_college are the only ints; every other field is a String written with
     * writeString.
     */
    private int gender;
    private String school;
    private String course;
    private int is_college;
    private String user_name;
    private String password;
    private String mobile;
    private String sms_code;
    private String invite_code;

    public RegisterInfo() {
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public int getIs_college() {
        return is_college;
    }

    public void setIs_college(int is_college) {
        this.is_college = is_college;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads in exactly this order. Inserting a field, for example between
        // mobile and sms_code, needs the same insertion there, or the SMS code would be read as
        // the invite code.
        dest.writeString(this.grade);
        dest.writeInt(this.gender);
        dest.writeString(this.school);
        dest.writeString(this.course);
        dest.writeInt(this.is_college);
        dest.writeString(this.user_name);
        dest.writeString(this.password);
        dest.writeString(this.mobile);
        dest.writeString(this.sms_code);
        dest.writeString(this.invite_code);
    }

    /**
     * Accepts only data laid out by writeToParcel; each readString returns null where a null was
     * written.
     */
    protected RegisterInfo(Parcel in) {
        this.grade = in.readString();
        this.gender = in.readInt();
        this.school = in.readString();
        this.course = in.readString();
        this.is_college = in.readInt();
        this.user_name = in.readString();
        this.password = in.readString();
        this.mobile = in.readString();
        this.sms_code = in.readString();
        this.invite_code = in.readString();
    }

    /**
     * The CREATOR field required by Parcelable, used by Android to rebuild RegisterInfo objects
     * and typed arrays.
     */
    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel source) {
            return new RegisterInfo(source);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };
}
