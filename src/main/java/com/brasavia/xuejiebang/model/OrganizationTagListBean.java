/*
 * Wraps a list of Tag objects for parceling. writeToParcel writes it with writeValue, and the
 * protected constructor, reached through CREATOR, reads it back.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrganizationTagListBean implements Parcelable {
    private List<Tag> tags;

    public OrganizationTagListBean() {
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.tags);
    }

    protected OrganizationTagListBean(Parcel in) {
        // A null tags list stays null. Tag elements are resolved with this class loader, and their
        // type is not checked by the cast.
        this.tags = (List<Tag>) in.readValue(OrganizationTagListBean.class.getClassLoader());
    }

    public static final Creator<OrganizationTagListBean> CREATOR = new Creator<OrganizationTagListBean>() {
        @Override
        public OrganizationTagListBean createFromParcel(Parcel source) {
            return new OrganizationTagListBean(source);
        }

        @Override
        public OrganizationTagListBean[] newArray(int size) {
            return new OrganizationTagListBean[size];
        }
    };
}
