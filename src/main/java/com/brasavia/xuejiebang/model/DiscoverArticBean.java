/*
 * Wraps a single list of TimeLinePost items so it can travel in an Android Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoverArticBean implements Parcelable {

    private List<TimeLinePost> articles;


    public List<TimeLinePost> getArticles() {
        return articles;
    }

    public void setArticles(List<TimeLinePost> articles) {
        this.articles = articles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With only one field, the order here cannot drift, but this list only round-trips if
        // TimeLinePost writes and reads its own fields in matching order.
        dest.writeTypedList(this.articles);
    }

    public DiscoverArticBean() {
    }

    protected DiscoverArticBean(Parcel in) {
        // A null list written above comes back as null, not as an empty list.
        this.articles = in.createTypedArrayList(TimeLinePost.CREATOR);
    }

    public static final Parcelable.Creator<DiscoverArticBean> CREATOR = new Parcelable.Creator<DiscoverArticBean>() {
        @Override
        public DiscoverArticBean createFromParcel(Parcel source) {
            return new DiscoverArticBean(source);
        }

        @Override
        public DiscoverArticBean[] newArray(int size) {
            return new DiscoverArticBean[size];
        }
    };
}
