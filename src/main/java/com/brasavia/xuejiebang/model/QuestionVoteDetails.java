/*
 * Holds the detail of one vote question: its option list, attachment string, counters, approval
 * flag, body text and author fields. It travels between Android components as a Parcelable.
 * writeToParcel writes options first through writeValue and then ten plain int and string fields.
 * The protected constructor reached from CREATOR reads them in the same order. The setters accept
 * any value, including null lists, and do no checking.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionVoteDetails implements Parcelable {
    /**
     * Each element is a QuestionVoteOptions, which writes its own four fields. The outer list is
     * encoded by writeValue with a type tag, so null is allowed.
     */
    private List<QuestionVoteOptions> options;
    private String attach;
    private int comment_count;
    private int has_approval;
    private String user_name;
    private String avatar_file;
    private int view_count;
    private String content;
    private String education;
    private int add_time;
    private int uid;

    /**
     * Leaves options and all strings null and all counters 0.
     */
    public QuestionVoteDetails() {
    }

    public List<QuestionVoteOptions> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionVoteOptions> options) {
        this.options = options;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns 0; none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // options goes first, so the constructor must also read it first. Reading an int before it
        // would consume part of the list encoding and misalign every later field.
        dest.writeValue(this.options);
        dest.writeString(this.attach);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.has_approval);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar_file);
        dest.writeInt(this.view_count);
        dest.writeString(this.content);
        dest.writeString(this.education);
        dest.writeInt(this.add_time);
        dest.writeInt(this.uid);
    }

    protected QuestionVoteDetails(Parcel in) {
        // The class loader resolves each element's class from the name recorded by writeValue. The
        // cast to List<QuestionVoteOptions> is unchecked, so bad elements fail only when later
        // used.
        this.options = (List<QuestionVoteOptions>) in.readValue(QuestionVoteDetails.class.getClassLoader());
        this.attach = in.readString();
        this.comment_count = in.readInt();
        this.has_approval = in.readInt();
        this.user_name = in.readString();
        this.avatar_file = in.readString();
        this.view_count = in.readInt();
        this.content = in.readString();
        this.education = in.readString();
        this.add_time = in.readInt();
        this.uid = in.readInt();
    }

    /**
     * The required CREATOR field that Android uses to rebuild QuestionVoteDetails from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<QuestionVoteDetails> CREATOR = new Creator<QuestionVoteDetails>() {
        @Override
        public QuestionVoteDetails createFromParcel(Parcel source) {
            return new QuestionVoteDetails(source);
        }

        @Override
        public QuestionVoteDetails[] newArray(int size) {
            return new QuestionVoteDetails[size];
        }
    };
}
