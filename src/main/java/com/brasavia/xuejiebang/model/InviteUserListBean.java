/*
 * Wraps the list of invitation entries and parcels it as a typed list, with each element written
 * and rebuilt through InviteUser's own parcel code.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InviteUserListBean implements Parcelable {
    private List<InviteUser> invites;

    public List<InviteUser> getInvites() {
        return invites;
    }

    public void setInvites(List<InviteUser> invites) {
        this.invites = invites;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.invites);
    }

    public InviteUserListBean() {
    }

    /**
     * createTypedArrayList reads the count written by writeTypedList and builds each entry with
     * InviteUser.CREATOR. A list written as null comes back as null, and an empty one as an empty
     * list.
     */
    protected InviteUserListBean(Parcel in) {
        this.invites = in.createTypedArrayList(InviteUser.CREATOR);
    }

    public static final Parcelable.Creator<InviteUserListBean> CREATOR = new Parcelable.Creator<InviteUserListBean>() {
        @Override
        public InviteUserListBean createFromParcel(Parcel source) {
            return new InviteUserListBean(source);
        }

        @Override
        public InviteUserListBean[] newArray(int size) {
            return new InviteUserListBean[size];
        }
    };

    @Override
    public String toString() {
        return "InviteUserListBean{" +
                "invites=" + invites +
                '}';
    }
}
