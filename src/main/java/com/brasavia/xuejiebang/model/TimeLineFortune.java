/*
 * Pairs a holiday entry with a fortune entry and carries both through Parcel as nested objects.
 * Each one is written with writeParcelable, which records its class name, and read back with that
 * class's loader, holiday first and fortune second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeLineFortune implements Parcelable {
    /**
     * holiday : {"holiday_name":{"name":"元宵节","pinyin":"yuan2xiao1jie2"},"thumbnails":[{"url":""},{"url":""}],
     * "holiday_url":"/topic/yuan2xiao1jie2"}
     * fortune : {
     * "name": "人马座"
     * "describe": "一从你脑中冒出的自私念头, 不谈的没该伴侣可以打发掉只少的烦恼，... "
     * "match_name": "双鱼座"
     * "activity_day_prompt": ["或许你已等待机会或已有此...", "婚姻或合伙事宜都相当留心的考..."]
     * }
     */

    private Holiday holiday;
    private Fortune fortune;

    public Holiday getHoliday() {
        return holiday;
    }

    public void setHoliday(Holiday holiday) {
        this.holiday = holiday;
    }

    public Fortune getFortune() {
        return fortune;
    }

    public void setFortune(Fortune fortune) {
        this.fortune = fortune;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null holiday or fortune is written as a null marker and read back as null, so either
        // half may be missing on the receiving side.
        dest.writeParcelable(this.holiday, flags);
        dest.writeParcelable(this.fortune, flags);
    }

    public TimeLineFortune() {
    }

    protected TimeLineFortune(Parcel in) {
        // Using the loader of each field's own class lets Parcel find Holiday and Fortune again
        // when it rebuilds them.
        this.holiday = in.readParcelable(Holiday.class.getClassLoader());
        this.fortune = in.readParcelable(Fortune.class.getClassLoader());
    }

    public static final Parcelable.Creator<TimeLineFortune> CREATOR = new Parcelable.Creator<TimeLineFortune>() {
        @Override
        public TimeLineFortune createFromParcel(Parcel source) {
            return new TimeLineFortune(source);
        }

        @Override
        public TimeLineFortune[] newArray(int size) {
            return new TimeLineFortune[size];
        }
    };
}
