/*
 * Holds one ActiveSenior and carries it across a Parcel: writeToParcel writes it as a nested
 * parcelable, and the Parcel constructor, which CREATOR calls, reads it back.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：捕手大v的单个
 */

public class ActiveSeniorBean implements Parcelable {
    private ActiveSenior types;

    public ActiveSenior getTypes() {
        return types;
    }

    public void setTypes(ActiveSenior types) {
        this.types = types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null types is written as a null marker and comes back null.
        dest.writeParcelable(this.types, 0);
    }

    public ActiveSeniorBean() {
    }

    protected ActiveSeniorBean(Parcel in) {
        // The class loader lets the Parcel locate ActiveSenior's CREATOR while reading.
        this.types = in.readParcelable(ActiveSenior.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActiveSeniorBean> CREATOR = new Parcelable.Creator<ActiveSeniorBean>() {
        @Override
        public ActiveSeniorBean createFromParcel(Parcel source) {
            return new ActiveSeniorBean(source);
        }

        @Override
        public ActiveSeniorBean[] newArray(int size) {
            return new ActiveSeniorBean[size];
        }
    };

    @Override
    public String toString() {
        return "ActiveSeniorListBeanTemp{" +
                "types=" + types +
                '}';
    }
}
