/*
 * Pairs an int count with a list of Banner items and carries both through an Android Parcel, int
 * first and list second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoverListBanner implements Parcelable {

    /**
     * Defaults to 0 when never set; the class keeps no link between this number and the size of
     * banners.
     */
    private int feedback_unread_count;
    private List<Banner> banners;

    public int getFeedback_unread_count() {
        return feedback_unread_count;
    }

    public void setFeedback_unread_count(int feedback_unread_count) {
        this.feedback_unread_count = feedback_unread_count;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int then list, the reverse of CourseListBean, so code copied between
        // the two classes needs its order checked.
        dest.writeInt(this.feedback_unread_count);
        dest.writeTypedList(this.banners);
    }

    public DiscoverListBanner() {
    }

    protected DiscoverListBanner(Parcel in) {
        // Reads the int before the list to mirror writeToParcel; reading them the other way round
        // would take the list's length prefix as the count.
        this.feedback_unread_count = in.readInt();
        this.banners = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Parcelable.Creator<DiscoverListBanner> CREATOR = new Parcelable.Creator<DiscoverListBanner>() {
        @Override
        public DiscoverListBanner createFromParcel(Parcel source) {
            return new DiscoverListBanner(source);
        }

        @Override
        public DiscoverListBanner[] newArray(int size) {
            return new DiscoverListBanner[size];
        }
    };
}
