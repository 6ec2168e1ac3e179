/*
 * Holds one answer's details, namely its time, agree count, ids, author level, a delete flag, its
 * content, avatar and education strings, and moves them through a Parcel. Every field except
 * has_approval_delete is public, so callers can read it directly or through the getter, and both
 * routes reach the same field. writeToParcel writes the seven ints and then the three strings, and
 * the Parcel constructor reads them back in exactly that order. Reordering, adding or removing a
 * field on only one side shifts every later value.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title: xuejiebang-client
 * <p>
 * Description: 回答详细信息实体类
 */
public class MoreCommentAnswerInfo implements Parcelable {

    public int add_time;
    public int agree_count;
    public int answer_id;
    public int question_id;
    public int uid;
    public int user_level;
    /**
     * Unlike the fields around it, this one is private, so it is reached only through
     * getHas_approval_delete and setHas_approval_delete. It is still parcelled and printed like
     * the rest.
     */
    private int has_approval_delete;
    public String answer_content;
    public String avatar_file;
    public String education;

    @Override
    public String toString() {
        return "MoreCommentAnswerInfo{" +
                "add_time=" + add_time +
                ", agree_count=" + agree_count +
                ", answer_id=" + answer_id +
                ", question_id=" + question_id +
                ", uid=" + uid +
                ", user_level=" + user_level +
                ", has_approval_delete=" + has_approval_delete +
                ", answer_content='" + answer_content + '\'' +
                ", avatar_file='" + avatar_file + '\'' +
                ", education='" + education + '\'' +
                '}';
    }

    public int getHas_approval_delete() {
        return has_approval_delete;
    }

    public void setHas_approval_delete(int has_approval_delete) {
        this.has_approval_delete = has_approval_delete;
    }

    /**
     * Returns the same static CREATOR that Android uses to rebuild instances, for callers that
     * want it through a method.
     */
    public static Creator<MoreCommentAnswerInfo> getCREATOR() {
        return CREATOR;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * The no-argument constructor leaves every int at 0 and every string null until setters or
     * direct field writes fill them.
     */
    public MoreCommentAnswerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.add_time);
        dest.writeInt(this.agree_count);
        dest.writeInt(this.answer_id);
        dest.writeInt(this.question_id);
        dest.writeInt(this.uid);
        dest.writeInt(this.user_level);
        // has_approval_delete sits last among the ints, so the reader must take it at the same
        // position, after user_level and before answer_content.
        dest.writeInt(this.has_approval_delete);
        dest.writeString(this.answer_content);
        dest.writeString(this.avatar_file);
        dest.writeString(this.education);
    }

    protected MoreCommentAnswerInfo(Parcel in) {
        this.add_time = in.readInt();
        this.agree_count = in.readInt();
        this.answer_id = in.readInt();
        this.question_id = in.readInt();
        this.uid = in.readInt();
        this.user_level = in.readInt();
        this.has_approval_delete = in.readInt();
        this.answer_content = in.readString();
        this.avatar_file = in.readString();
        this.education = in.readString();
    }

    /**
     * Android requires this field to be named CREATOR. createFromParcel delegates to the protected
     * Parcel constructor, so the read order lives in one place.
     */
    public static final Parcelable.Creator<MoreCommentAnswerInfo> CREATOR = new Parcelable.Creator<MoreCommentAnswerInfo>() {
        @Override
        public MoreCommentAnswerInfo createFromParcel(Parcel source) {
            return new MoreCommentAnswerInfo(source);
        }

        @Override
        public MoreCommentAnswerInfo[] newArray(int size) {
            return new MoreCommentAnswerInfo[size];
        }
    };
}
