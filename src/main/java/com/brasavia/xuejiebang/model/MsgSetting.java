/*
 * Holds one message setting's status, name, group, subtitle, key and title and passes them through
 * a Parcel. writeToParcel writes two ints and four strings in a fixed, interleaved order, and the
 * protected constructor reads them back in that order when CREATOR calls it.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgSetting implements Parcelable {
    private int status;
    private String name;
    /**
     * group is a plain int here, unlike the Group objects used by MomentDetail.
     */
    private int group;
    private String subtitle;
    private String key;
    private String title;

    public MsgSetting() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved, so the reads must follow the same pattern: int,
        // string, int, string, string, string.
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeInt(this.group);
        dest.writeString(this.subtitle);
        dest.writeString(this.key);
        dest.writeString(this.title);
    }

    protected MsgSetting(Parcel in) {
        this.status = in.readInt();
        this.name = in.readString();
        this.group = in.readInt();
        this.subtitle = in.readString();
        this.key = in.readString();
        this.title = in.readString();
    }

    /**
     * The framework finds this static field by name when it rebuilds a MsgSetting.
     */
    public static final Creator<MsgSetting> CREATOR = new Creator<MsgSetting>() {
        @Override
        public MsgSetting createFromParcel(Parcel source) {
            return new MsgSetting(source);
        }

        @Override
        public MsgSetting[] newArray(int size) {
            return new MsgSetting[size];
        }
    };
}
