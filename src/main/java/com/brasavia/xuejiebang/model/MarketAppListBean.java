/*
 * Wraps a list of MarketApp entries so it can be passed through a Parcel, delegating each element
 * to MarketApp.CREATOR.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarketAppListBean implements Parcelable {
    private List<MarketApp> apps;

    public List<MarketApp> getApps() {
        return apps;
    }

    public void setApps(List<MarketApp> apps) {
        this.apps = apps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.apps);
    }

    public MarketAppListBean() {
    }

    /**
     * Reads back the single typed list written by writeToParcel, and null stays null. With no
     * toString override, printing this object shows only the default Object form.
     */
    protected MarketAppListBean(Parcel in) {
        this.apps = in.createTypedArrayList(MarketApp.CREATOR);
    }

    public static final Parcelable.Creator<MarketAppListBean> CREATOR = new Parcelable.Creator<MarketAppListBean>() {
        @Override
        public MarketAppListBean createFromParcel(Parcel source) {
            return new MarketAppListBean(source);
        }

        @Override
        public MarketAppListBean[] newArray(int size) {
            return new MarketAppListBean[size];
        }
    };
}
