/*
 * Wraps a list of MomentComment objects for parceling. writeToParcel writes the list with a single
 * writeValue call, and the protected constructor, reached through CREATOR, reads it back.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MomentCommentListBean implements Parcelable {
    private List<MomentComment> comments;

    public MomentCommentListBean() {
    }

    public List<MomentComment> getComments() {
        return comments;
    }

    public void setComments(List<MomentComment> comments) {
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

    protected MomentCommentListBean(Parcel in) {
        // A null list comes back as null. Each MomentComment element is rebuilt with its own
        // CREATOR, found through this class loader. The cast does not verify element types.
        this.comments = (List<MomentComment>) in.readValue(MomentCommentListBean.class.getClassLoader());
    }

    public static final Creator<MomentCommentListBean> CREATOR = new Creator<MomentCommentListBean>() {
        @Override
        public MomentCommentListBean createFromParcel(Parcel source) {
            return new MomentCommentListBean(source);
        }

        @Override
        public MomentCommentListBean[] newArray(int size) {
            return new MomentCommentListBean[size];
        }
    };
}
