/*
 * Describes one launch advertisement: a link URL, a display time, a banner id, start and expire
 * times, a logo and a title. All seven fields are parcelled in declaration order. The times are
 * plain ints, and this class never checks that start_time comes before expire_time. Nor does it
 * check that display_time is positive.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchAd implements Parcelable {
    private String url;
    private int display_time;
    private int banner_id;
    private int start_time;
    private int expire_time;
    private String logo;
    private String title;

    public LaunchAd() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(int display_time) {
        this.display_time = display_time;
    }

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
        // Order on the wire is string, int, int, int, int, string, string. Dropping display_time
        // from the write alone would make the reader take banner_id as display_time and shift the
        // three ints after it.
        dest.writeString(this.url);
        dest.writeInt(this.display_time);
        dest.writeInt(this.banner_id);
        dest.writeInt(this.start_time);
        dest.writeInt(this.expire_time);
        dest.writeString(this.logo);
        dest.writeString(this.title);
    }

    /**
     * Every field is read in the same order it was written, so a null url, logo or title comes
     * back as null and not as an empty string.
     */
    protected LaunchAd(Parcel in) {
        this.url = in.readString();
        this.display_time = in.readInt();
        this.banner_id = in.readInt();
        this.start_time = in.readInt();
        this.expire_time = in.readInt();
        this.logo = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks this field up by name whenever it unparcels a LaunchAd, so it must keep the
     * name CREATOR and stay public and static.
     */
    public static final Creator<LaunchAd> CREATOR = new Creator<LaunchAd>() {
        @Override
        public LaunchAd createFromParcel(Parcel source) {
            return new LaunchAd(source);
        }

        @Override
        public LaunchAd[] newArray(int size) {
            return new LaunchAd[size];
        }
    };
}
