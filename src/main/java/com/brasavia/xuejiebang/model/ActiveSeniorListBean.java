/*
 * Wraps a list of ActiveSenior for passing through a Parcel. The list is written as a typed list
 * and rebuilt element by element through ActiveSenior.CREATOR by the Parcel constructor that
 * CREATOR calls.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能：捕手大V列表
 */

public class ActiveSeniorListBean implements Parcelable {

    private List<ActiveSenior> types;

    public List<ActiveSenior> getTypes() {
        return types;
    }

    public void setTypes(List<ActiveSenior> types) {
        this.types = types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the length and then each element; a null list is written as length -1 and
        // createTypedArrayList returns null for it.
        dest.writeTypedList(this.types);
    }

    public ActiveSeniorListBean() {
    }

    protected ActiveSeniorListBean(Parcel in) {
        this.types = in.createTypedArrayList(ActiveSenior.CREATOR);
    }

    public static final Parcelable.Creator<ActiveSeniorListBean> CREATOR = new Parcelable.Creator<ActiveSeniorListBean>() {
        @Override
        public ActiveSeniorListBean createFromParcel(Parcel source) {
            return new ActiveSeniorListBean(source);
        }

        @Override
        public ActiveSeniorListBean[] newArray(int size) {
            return new ActiveSeniorListBean[size];
        }
    };

    @Override
    public String toString() {
        return "ActiveSeniorListBean{" +
                "types=" + types +
                '}';
    }
}
