/*
 * Wraps a single HTML string and makes it parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargePageInfo implements Parcelable {
    private String html;

    public ChargePageInfo() {
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole markup travels as one string, so a large page adds directly to the parcel
        // size, which Binder transactions limit.
        dest.writeString(this.html);
    }

    /**
     * A null html reads back as null.
     */
    protected ChargePageInfo(Parcel in) {
        this.html = in.readString();
    }

    public static final Creator<ChargePageInfo> CREATOR = new Creator<ChargePageInfo>() {
        @Override
        public ChargePageInfo createFromParcel(Parcel source) {
            return new ChargePageInfo(source);
        }

        @Override
        public ChargePageInfo[] newArray(int size) {
            return new ChargePageInfo[size];
        }
    };
}
