/*
 * Wraps a list of keywords so the whole list can be sent as one Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyWordListBean implements Parcelable {
    private List<KeyWord> keywords;

    public KeyWordListBean() {
    }

    public List<KeyWord> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<KeyWord> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list together with its type tag, or a null marker when keywords is null.
        dest.writeValue(this.keywords);
    }

    protected KeyWordListBean(Parcel in) {
        // readValue loads KeyWord through this class loader and returns an ArrayList, or null when
        // null was written.
        this.keywords = (List<KeyWord>) in.readValue(KeyWordListBean.class.getClassLoader());
    }

    public static final Creator<KeyWordListBean> CREATOR = new Creator<KeyWordListBean>() {
        @Override
        public KeyWordListBean createFromParcel(Parcel source) {
            return new KeyWordListBean(source);
        }

        @Override
        public KeyWordListBean[] newArray(int size) {
            return new KeyWordListBean[size];
        }
    };
}
