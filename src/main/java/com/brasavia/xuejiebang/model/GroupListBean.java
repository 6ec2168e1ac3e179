/*
 * Wraps the lists returned for a group listing (joined groups, recommended groups and tags) and
 * carries them through a Parcel by delegating each element to Group or Tag parceling.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupListBean implements Parcelable {
    private List<Group> groups;//已加入的姐乐部
    private List<Group> recommend_groups;//推荐加入的姐乐部
    private List<Tag> tags;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getRecommend_groups() {
        return recommend_groups;
    }

    public void setRecommend_groups(List<Group> recommend_groups) {
        this.recommend_groups = recommend_groups;
    }


    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * groups and recommend_groups are both Group lists. If their write order and the read order in
     * the Parcel constructor drifted apart, nothing would fail; the two lists would silently swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.groups);
        dest.writeTypedList(this.recommend_groups);
        dest.writeTypedList(this.tags);
    }

    public GroupListBean() {
    }

    /**
     * Each createTypedArrayList call returns null when the matching list was written as null, so
     * the getters may return null after unparceling.
     */
    protected GroupListBean(Parcel in) {
        this.groups = in.createTypedArrayList(Group.CREATOR);
        this.recommend_groups = in.createTypedArrayList(Group.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Parcelable.Creator<GroupListBean> CREATOR = new Parcelable.Creator<GroupListBean>() {
        @Override
        public GroupListBean createFromParcel(Parcel source) {
            return new GroupListBean(source);
        }

        @Override
        public GroupListBean[] newArray(int size) {
            return new GroupListBean[size];
        }
    };

    @Override
    public String toString() {
        return "GroupListBean{" +
                "groups=" + groups +
                ", recommend_groups=" + recommend_groups +
                ", tags=" + tags +
                '}';
    }
}
