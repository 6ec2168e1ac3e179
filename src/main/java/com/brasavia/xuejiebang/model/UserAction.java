/*
 * Holds one personal activity entry: a uid, an associate_type and associate_id pair, its
 * associate_content and title, add_time and last_action_str, and carries it between Android
 * components as a Parcelable. writeToParcel and the protected constructor move the fields in the
 * same order of three ints, two strings, one int and one string, and CREATOR connects that
 * constructor to Android's unparcelling.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:个人动态
 */

public class UserAction implements Parcelable {

    /**
     * Ints default to 0 and Strings to null when never set, and both survive a Parcel round trip
     * unchanged.
     */
    private int uid;
    private int associate_type;
    private int associate_id;
    private String associate_content;
    private String title;
    private int add_time;
    private String last_action_str;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAssociate_type() {
        return associate_type;
    }

    public void setAssociate_type(int associate_type) {
        this.associate_type = associate_type;
    }

    public int getAssociate_id() {
        return associate_id;
    }

    public void setAssociate_id(int associate_id) {
        this.associate_id = associate_id;
    }

    public String getAssociate_content() {
        return associate_content;
    }

    public void setAssociate_content(String associate_content) {
        this.associate_content = associate_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getLast_action_str() {
        return last_action_str;
    }

    public void setLast_action_str(String last_action_str) {
        this.last_action_str = last_action_str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the wire format: any field that is added or moved must also be read at the
     * same position in UserAction(Parcel), because the Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.associate_type);
        dest.writeInt(this.associate_id);
        dest.writeString(this.associate_content);
        dest.writeString(this.title);
        dest.writeInt(this.add_time);
        dest.writeString(this.last_action_str);
    }

    public UserAction() {
    }

    /**
     * Reads back in write order; for example, the fourth value read is associate_content, matching
     * the fourth value written.
     */
    protected UserAction(Parcel in) {
        this.uid = in.readInt();
        this.associate_type = in.readInt();
        this.associate_id = in.readInt();
        this.associate_content = in.readString();
        this.title = in.readString();
        this.add_time = in.readInt();
        this.last_action_str = in.readString();
    }


    /**
     * Must stay public static final and named CREATOR, because Android looks it up by that name
     * when reading a UserAction from a Parcel.
     */
    public static final Parcelable.Creator<UserAction> CREATOR = new Parcelable.Creator<UserAction>() {
        @Override
        public UserAction createFromParcel(Parcel source) {
            return new UserAction(source);
        }

        @Override
        public UserAction[] newArray(int size) {
            return new UserAction[size];
        }
    };

    @Override
    public String toString() {
        // String fields are quoted, so an unset title prints as title='null'.
        return "UserAction{" +
                "uid=" + uid +
                ", associate_type=" + associate_type +
                ", associate_id=" + associate_id +
                ", associate_content='" + associate_content + '\'' +
                ", title='" + title + '\'' +
                ", add_time=" + add_time +
                ", last_action_str='" + last_action_str + '\'' +
                '}';
    }
}
