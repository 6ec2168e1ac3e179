/*
 * Holds one group's data as plain fields with getters and setters, and lets the whole object
 * travel through a Parcel between Android components. The parcel covers its nested thumbnails,
 * tags, owner user, avatar users and share data. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order and with the same read and write kinds, because a
 * Parcel is a flat stream with no field names. CREATOR is the entry point the framework uses to
 * rebuild an instance. toString prints every field, and nested objects through their own toString.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Group implements Parcelable {
    private int group_id;
    private String title;
    private int is_official;//是否官方
    private List<Thumbnail> thumbnails;
    private List<Tag> tags;
    private int unread_moment_count;//未读新贴提醒
    private String group_color;
    private String member_count;
    /**
     * Kept as a String rather than an int, so it is written and read with writeString and
     * readString; changing its type means changing both parcel methods in step.
     */
    private String notice;
    private User user;
    private int moment_count;
    private int has_joined;
    /**
     * Parceled as a typed list through User.CREATOR, unlike the single user field, which goes
     * through writeParcelable.
     */
    private List<User> avatars;
    private int palette_color;//群颜色
    private Share share;//立即邀请

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getUnread_moment_count() {
        return unread_moment_count;
    }

    public void setUnread_moment_count(int unread_moment_count) {
        this.unread_moment_count = unread_moment_count;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getMoment_count() {
        return moment_count;
    }

    public void setMoment_count(int moment_count) {
        this.moment_count = moment_count;
    }

    public int getHas_joined() {
        return has_joined;
    }

    public void setHas_joined(int has_joined) {
        this.has_joined = has_joined;
    }

    public List<User> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<User> avatars) {
        this.avatars = avatars;
    }

    public int getPalette_color() {
        return palette_color;
    }

    public void setPalette_color(int palette_color) {
        this.palette_color = palette_color;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the wire format: each line must match the read at the same position in
     * Group(Parcel). Lists go through writeTypedList, which also records a null list so it reads
     * back as null. user and share are written with their class name by writeParcelable and come
     * back as null if they were null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.group_id);
        dest.writeString(this.title);
        dest.writeInt(this.is_official);
        dest.writeTypedList(this.thumbnails);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.unread_moment_count);
        dest.writeString(this.group_color);
        dest.writeString(this.member_count);
        dest.writeString(this.notice);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.moment_count);
        dest.writeInt(this.has_joined);
        dest.writeTypedList(this.avatars);
        dest.writeInt(this.palette_color);
        dest.writeParcelable(this.share, flags);
    }

    /**
     * No-argument constructor for code that builds a Group and fills it through setters; every
     * field starts at 0 or null.
     */
    public Group() {
    }

    /**
     * Rebuilds a Group from a Parcel filled by writeToParcel, reading values in the same order.
     * For example, thumbnails is the fourth value in both methods, so a new field must be inserted
     * at the same position in both.
     */
    protected Group(Parcel in) {
        this.group_id = in.readInt();
        this.title = in.readString();
        this.is_official = in.readInt();
        this.thumbnails = in.createTypedArrayList(Thumbnail.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.unread_moment_count = in.readInt();
        this.group_color = in.readString();
        this.member_count = in.readString();
        this.notice = in.readString();
        // readParcelable needs a class loader that can find User, because the class name written
        // by writeParcelable is resolved at read time.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.moment_count = in.readInt();
        this.has_joined = in.readInt();
        this.avatars = in.createTypedArrayList(User.CREATOR);
        this.palette_color = in.readInt();
        this.share = in.readParcelable(Share.class.getClassLoader());
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public String toString() {
        return "Group{" +
                "group_id=" + group_id +
                ", title='" + title + '\'' +
                ", is_official=" + is_official +
                ", thumbnails=" + thumbnails +
                ", tags=" + tags +
                ", unread_moment_count=" + unread_moment_count +
                ", group_color='" + group_color + '\'' +
                ", member_count='" + member_count + '\'' +
                ", notice='" + notice + '\'' +
                ", user=" + user +
                ", moment_count=" + moment_count +
                ", has_joined=" + has_joined +
                ", avatars=" + avatars +
                ", palette_color=" + palette_color +
                ", share=" + share +
                '}';
    }
}
