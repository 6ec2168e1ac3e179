/*
 * Wraps a list of MomentTopic items so the whole list can be passed as one Parcelable. The list
 * goes out through writeTypedList and comes back through createTypedArrayList with
 * MomentTopic.CREATOR, so that creator rebuilds each element.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MomentTopicListBean implements Parcelable {

    private List<MomentTopic> topics;

    public List<MomentTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<MomentTopic> topics) {
        this.topics = topics;
    }

    public static Creator<MomentTopicListBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than into an empty list.
        dest.writeTypedList(this.topics);
    }

    public MomentTopicListBean() {
    }

    protected MomentTopicListBean(Parcel in) {
        this.topics = in.createTypedArrayList(MomentTopic.CREATOR);
    }

    public static final Parcelable.Creator<MomentTopicListBean> CREATOR = new Parcelable.Creator<MomentTopicListBean>() {
        @Override
        public MomentTopicListBean createFromParcel(Parcel source) {
            return new MomentTopicListBean(source);
        }

        @Override
        public MomentTopicListBean[] newArray(int size) {
            return new MomentTopicListBean[size];
        }
    };

    @Override
    public String toString() {
        return "MomentTopicListBean{" +
                "topics=" + topics +
                '}';
    }
}
