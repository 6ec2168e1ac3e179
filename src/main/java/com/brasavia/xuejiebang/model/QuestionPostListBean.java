/*
 * Wraps one list of timeline posts so it can travel through Parcel as a single object. The list is
 * written with writeTypedList and rebuilt with TimeLinePost.CREATOR, so a null list stays null and
 * an empty list stays empty.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionPostListBean implements Parcelable {
    private List<TimeLinePost> posts;

    public List<TimeLinePost> getPosts() {
        return posts;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setPosts(List<TimeLinePost> posts) {
        this.posts = posts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.posts);
    }

    public QuestionPostListBean() {
    }

    protected QuestionPostListBean(Parcel in) {
        // Each post must read exactly what TimeLinePost wrote, since the list is the only thing in
        // the stream.
        this.posts = in.createTypedArrayList(TimeLinePost.CREATOR);
    }

    public static final Parcelable.Creator<QuestionPostListBean> CREATOR = new Parcelable.Creator<QuestionPostListBean>() {
        @Override
        public QuestionPostListBean createFromParcel(Parcel source) {
            return new QuestionPostListBean(source);
        }

        @Override
        public QuestionPostListBean[] newArray(int size) {
            return new QuestionPostListBean[size];
        }
    };

    @Override
    public String toString() {
        // Each post is printed through its own toString.
        return "QuestionPostListBean{" +
                "posts=" + posts +
                '}';
    }
}
