/*
 * Wraps a list of Holiday entries and parcels it with the generic writeList and readList pair,
 * rather than the typed-list calls used by the other list beans.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HolidayListBean implements Parcelable {
    private List<Holiday> holidays;

    public List<Holiday> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<Holiday> holidays) {
        this.holidays = holidays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList stores each element together with a type marker, so the reading side must use
     * readList, not createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.holidays);
    }

    public HolidayListBean() {
    }

    protected HolidayListBean(Parcel in) {
        // The list is created before reading because readList only adds elements into an existing
        // list. As a result, holidays is not null after unparceling, even if it was null when
        // written.
        this.holidays = new ArrayList<>();
        // the elements are Holiday objects, so their class loader is needed to unmarshal them
        in.readList(this.holidays, Holiday.class.getClassLoader());
    }

    public static final Parcelable.Creator<HolidayListBean> CREATOR = new Parcelable.Creator<HolidayListBean>() {
        @Override
        public HolidayListBean createFromParcel(Parcel source) {
            return new HolidayListBean(source);
        }

        @Override
        public HolidayListBean[] newArray(int size) {
            return new HolidayListBean[size];
        }
    };

    @Override
    public String toString() {
        return "HolidayListBean{" +
                "holidays=" + holidays +
                '}';
    }
}
