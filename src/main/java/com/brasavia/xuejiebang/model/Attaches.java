/*
 * Describes one image in a list by its thumbnail address, full-size address and width-to-height
 * ratio, and parcels them as two strings followed by a double in that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：列表中图片的描述信息
 */

public class Attaches implements Parcelable {
    private String thumbnail;//缩略图地址
    private String file_location;//大图地址
    /**
     * For example, 1.6 means 1.6 times as wide as tall, so at 320 wide the height is 320 / 1.6 =
     * 200; it is 0.0 when never set.
     */
    private double ratio;//该图宽高比例

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFile_location() {
        return file_location;
    }

    public void setFile_location(String file_location) {
        this.file_location = file_location;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnail);
        dest.writeString(this.file_location);
        // Written after the two strings and read back at the same position; an unset ratio travels
        // as 0.0.
        dest.writeDouble(this.ratio);
    }

    public Attaches() {
    }

    /**
     * Must read in write order, thumbnail then file_location then ratio, or the values land in the
     * wrong fields.
     */
    protected Attaches(Parcel in) {
        this.thumbnail = in.readString();
        this.file_location = in.readString();
        this.ratio = in.readDouble();
    }

    public static final Parcelable.Creator<Attaches> CREATOR = new Parcelable.Creator<Attaches>() {
        @Override
        public Attaches createFromParcel(Parcel source) {
            return new Attaches(source);
        }

        @Override
        public Attaches[] newArray(int size) {
            return new Attaches[size];
        }
    };

    @Override
    public String toString() {
        return "Attaches{" +
                "thumbnail='" + thumbnail + '\'' +
                ", file_location='" + file_location + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
