/*
 * Carries a banner's logo, link, crc32 string, display time and id, travels as a Parcel, and
 * doubles as a Comparator so a list of banners can be ordered.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * 广告横幅; 作为 Comparator 时按 banner_id 排序
 */
public class Banner implements Parcelable, Comparator<Banner> {
    private String logo;
    private String url;
    private String crc32;
    private int display_time;
    private int banner_id;

    public Banner() {
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCrc32() {
        return crc32;
    }

    public void setCrc32(String crc32) {
        this.crc32 = crc32;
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

    /**
     * Reads only the two arguments, never this instance's fields, so any Banner can act as the
     * comparator. For ids 3 and 7 it returns -1, for 7 and 3 it returns 1, and for equal ids 0.
     * Comparing instead of subtracting keeps the sign right at the int limits, where MIN_VALUE
     * minus 1 would overflow to a positive value. Both arguments must be non-null, since their
     * fields are read directly.
     */
    @Override
    public int compare(Banner one, Banner two) {
        return one.banner_id < two.banner_id ? -1 : (one.banner_id == two.banner_id ? 0 : 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings and then two ints, read back in the same order by the constructor.
        dest.writeString(this.logo);
        dest.writeString(this.url);
        dest.writeString(this.crc32);
        dest.writeInt(this.display_time);
        dest.writeInt(this.banner_id);
    }

    protected Banner(Parcel in) {
        this.logo = in.readString();
        this.url = in.readString();
        this.crc32 = in.readString();
        this.display_time = in.readInt();
        this.banner_id = in.readInt();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
