/*
 * Carries a page of group posts together with an optional prize topic and parcels both: the posts
 * as a typed list of TimeLinePost and the prize topic as a nested Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupMomentListBean implements Parcelable {
    private List<TimeLinePost> moments;
    private PrizeTopic tag_prize;

    public List<TimeLinePost> getMoments() {
        return moments;
    }

    public void setMoments(List<TimeLinePost> moments) {
        this.moments = moments;
    }

    public PrizeTopic getTag_prize() {
        return tag_prize;
    }

    public void setTag_prize(PrizeTopic tag_prize) {
        this.tag_prize = tag_prize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The posts must be written before tag_prize because the Parcel constructor reads them in that
     * order. A null tag_prize is written as a null class name and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.moments);
        dest.writeParcelable(this.tag_prize, 0);
    }

    public GroupMomentListBean() {
    }

    protected GroupMomentListBean(Parcel in) {
        this.moments = in.createTypedArrayList(TimeLinePost.CREATOR);
        // PrizeTopic's class loader lets readParcelable resolve the class name stored with the
        // nested object.
        this.tag_prize = in.readParcelable(PrizeTopic.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupMomentListBean> CREATOR = new Parcelable.Creator<GroupMomentListBean>() {
        @Override
        public GroupMomentListBean createFromParcel(Parcel source) {
            return new GroupMomentListBean(source);
        }

        @Override
        public GroupMomentListBean[] newArray(int size) {
            return new GroupMomentListBean[size];
        }
    };

    @Override
    public String toString() {
        return "GroupMomentListBean{" +
                "moments=" + moments +
                ", tag_prize=" + tag_prize +
                '}';
    }
}
