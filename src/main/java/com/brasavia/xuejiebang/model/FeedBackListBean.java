/*
 * Wraps a single list of feedback entries so the whole list can travel as one Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedBackListBean implements Parcelable {
    private List<FeedBack> feedbacks;

    public FeedBackListBean() {
    }

    public List<FeedBack> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedBack> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, so the parcel holds just the list's type tag and its elements, or a null
        // marker when the list is null.
        dest.writeValue(this.feedbacks);
    }

    protected FeedBackListBean(Parcel in) {
        // Comes back as an ArrayList, or null when null was written.
        this.feedbacks = (List<FeedBack>) in.readValue(FeedBackListBean.class.getClassLoader());
    }

    public static final Creator<FeedBackListBean> CREATOR = new Creator<FeedBackListBean>() {
        @Override
        public FeedBackListBean createFromParcel(Parcel source) {
            return new FeedBackListBean(source);
        }

        @Override
        public FeedBackListBean[] newArray(int size) {
            return new FeedBackListBean[size];
        }
    };
}
