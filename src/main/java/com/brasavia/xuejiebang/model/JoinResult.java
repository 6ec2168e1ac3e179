/*
 * Result of a join request: a status code plus a list of recommended groups, parcelled status
 * first and list second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JoinResult implements Parcelable {
    private int status;
    private List<Group> recommend_groups;

    public JoinResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Group> getRecommend_groups() {
        return recommend_groups;
    }

    public void setRecommend_groups(List<Group> recommend_groups) {
        this.recommend_groups = recommend_groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // The list may be null, for example when the response carried no recommendations, and
        // writeValue keeps that as a null marker.
        dest.writeValue(this.recommend_groups);
    }

    protected JoinResult(Parcel in) {
        this.status = in.readInt();
        // readValue rebuilds the list as an ArrayList using this class loader; the cast to
        // List<Group> is unchecked.
        this.recommend_groups = (List<Group>) in.readValue(JoinResult.class.getClassLoader());
    }

    public static final Creator<JoinResult> CREATOR = new Creator<JoinResult>() {
        @Override
        public JoinResult createFromParcel(Parcel source) {
            return new JoinResult(source);
        }

        @Override
        public JoinResult[] newArray(int size) {
            return new JoinResult[size];
        }
    };
}
