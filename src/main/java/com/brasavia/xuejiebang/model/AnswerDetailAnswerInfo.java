/*
 * Holds one answer, with its question text, author details, counters and flags and its attachment
 * list, and moves it through a Parcel. writeToParcel and the Parcel constructor handle seventeen
 * fields in one fixed order, with strings and ints interleaved and the list last. CREATOR calls
 * that constructor. A Parcel stores no field names, so the two sequences must stay in step.
 * Adding, removing or reordering a field on one side only shifts every later read.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能：具体某一个问题的具体信息
 */

public class AnswerDetailAnswerInfo implements Parcelable {

    private String question_content;
    private String answer_content;
    private String avatar_file;
    private String education;
    private int answer_id;
    private int add_time;
    private int uid;
    private int agree_count;
    private int user_level;
    private int has_approval_delete;
    private int has_vote;
    private int question_lock;
    private int is_invite;
    private int is_best;
    private String user_name;
    private int question_id;
    /**
     * Items are of type Attach (not Attaches) and travel as a typed list through Attach.CREATOR.
     */
    private List<Attach> attaches;

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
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

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getHas_approval_delete() {
        return has_approval_delete;
    }

    public void setHas_approval_delete(int has_approval_delete) {
        this.has_approval_delete = has_approval_delete;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getQuestion_lock() {
        return question_lock;
    }

    public void setQuestion_lock(int question_lock) {
        this.question_lock = question_lock;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four strings, ten ints, user_name, question_id, then attaches; the Parcel
        // constructor must read exactly this sequence.
        dest.writeString(this.question_content);
        dest.writeString(this.answer_content);
        dest.writeString(this.avatar_file);
        dest.writeString(this.education);
        dest.writeInt(this.answer_id);
        dest.writeInt(this.add_time);
        dest.writeInt(this.uid);
        dest.writeInt(this.agree_count);
        dest.writeInt(this.user_level);
        dest.writeInt(this.has_approval_delete);
        dest.writeInt(this.has_vote);
        dest.writeInt(this.question_lock);
        dest.writeInt(this.is_invite);
        dest.writeInt(this.is_best);
        // user_name sits between the int flags and question_id rather than with the other strings,
        // so a new field has to go at the same position in both methods.
        dest.writeString(this.user_name);
        dest.writeInt(this.question_id);
        // Each element is written by Attach's own writeToParcel; a null list is written as length
        // -1.
        dest.writeTypedList(this.attaches);
    }

    /**
     * Public no-argument constructor for building an instance field by field through the setters;
     * the Parcel constructor is protected.
     */
    public AnswerDetailAnswerInfo() {
    }

    protected AnswerDetailAnswerInfo(Parcel in) {
        // Reads mirror the write order; a mismatch is not caught at compile time and would fill
        // later fields with wrong values.
        this.question_content = in.readString();
        this.answer_content = in.readString();
        this.avatar_file = in.readString();
        this.education = in.readString();
        this.answer_id = in.readInt();
        this.add_time = in.readInt();
        this.uid = in.readInt();
        this.agree_count = in.readInt();
        this.user_level = in.readInt();
        this.has_approval_delete = in.readInt();
        this.has_vote = in.readInt();
        this.question_lock = in.readInt();
        this.is_invite = in.readInt();
        this.is_best = in.readInt();
        this.user_name = in.readString();
        this.question_id = in.readInt();
        // Yields null when the list was written as null, otherwise a new list of Attach rebuilt
        // through Attach.CREATOR.
        this.attaches = in.createTypedArrayList(Attach.CREATOR);
    }

    /**
     * Android looks up this public static field by name to rebuild the object, for example from an
     * Intent extra or from another object's typed list.
     */
    public static final Parcelable.Creator<AnswerDetailAnswerInfo> CREATOR = new Parcelable.Creator<AnswerDetailAnswerInfo>() {
        @Override
        public AnswerDetailAnswerInfo createFromParcel(Parcel source) {
            return new AnswerDetailAnswerInfo(source);
        }

        @Override
        public AnswerDetailAnswerInfo[] newArray(int size) {
            return new AnswerDetailAnswerInfo[size];
        }
    };

    @Override
    public String toString() {
        // Debug text with quoted strings and bare ints; a null string prints as 'null' inside the
        // quotes, and attaches uses the list's own toString.
        return "AnswerDetailAnswerInfo{" +
                "question_content='" + question_content + '\'' +
                ", answer_content='" + answer_content + '\'' +
                ", avatar_file='" + avatar_file + '\'' +
                ", education='" + education + '\'' +
                ", answer_id=" + answer_id +
                ", add_time=" + add_time +
                ", uid=" + uid +
                ", agree_count=" + agree_count +
                ", user_level=" + user_level +
                ", has_approval_delete=" + has_approval_delete +
                ", has_vote=" + has_vote +
                ", question_lock=" + question_lock +
                ", is_invite=" + is_invite +
                ", is_best=" + is_best +
                ", user_name='" + user_name + '\'' +
                ", question_id=" + question_id +
                ", attaches=" + attaches +
                '}';
    }
}
