/*
 * Wraps one list of RegisterInfo entries, the same element type CourseListBean uses, for transport
 * in an Android Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GradeListBean implements Parcelable {


    private List<RegisterInfo> grades;

    public List<RegisterInfo> getGrades() {
        return grades;
    }

    public void setGrades(List<RegisterInfo> grades) {
        this.grades = grades;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null grades list is written as a -1 length, not as zero elements.
        dest.writeTypedList(this.grades);
    }

    public GradeListBean() {
    }

    protected GradeListBean(Parcel in) {
        // Uses RegisterInfo.CREATOR, and a list written as null comes back as null, so callers of
        // getGrades must allow for it.
        this.grades = in.createTypedArrayList(RegisterInfo.CREATOR);
    }

    public static final Parcelable.Creator<GradeListBean> CREATOR = new Parcelable.Creator<GradeListBean>() {
        @Override
        public GradeListBean createFromParcel(Parcel source) {
            return new GradeListBean(source);
        }

        @Override
        public GradeListBean[] newArray(int size) {
            return new GradeListBean[size];
        }
    };
}
