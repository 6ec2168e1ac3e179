/*
 * Holds a list of RegisterInfo entries plus an int flag and passes both through an Android Parcel,
 * list first and int second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseListBean implements Parcelable {


    private List<RegisterInfo> courses;
    /**
     * Stored as an int rather than a boolean, defaulting to 0 when never set.
     */
    private int is_college;

    public List<RegisterInfo> getCourses() {
        return courses;
    }

    public void setCourses(List<RegisterInfo> courses) {
        this.courses = courses;
    }

    public int getIs_college() {
        return is_college;
    }

    public void setIs_college(int is_college) {
        this.is_college = is_college;
    }

    public CourseListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must precede the int here because the Parcel constructor reads them in that
        // same order.
        dest.writeTypedList(this.courses);
        dest.writeInt(this.is_college);
    }

    protected CourseListBean(Parcel in) {
        // createTypedArrayList returns null when the writer stored a null list, so getCourses can
        // return null after unparceling.
        this.courses = in.createTypedArrayList(RegisterInfo.CREATOR);
        this.is_college = in.readInt();
    }

    public static final Parcelable.Creator<CourseListBean> CREATOR = new Parcelable.Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel source) {
            return new CourseListBean(source);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            return new CourseListBean[size];
        }
    };
}
