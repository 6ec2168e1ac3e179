/*
 * Bundles a list of NewSister entries with a title and subtitle and parcels them in this order:
 * the list, then subtitle, then title.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewSisterListBean implements Parcelable {
    private List<NewSister> users;
    private String subtitle;
    private String title;

    public List<NewSister> getUsers() {
        return users;
    }

    public void setUsers(List<NewSister> users) {
        this.users = users;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * subtitle is written before title, and the Parcel constructor reads them in that order. Since
     * both are strings, a mismatch there would silently swap the two headings instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.users);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
    }

    public NewSisterListBean() {
    }

    /**
     * The typed list must be read first because it occupies the start of the stream; reading a
     * string there instead would misinterpret the list data.
     */
    protected NewSisterListBean(Parcel in) {
        this.users = in.createTypedArrayList(NewSister.CREATOR);
        this.subtitle = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<NewSisterListBean> CREATOR = new Parcelable.Creator<NewSisterListBean>() {
        @Override
        public NewSisterListBean createFromParcel(Parcel source) {
            return new NewSisterListBean(source);
        }

        @Override
        public NewSisterListBean[] newArray(int size) {
            return new NewSisterListBean[size];
        }
    };

    @Override
    public String toString() {
        return "NewSisterListBean{" +
                "users=" + users +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
