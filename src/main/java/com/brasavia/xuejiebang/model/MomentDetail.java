/*
 * Gathers a moment's detail data (shared and own group, article, thumbnails, comments, author,
 * avatars, vote count and state, text and tags) and parcels it. Eight of the twelve fields are
 * objects or lists written with writeValue; moment_id, vote_count and has_voted use writeInt, and
 * content uses writeString. The protected constructor reads the same twelve values in the same
 * order, and CREATOR calls it.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MomentDetail implements Parcelable {
    /**
     * share_group and group share the Group type and are written first and last. Keep them at
     * those positions on both sides, or the two would be swapped on read with no error.
     */
    private Group share_group;
    private Article article;
    private List<Thumbnail> thumbnails;
    /**
     * These are Comment objects, not the MomentComment type that Moment uses for its comments.
     */
    private List<Comment> comments;
    private User user;
    private int moment_id;
    /**
     * avatars holds whole User objects, not image paths.
     */
    private List<User> avatars;
    private int vote_count;
    private int has_voted;
    private String content;
    private List<Tag> tags;
    private Group group;

    public MomentDetail() {
    }

    public Group getShare_group() {
        return share_group;
    }

    public void setShare_group(Group share_group) {
        this.share_group = share_group;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public List<User> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<User> avatars) {
        this.avatars = avatars;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getHas_voted() {
        return has_voted;
    }

    public void setHas_voted(int has_voted) {
        this.has_voted = has_voted;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that the constructor follows value for value.
        dest.writeValue(this.share_group);
        dest.writeValue(this.article);
        dest.writeValue(this.thumbnails);
        dest.writeValue(this.comments);
        dest.writeValue(this.user);
        dest.writeInt(this.moment_id);
        dest.writeValue(this.avatars);
        dest.writeInt(this.vote_count);
        dest.writeInt(this.has_voted);
        dest.writeString(this.content);
        dest.writeValue(this.tags);
        dest.writeValue(this.group);
    }

    protected MomentDetail(Parcel in) {
        // Each readValue result is cast to the type expected at that position. If the write order
        // changed, a Group could arrive where an Article is expected, and this cast would throw
        // ClassCastException.
        this.share_group = (Group) in.readValue(MomentDetail.class.getClassLoader());
        this.article = (Article) in.readValue(MomentDetail.class.getClassLoader());
        this.thumbnails = (List<Thumbnail>) in.readValue(MomentDetail.class.getClassLoader());
        this.comments = (List<Comment>) in.readValue(MomentDetail.class.getClassLoader());
        this.user = (User) in.readValue(MomentDetail.class.getClassLoader());
        this.moment_id = in.readInt();
        this.avatars = (List<User>) in.readValue(MomentDetail.class.getClassLoader());
        this.vote_count = in.readInt();
        this.has_voted = in.readInt();
        this.content = in.readString();
        this.tags = (List<Tag>) in.readValue(MomentDetail.class.getClassLoader());
        this.group = (Group) in.readValue(MomentDetail.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to rebuild a MomentDetail.
     */
    public static final Creator<MomentDetail> CREATOR = new Creator<MomentDetail>() {
        @Override
        public MomentDetail createFromParcel(Parcel source) {
            return new MomentDetail(source);
        }

        @Override
        public MomentDetail[] newArray(int size) {
            return new MomentDetail[size];
        }
    };
}
