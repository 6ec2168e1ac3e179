/*
 * Describes one holiday tied to a group by group_id, with its name and start date kept as unparsed
 * strings, and lets it travel through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Holiday implements Parcelable {

    private int group_id;
    private String holiday_name;
    private String start_date;

    public String getHoliday_name() {
        return holiday_name;
    }

    public void setHoliday_name(String holiday_name) {
        this.holiday_name = holiday_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public Holiday() {
    }

    @Override
    public String toString() {
        return "Holiday{" +
                "group_id=" + group_id +
                ", holiday_name='" + holiday_name + '\'' +
                ", start_date='" + start_date + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out as int, string, string. The Parcel constructor must read them in that same
     * order and with the same kinds, or holiday_name and start_date would come back swapped or the
     * int would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.group_id);
        dest.writeString(this.holiday_name);
        dest.writeString(this.start_date);
    }

    protected Holiday(Parcel in) {
        this.group_id = in.readInt();
        this.holiday_name = in.readString();
        this.start_date = in.readString();
    }

    /**
     * createFromParcel turns a Parcel written by writeToParcel back into a Holiday through the
     * protected constructor; newArray lets the framework build typed arrays of Holiday.
     */
    public static final Creator<Holiday> CREATOR = new Creator<Holiday>() {
        @Override
        public Holiday createFromParcel(Parcel source) {
            return new Holiday(source);
        }

        @Override
        public Holiday[] newArray(int size) {
            return new Holiday[size];
        }
    };
}
