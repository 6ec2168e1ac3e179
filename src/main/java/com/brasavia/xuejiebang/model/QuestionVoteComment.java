/*
 * Holds one comment on a vote: who wrote it, its text, the chosen option's text, a timestamp
 * field, an avatar path, an approval flag and an id. It is Parcelable. writeToParcel writes the
 * eight fields in declaration order and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that order. There are no nested objects, so only int and string calls are
 * used. A null string written is read back as null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionVoteComment implements Parcelable {
    private int from_uid;
    private String user_name;
    private String content;
    private String option_content;
    private int add_time;
    private String avatar_file;
    private int has_approval;
    private int id;

    public QuestionVoteComment() {
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOption_content() {
        return option_content;
    }

    public void setOption_content(String option_content) {
        this.option_content = option_content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format. Moving, say, content after option_content here without the
        // same move in the constructor would swap the two strings on every round trip.
        dest.writeInt(this.from_uid);
        dest.writeString(this.user_name);
        dest.writeString(this.content);
        dest.writeString(this.option_content);
        dest.writeInt(this.add_time);
        dest.writeString(this.avatar_file);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.id);
    }

    /**
     * Reads exactly the eight values writeToParcel wrote; it is protected so callers go through
     * CREATOR.
     */
    protected QuestionVoteComment(Parcel in) {
        this.from_uid = in.readInt();
        this.user_name = in.readString();
        this.content = in.readString();
        this.option_content = in.readString();
        this.add_time = in.readInt();
        this.avatar_file = in.readString();
        this.has_approval = in.readInt();
        this.id = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android locates this field by name to create instances
     * and typed arrays.
     */
    public static final Creator<QuestionVoteComment> CREATOR = new Creator<QuestionVoteComment>() {
        @Override
        public QuestionVoteComment createFromParcel(Parcel source) {
            return new QuestionVoteComment(source);
        }

        @Override
        public QuestionVoteComment[] newArray(int size) {
            return new QuestionVoteComment[size];
        }
    };
}
