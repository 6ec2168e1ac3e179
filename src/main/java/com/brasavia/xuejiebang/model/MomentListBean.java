/*
 * Holds one page of moments plus paging values. The list, next_page and has_more go through a
 * Parcel in that order and come back through CREATOR and the protected constructor.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MomentListBean implements Parcelable {
    private List<Moment> moments;
    /**
     * next_page and has_more are plain ints kept as given. This class computes neither of them and
     * never checks them against the list.
     */
    private int next_page;
    private int has_more;

    public MomentListBean() {
    }

    public List<Moment> getMoments() {
        return moments;
    }

    public void setMoments(List<Moment> moments) {
        this.moments = moments;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.moments);
        dest.writeInt(this.next_page);
        dest.writeInt(this.has_more);
    }

    protected MomentListBean(Parcel in) {
        // A null moments list stays null after the round trip. Each Moment element is rebuilt by
        // its own CREATOR, which readValue finds through this class loader.
        this.moments = (List<Moment>) in.readValue(MomentListBean.class.getClassLoader());
        this.next_page = in.readInt();
        this.has_more = in.readInt();
    }

    public static final Creator<MomentListBean> CREATOR = new Creator<MomentListBean>() {
        @Override
        public MomentListBean createFromParcel(Parcel source) {
            return new MomentListBean(source);
        }

        @Override
        public MomentListBean[] newArray(int size) {
            return new MomentListBean[size];
        }
    };
}
