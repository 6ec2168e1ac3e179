/*
 * A profile plus token data from an external sign-in, held in 16 strings and two ints, that
 * Android can pass between components. Each field has a plain getter and setter with no checks, so
 * any of them may be null or 0. writeToParcel writes type first, then the 16 strings in
 * declaration order, then is_college last. The protected constructor must read them back with the
 * same methods in the same sequence, because a Parcel stores values with no names. CREATOR is the
 * entry point Android uses to rebuild an instance.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialLogin implements Parcelable {
    /**
     * The first value in the parcel, written with writeInt. The reader must begin with readInt
     * here, or every string after it is read from the wrong position.
     */
    private int type;
    private String open_id;
    private String union_id;
    private String user_name;
    private String gender;
    private String avatar_file;
    private String country;
    private String province;
    private String city;
    private String location;
    private String signature;
    private String scope;
    private String language;
    private String access_token;
    private String refresh_token;
    /**
     * Kept as text, unlike the two int fields, so any code that compares or adds to it must parse
     * it first.
     */
    private String expires_in;
    private String grade;
    /**
     * An int rather than a boolean, and the last value in the parcel, written and read with
     * writeInt and readInt.
     */
    private int is_college;

    /**
     * Leaves every string null and both ints 0 until the setters are called.
     */
    public SocialLogin() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getIs_college() {
        return is_college;
    }

    public void setIs_college(int is_college) {
        this.is_college = is_college;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added to the class must be written here and read in the constructor at the same
     * position. For example, putting a new string after grade on one side only would make
     * is_college read string bytes as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.open_id);
        dest.writeString(this.union_id);
        dest.writeString(this.user_name);
        dest.writeString(this.gender);
        dest.writeString(this.avatar_file);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.location);
        dest.writeString(this.signature);
        dest.writeString(this.scope);
        dest.writeString(this.language);
        // The tokens are parceled as plain strings like every other field here.
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeString(this.expires_in);
        dest.writeString(this.grade);
        // Last value written. The constructor reads it last with readInt.
        dest.writeInt(this.is_college);
    }

    /**
     * Mirrors writeToParcel one to one: readInt for type, readString for each of the 16 strings in
     * the same order, then readInt for is_college.
     */
    protected SocialLogin(Parcel in) {
        this.type = in.readInt();
        this.open_id = in.readString();
        this.union_id = in.readString();
        this.user_name = in.readString();
        this.gender = in.readString();
        this.avatar_file = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.location = in.readString();
        this.signature = in.readString();
        this.scope = in.readString();
        this.language = in.readString();
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.expires_in = in.readString();
        this.grade = in.readString();
        this.is_college = in.readInt();
    }

    /**
     * Android looks up this static field by the exact name CREATOR. newArray only allocates an
     * array of nulls for the caller to fill.
     */
    public static final Creator<SocialLogin> CREATOR = new Creator<SocialLogin>() {
        @Override
        public SocialLogin createFromParcel(Parcel source) {
            return new SocialLogin(source);
        }

        @Override
        public SocialLogin[] newArray(int size) {
            return new SocialLogin[size];
        }
    };
}
