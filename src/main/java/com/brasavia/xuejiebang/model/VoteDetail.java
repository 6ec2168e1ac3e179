/*
 * Gathers a vote's details: a list of VoteOption, a list of Thumbnail, a User, a title, view
 * count, add time, an approval int and a list of Comment. The nested objects and lists go through
 * writeValue/readValue, which tag each value with its type and record a class name for each
 * Parcelable. The scalar fields use typed writes. The Parcel constructor mirrors writeToParcel
 * field for field, so both must change together.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoteDetail implements Parcelable {
    private List<VoteOption> options;
    private List<Thumbnail> thumbnails;
    private User user;
    private String title;
    private int view_count;
    private int add_time;
    private int has_approval;
    private List<Comment> comments;

    public VoteDetail() {
    }

    public List<VoteOption> getOptions() {
        return options;
    }

    public void setOptions(List<VoteOption> options) {
        this.options = options;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.options);
        dest.writeValue(this.thumbnails);
        // For a User, writeValue writes its class name and then calls User.writeToParcel. A null
        // user is written as a null tag and read back as null.
        dest.writeValue(this.user);
        dest.writeString(this.title);
        dest.writeInt(this.view_count);
        dest.writeInt(this.add_time);
        dest.writeInt(this.has_approval);
        dest.writeValue(this.comments);
    }

    protected VoteDetail(Parcel in) {
        this.options = (List<VoteOption>) in.readValue(VoteDetail.class.getClassLoader());
        this.thumbnails = (List<Thumbnail>) in.readValue(VoteDetail.class.getClassLoader());
        // The loader lets readValue find User and its CREATOR, which runs the User(Parcel)
        // constructor on the nested bytes before the title is read.
        this.user = (User) in.readValue(VoteDetail.class.getClassLoader());
        this.title = in.readString();
        this.view_count = in.readInt();
        this.add_time = in.readInt();
        this.has_approval = in.readInt();
        // Read last because it was written last. The cast is unchecked, like the other list casts
        // in this constructor.
        this.comments = (List<Comment>) in.readValue(VoteDetail.class.getClassLoader());
    }

    public static final Creator<VoteDetail> CREATOR = new Creator<VoteDetail>() {
        @Override
        public VoteDetail createFromParcel(Parcel source) {
            return new VoteDetail(source);
        }

        @Override
        public VoteDetail[] newArray(int size) {
            return new VoteDetail[size];
        }
    };
}
