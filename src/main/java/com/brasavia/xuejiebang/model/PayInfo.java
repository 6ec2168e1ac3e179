/*
 * Holds thumbnails, an int price and text. It parcels them as a list, an int and a string, which
 * the protected constructor, called by CREATOR, restores in the same order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayInfo implements Parcelable {
    private List<Thumbnail> thumbnails;
    /**
     * price is an int stored as given with no range check, so a negative value is kept and
     * parceled unchanged.
     */
    private int price;
    private String content;

    public PayInfo() {
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.thumbnails);
        dest.writeInt(this.price);
        dest.writeString(this.content);
    }

    protected PayInfo(Parcel in) {
        // Thumbnail elements are found with this class loader, and a null list comes back as null.
        this.thumbnails = (List<Thumbnail>) in.readValue(PayInfo.class.getClassLoader());
        this.price = in.readInt();
        this.content = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
