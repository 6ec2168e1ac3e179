/*
 * Wraps a list of organization posts so that the whole list can be passed as one Parcelable. The
 * list is written with writeTypedList, and OrganizationMoment.CREATOR rebuilds each element.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Title: xuejiebang-client
 * <p>
 * Description: 组织 动态列表实体
 */
public class OrganizationMomentsListBean implements Parcelable {

    private List<OrganizationMoment> moments;

    public List<OrganizationMoment> getMoments() {
        return moments;
    }

    public void setMoments(List<OrganizationMoment> moments) {
        this.moments = moments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each moment is flattened in turn by its own writeToParcel, so its full nested content,
        // attachments and users included, travels with the list. A null list comes back as null.
        dest.writeTypedList(this.moments);
    }

    public OrganizationMomentsListBean() {
    }

    protected OrganizationMomentsListBean(Parcel in) {
        this.moments = in.createTypedArrayList(OrganizationMoment.CREATOR);
    }

    public static final Parcelable.Creator<OrganizationMomentsListBean> CREATOR = new Parcelable.Creator<OrganizationMomentsListBean>() {
        @Override
        public OrganizationMomentsListBean createFromParcel(Parcel source) {
            return new OrganizationMomentsListBean(source);
        }

        @Override
        public OrganizationMomentsListBean[] newArray(int size) {
            return new OrganizationMomentsListBean[size];
        }
    };

    @Override
    public String toString() {
        return "OrganizationMoments{" +
                "moments=" + moments +
                '}';
    }
}
