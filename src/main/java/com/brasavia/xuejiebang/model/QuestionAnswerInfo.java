/*
 * Holds one answer to a question, with its attachment and comment lists, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence. A
 * Parcel carries no field names, so the two lists must change together. The no-argument
 * constructor and setters let callers fill an instance field by field.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionAnswerInfo implements Parcelable {
    /**
     * The int fields have no initialisers, so an instance from the no-argument constructor reports
     * 0 for each until a setter or the Parcel constructor sets it.
     */
    private int has_vote;
    private int answer_id;
    private int is_best;
    private int is_invite;
    private int agree_count;
    private int comment_count;
    private String answer_content;
    private String user_name;
    private String education;
    private int add_time;
    private String avatar_file;
    /**
     * attaches and comments are the only nested values here; they travel through
     * writeValue/readValue rather than typed int or string calls.
     */
    private List<Attach> attaches;
    private List<QuestionAnswerCommentsInfo> comments;
    private int has_approval_delete;
    private int uid;
    private int question_id;
    private int is_senior;
    private int user_level;

    public QuestionAnswerInfo() {
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
    }

    public List<QuestionAnswerCommentsInfo> getComments() {
        return comments;
    }

    public void setComments(List<QuestionAnswerCommentsInfo> comments) {
        this.comments = comments;
    }

    public int getHas_approval_delete() {
        return has_approval_delete;
    }

    public void setHas_approval_delete(int has_approval_delete) {
        this.has_approval_delete = has_approval_delete;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getIs_senior() {
        return is_senior;
    }

    public void setIs_senior(int is_senior) {
        this.is_senior = is_senior;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, so the Parcel needs no
     * special content flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order. A single skipped or swapped call
        // would, for example, land answer_id's int in is_best and misalign every field after it.
        dest.writeInt(this.has_vote);
        dest.writeInt(this.answer_id);
        dest.writeInt(this.is_best);
        dest.writeInt(this.is_invite);
        dest.writeInt(this.agree_count);
        dest.writeInt(this.comment_count);
        // writeString accepts null and readString then returns null, so an unset answer_content,
        // user_name, education or avatar_file comes back as null.
        dest.writeString(this.answer_content);
        dest.writeString(this.user_name);
        dest.writeString(this.education);
        dest.writeInt(this.add_time);
        dest.writeString(this.avatar_file);
        // writeValue puts a type tag before the data, so a null list is written as a null marker
        // and readValue can rebuild the list without being told its type.
        dest.writeValue(this.attaches);
        dest.writeValue(this.comments);
        dest.writeInt(this.has_approval_delete);
        dest.writeInt(this.uid);
        dest.writeInt(this.question_id);
        dest.writeInt(this.is_senior);
        dest.writeInt(this.user_level);
    }

    protected QuestionAnswerInfo(Parcel in) {
        this.has_vote = in.readInt();
        this.answer_id = in.readInt();
        this.is_best = in.readInt();
        this.is_invite = in.readInt();
        this.agree_count = in.readInt();
        this.comment_count = in.readInt();
        this.answer_content = in.readString();
        this.user_name = in.readString();
        this.education = in.readString();
        this.add_time = in.readInt();
        this.avatar_file = in.readString();
        // This class's loader lets readValue resolve element classes recorded by name. The cast is
        // unchecked, so a wrong element type only fails with ClassCastException where an element
        // is later used.
        this.attaches = (List<Attach>) in.readValue(QuestionAnswerInfo.class.getClassLoader());
        this.comments = (List<QuestionAnswerCommentsInfo>) in.readValue(QuestionAnswerInfo.class.getClassLoader());
        this.has_approval_delete = in.readInt();
        this.uid = in.readInt();
        this.question_id = in.readInt();
        this.is_senior = in.readInt();
        this.user_level = in.readInt();
    }

    /**
     * The Parcelable contract requires a public static final field named CREATOR; Android uses it
     * to turn a Parcel back into a QuestionAnswerInfo.
     */
    public static final Creator<QuestionAnswerInfo> CREATOR = new Creator<QuestionAnswerInfo>() {
        @Override
        public QuestionAnswerInfo createFromParcel(Parcel source) {
            return new QuestionAnswerInfo(source);
        }

        @Override
        public QuestionAnswerInfo[] newArray(int size) {
            // Lets the framework allocate a typed array; for three parcelled answers it returns
            // three null slots to fill.
            return new QuestionAnswerInfo[size];
        }
    };
}
