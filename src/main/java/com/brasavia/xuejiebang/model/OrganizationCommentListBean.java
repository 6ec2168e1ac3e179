/*
 * Wraps a list of OrganizationComment objects for parceling. The list is written with one
 * writeValue call, and the protected constructor, called through CREATOR, reads it back.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrganizationCommentListBean implements Parcelable {
    private List<OrganizationComment> comments;

    public OrganizationCommentListBean() {
    }

    public List<OrganizationComment> getComments() {
        return comments;
    }

    public void setComments(List<OrganizationComment> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.comments);
    }

    protected OrganizationCommentListBean(Parcel in) {
        // A null list comes back as null. Elements are rebuilt through their own CREATOR, found
        // via this class loader, and the cast leaves element types unchecked.
        this.comments = (List<OrganizationComment>) in.readValue(OrganizationCommentListBean.class.getClassLoader());
    }

    public static final Creator<OrganizationCommentListBean> CREATOR = new Creator<OrganizationCommentListBean>() {
        @Override
        public OrganizationCommentListBean createFromParcel(Parcel source) {
            return new OrganizationCommentListBean(source);
        }

        @Override
        public OrganizationCommentListBean[] newArray(int size) {
            return new OrganizationCommentListBean[size];
        }
    };
}
