/*
 * Five strings, an int status and a nested TimeLinePost, passed as a Parcel. writeToParcel and the
 * constructor go through the fields in declaration order. The nested post goes through writeValue
 * and readValue, so a whole TimeLinePost, with all its own nested values, is written inside this
 * object's parcel. Getters and setters store or return the references as given.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskIntegral implements Parcelable {
    private String group;
    private String name;
    private String target;
    private int status;
    /**
     * A full TimeLinePost object. Parceling a TaskIntegral therefore also parcels everything that
     * post holds.
     */
    private TimeLinePost ad;
    /**
     * Kept as a String, so callers parse it before any arithmetic.
     */
    private String coin;
    private String logo;

    public TaskIntegral() {
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TimeLinePost getAd() {
        return ad;
    }

    public void setAd(TimeLinePost ad) {
        this.ad = ad;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group);
        dest.writeString(this.name);
        dest.writeString(this.target);
        dest.writeInt(this.status);
        // writeValue sees that TimeLinePost is Parcelable and records its class name before its
        // fields. A null ad is kept as null.
        dest.writeValue(this.ad);
        dest.writeString(this.coin);
        dest.writeString(this.logo);
    }

    /**
     * Reads group, name, target, status, ad, coin and logo in the same order and with the same
     * methods as writeToParcel.
     */
    protected TaskIntegral(Parcel in) {
        this.group = in.readString();
        this.name = in.readString();
        this.target = in.readString();
        this.status = in.readInt();
        // readValue uses the recorded class name and this class's loader to find
        // TimeLinePost.CREATOR. A loader that cannot see app classes would make this read fail.
        this.ad = (TimeLinePost) in.readValue(TaskIntegral.class.getClassLoader());
        this.coin = in.readString();
        this.logo = in.readString();
    }

    public static final Creator<TaskIntegral> CREATOR = new Creator<TaskIntegral>() {
        @Override
        public TaskIntegral createFromParcel(Parcel source) {
            return new TaskIntegral(source);
        }

        @Override
        public TaskIntegral[] newArray(int size) {
            return new TaskIntegral[size];
        }
    };
}
