/*
 * Wraps a list of RegisterInfo entries, under the name schools, so the whole list can pass through
 * Parcel as one object. The setter keeps the caller's list without copying it.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SchoolListBean implements Parcelable {
    private List<RegisterInfo> schools ;

    public List<RegisterInfo> getSchools() {
        return schools;
    }

    public void setSchools(List<RegisterInfo> schools) {
        this.schools = schools;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count and read back as null. RegisterInfo.CREATOR on the
        // read side must match RegisterInfo's own write order.
        dest.writeTypedList(this.schools);
    }

    public SchoolListBean() {
    }

    protected SchoolListBean(Parcel in) {
        this.schools = in.createTypedArrayList(RegisterInfo.CREATOR);
    }

    public static final Parcelable.Creator<SchoolListBean> CREATOR = new Parcelable.Creator<SchoolListBean>() {
        @Override
        public SchoolListBean createFromParcel(Parcel source) {
            return new SchoolListBean(source);
        }

        @Override
        public SchoolListBean[] newArray(int size) {
            return new SchoolListBean[size];
        }
    };
}
