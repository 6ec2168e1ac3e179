/*
 * Carries a list of timeline posts together with one Tag and passes both through Parcel. The posts
 * are written as a typed list and rebuilt with TimeLinePost.CREATOR. The tag is written with
 * writeParcelable and rebuilt through Tag's class loader. Both sides run in the same order: posts
 * first, then the tag.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TimeLinePostListBean implements Parcelable {
    /**
     * posts : [{"post_id":1,"user_id":1,"post_content":"时间轴东单全无单毕业证成都在所有的身、阿斯顿发","post_deleted":0,"post_time":"2016-04-26 08:35:52","
     * comment_count":0,"up_count":0,"forward_count":0,"user":{"user_id":1,"user_name":"admin","gender":0,"user_avatar":
     * "/images/default/user_avatar.png","summary":"","thumbnail_file":[],"birth_date":"1970-01-01","user_type":1,"credits":1,"resetpwd_flag":-1},
     * "post_tags":[],"posts_img":[]}]
     * tag : {"tag_id":1,"parent_id":0,"tag_title":"光荣榜1","tag_desc":"","tag_logo":"/upload/tag/4fbf8bf0-c164-4431-808b-4cbe2c6a8c8e/tag.png",
     * "tag_color":1,
     * "thumbnail_file":"","feature_flag":1,"focus_count":293,"related_count":222,"related_status":"0"}
     */

    private List<TimeLinePost> posts;
    /**
     * Holds a single tag for the whole list. A null tag parcels as null.
     */
    private Tag tag;

    public List<TimeLinePost> getPosts() {
        return posts;
    }

    public void setPosts(List<TimeLinePost> posts) {
        this.posts = posts;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public TimeLinePostListBean() {
    }

    @Override
    public String toString() {
        // Posts and the tag print through their own toString methods.
        return "TimeLinePostListBean{" +
                "posts=" + posts +
                ", tag=" + tag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.posts);
        // writeParcelable records the class name, so a null tag survives the trip and a non-null
        // one is rebuilt through Tag.CREATOR.
        dest.writeParcelable(this.tag, flags);
    }

    protected TimeLinePostListBean(Parcel in) {
        // A null post list is read back as null, not as empty, and the tag is read only after
        // every post has consumed its own bytes.
        this.posts = in.createTypedArrayList(TimeLinePost.CREATOR);
        this.tag = in.readParcelable(Tag.class.getClassLoader());
    }

    public static final Creator<TimeLinePostListBean> CREATOR = new Creator<TimeLinePostListBean>() {
        @Override
        public TimeLinePostListBean createFromParcel(Parcel source) {
            return new TimeLinePostListBean(source);
        }

        @Override
        public TimeLinePostListBean[] newArray(int size) {
            return new TimeLinePostListBean[size];
        }
    };
}
