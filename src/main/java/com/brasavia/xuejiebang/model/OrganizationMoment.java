/*
 * Describes one organization post and carries it through a Parcel. It holds the group and post
 * ids, the text, counters, time, vote and approval flags, an attachment list, the author and the
 * users who liked the post. writeToParcel first emits nine ints and strings, then the attachment
 * list, the author and the liker list, and the Parcel constructor reads them in that same
 * sequence. The two lists are rebuilt through Attaches.CREATOR and User.CREATOR, while the author
 * is read with readParcelable, so Attaches and User both have to stay Parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Title: xuejiebang-client
 * <p>
 * Description:组织动态实体类
 */
public class OrganizationMoment implements Parcelable {

    private int group_id;
    private int moment_id;
    private String content;
    /**
     * The counters are stored as given and are not tied to the list sizes. like_count can differ
     * from the size of like_users, and attach_count from the size of attaches, because nothing
     * here recomputes one from the other.
     */
    private int comment_count;
    private int like_count;
    private int attach_count;//图片以及语音数量  语音算一个图片
    private int add_time;
    private int has_vote;
    private int has_approval;
    private List<Attaches> attaches;
    private User user;
    private List<User> like_users;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getAttach_count() {
        return attach_count;
    }

    public void setAttach_count(int attach_count) {
        this.attach_count = attach_count;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public List<Attaches> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attaches> attaches) {
        this.attaches = attaches;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<User> getLike_users() {
        return like_users;
    }

    public void setLike_users(List<User> like_users) {
        this.like_users = like_users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.group_id);
        dest.writeInt(this.moment_id);
        dest.writeString(this.content);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.like_count);
        dest.writeInt(this.attach_count);
        dest.writeInt(this.add_time);
        dest.writeInt(this.has_vote);
        dest.writeInt(this.has_approval);
        // A null attaches or like_users list is written as a length of -1 and comes back as null,
        // not as an empty list.
        dest.writeTypedList(this.attaches);
        // The author sits between the two lists. It is written with its class name so that
        // readParcelable can find the type through User's class loader, while the typed liker list
        // needs no class names.
        dest.writeParcelable(this.user, 0);
        dest.writeTypedList(this.like_users);
    }

    /**
     * The empty constructor leaves all counters at 0 and every reference null.
     */
    public OrganizationMoment() {
    }

    protected OrganizationMoment(Parcel in) {
        this.group_id = in.readInt();
        this.moment_id = in.readInt();
        this.content = in.readString();
        this.comment_count = in.readInt();
        this.like_count = in.readInt();
        this.attach_count = in.readInt();
        this.add_time = in.readInt();
        this.has_vote = in.readInt();
        this.has_approval = in.readInt();
        this.attaches = in.createTypedArrayList(Attaches.CREATOR);
        this.user = in.readParcelable(User.class.getClassLoader());
        this.like_users = in.createTypedArrayList(User.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels an OrganizationMoment,
     * including each element of OrganizationMomentsListBean's list.
     */
    public static final Parcelable.Creator<OrganizationMoment> CREATOR = new Parcelable.Creator<OrganizationMoment>() {
        @Override
        public OrganizationMoment createFromParcel(Parcel source) {
            return new OrganizationMoment(source);
        }

        @Override
        public OrganizationMoment[] newArray(int size) {
            return new OrganizationMoment[size];
        }
    };

    @Override
    public String toString() {
        // The lists and the author print through their own toString methods.
        return "OrganizationMoment{" +
                "group_id=" + group_id +
                ", moment_id=" + moment_id +
                ", content='" + content + '\'' +
                ", comment_count=" + comment_count +
                ", like_count=" + like_count +
                ", attach_count=" + attach_count +
                ", add_time=" + add_time +
                ", has_vote=" + has_vote +
                ", has_approval=" + has_approval +
                ", attaches=" + attaches +
                ", user=" + user +
                ", like_users=" + like_users +
                '}';
    }
}
