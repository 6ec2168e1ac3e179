/*
 * Wraps a single Share so it can travel as one Parcelable value. Nothing else is stored.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {
    private Share share;

    public ShareBean() {
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, and Share is Parcelable, so it is written
        // through its own writeToParcel. A null share is kept as null.
        dest.writeValue(this.share);
    }

    protected ShareBean(Parcel in) {
        // The class's own loader lets readValue find Share and its CREATOR when rebuilding the
        // nested object.
        this.share = (Share) in.readValue(ShareBean.class.getClassLoader());
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
