/*
 * Holds one question's details together with one answer's content, id and attachments, plus the
 * asker's and recipient's uids, names, avatars and education strings, and carries them between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor handle
 * all 25 fields in one fixed order, and CREATOR calls that constructor, so these three pieces must
 * change together. The getter and setter pairs only read or replace single fields, and toString
 * dumps every field for logging or debugging.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description:问题详情
 */

public class QuestionContentInfo implements Parcelable {

    /**
     * String fields may be null; Parcel.writeString and readString carry null through unchanged,
     * so an unset value is still null after a round trip.
     */
    private String ask_avatar_file;
    /**
     * Int fields start at 0 when never set, so an object built with the no-arg constructor parcels
     * as all zeros and nulls.
     */
    private int question_id;
    private String question_content;
    private int view_count;
    private int lock;
    private int answer_count;
    private int add_time;
    private int has_approval;
    private int published_uid;
    private int has_focus;
    private int ask_uid;
    private String ask_user_name;
    private String education;
    private int has_recipient;
    private int recipient_uid;
    private String recipient_user_name;
    private String answer_content;
    private int answer_id;
    /**
     * A null list is written by writeTypedList as length -1 and comes back from
     * createTypedArrayList as null, not as an empty list, so code that reads this after
     * unparcelling must check for null.
     */
    private List<Attach> answer_attaches;
    private int has_invite;
    private String recipient_avatar;
    private String recipient_education;
    private int has_best_answer;
    private String attach;
    private int is_answering;

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order into a flat stream that stores no field names, so
     * this sequence must match the reads in QuestionContentInfo(Parcel) one for one; adding,
     * removing or swapping a write on one side only makes every later read start at the wrong
     * place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ask_avatar_file);
        dest.writeInt(this.question_id);
        dest.writeString(this.question_content);
        dest.writeInt(this.view_count);
        dest.writeInt(this.lock);
        dest.writeInt(this.answer_count);
        dest.writeInt(this.add_time);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.published_uid);
        dest.writeInt(this.has_focus);
        dest.writeInt(this.ask_uid);
        dest.writeString(this.ask_user_name);
        dest.writeString(this.education);
        dest.writeInt(this.has_recipient);
        dest.writeInt(this.recipient_uid);
        dest.writeString(this.recipient_user_name);
        dest.writeString(this.answer_content);
        dest.writeInt(this.answer_id);
        // Writes the element count and then each Attach through its own writeToParcel, so Attach
        // must implement Parcelable.
        dest.writeTypedList(this.answer_attaches);
        dest.writeInt(this.has_invite);
        dest.writeString(this.recipient_avatar);
        dest.writeString(this.recipient_education);
        dest.writeInt(this.has_best_answer);
        dest.writeString(this.attach);
        dest.writeInt(this.is_answering);
    }

    /**
     * Leaves ints at 0 and references null; callers fill the object through the setters.
     */
    public QuestionContentInfo() {
    }

    /**
     * Rebuilds an instance by reading the values back in exactly the order writeToParcel wrote
     * them; it is protected, so outside code goes through CREATOR while a subclass can still reuse
     * it.
     */
    protected QuestionContentInfo(Parcel in) {
        this.ask_avatar_file = in.readString();
        this.question_id = in.readInt();
        this.question_content = in.readString();
        this.view_count = in.readInt();
        this.lock = in.readInt();
        this.answer_count = in.readInt();
        this.add_time = in.readInt();
        this.has_approval = in.readInt();
        this.published_uid = in.readInt();
        this.has_focus = in.readInt();
        this.ask_uid = in.readInt();
        this.ask_user_name = in.readString();
        this.education = in.readString();
        this.has_recipient = in.readInt();
        this.recipient_uid = in.readInt();
        this.recipient_user_name = in.readString();
        this.answer_content = in.readString();
        this.answer_id = in.readInt();
        // Uses Attach.CREATOR to rebuild each element into a new ArrayList, or yields null when a
        // null list was written.
        this.answer_attaches = in.createTypedArrayList(Attach.CREATOR);
        this.has_invite = in.readInt();
        this.recipient_avatar = in.readString();
        this.recipient_education = in.readString();
        this.has_best_answer = in.readInt();
        this.attach = in.readString();
        this.is_answering = in.readInt();
    }

    public String getAsk_avatar_file() {
        return ask_avatar_file;
    }

    public void setAsk_avatar_file(String ask_avatar_file) {
        this.ask_avatar_file = ask_avatar_file;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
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

    public int getPublished_uid() {
        return published_uid;
    }

    public void setPublished_uid(int published_uid) {
        this.published_uid = published_uid;
    }

    public int getHas_focus() {
        return has_focus;
    }

    public void setHas_focus(int has_focus) {
        this.has_focus = has_focus;
    }

    public int getAsk_uid() {
        return ask_uid;
    }

    public void setAsk_uid(int ask_uid) {
        this.ask_uid = ask_uid;
    }

    public String getAsk_user_name() {
        return ask_user_name;
    }

    public void setAsk_user_name(String ask_user_name) {
        this.ask_user_name = ask_user_name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getHas_recipient() {
        return has_recipient;
    }

    public void setHas_recipient(int has_recipient) {
        this.has_recipient = has_recipient;
    }

    public int getRecipient_uid() {
        return recipient_uid;
    }

    public void setRecipient_uid(int recipient_uid) {
        this.recipient_uid = recipient_uid;
    }

    public String getRecipient_user_name() {
        return recipient_user_name;
    }

    public void setRecipient_user_name(String recipient_user_name) {
        this.recipient_user_name = recipient_user_name;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public List<Attach> getAnswer_attaches() {
        return answer_attaches;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also change what
     * writeToParcel writes.
     */
    public void setAnswer_attaches(List<Attach> answer_attaches) {
        this.answer_attaches = answer_attaches;
    }

    public int getHas_invite() {
        return has_invite;
    }

    public void setHas_invite(int has_invite) {
        this.has_invite = has_invite;
    }

    public String getRecipient_avatar() {
        return recipient_avatar;
    }

    public void setRecipient_avatar(String recipient_avatar) {
        this.recipient_avatar = recipient_avatar;
    }

    public String getRecipient_education() {
        return recipient_education;
    }

    public void setRecipient_education(String recipient_education) {
        this.recipient_education = recipient_education;
    }

    public int getHas_best_answer() {
        return has_best_answer;
    }

    public void setHas_best_answer(int has_best_answer) {
        this.has_best_answer = has_best_answer;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getIs_answering() {
        return is_answering;
    }

    public void setIs_answering(int is_answering) {
        this.is_answering = is_answering;
    }

    /**
     * Returns the same shared CREATOR instance as the static field below; Android finds the
     * creator through the field, not through this method.
     */
    public static Creator<QuestionContentInfo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks this up by reflection as a public static final field named CREATOR when
     * reading the object back, for example from an Intent extra or a Bundle, so renaming it or
     * dropping static breaks unparcelling.
     */
    public static final Parcelable.Creator<QuestionContentInfo> CREATOR = new Parcelable.Creator<QuestionContentInfo>() {
        @Override
        public QuestionContentInfo createFromParcel(Parcel source) {
            return new QuestionContentInfo(source);
        }

        @Override
        public QuestionContentInfo[] newArray(int size) {
            return new QuestionContentInfo[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset value prints as 'null';
        // answer_attaches is printed through the list's toString, which in turn calls toString on
        // each Attach.
        return "QuestionContentInfo{" +
                "ask_avatar_file='" + ask_avatar_file + '\'' +
                ", question_id=" + question_id +
                ", question_content='" + question_content + '\'' +
                ", view_count=" + view_count +
                ", lock=" + lock +
                ", answer_count=" + answer_count +
                ", add_time=" + add_time +
                ", has_approval=" + has_approval +
                ", published_uid=" + published_uid +
                ", has_focus=" + has_focus +
                ", ask_uid=" + ask_uid +
                ", ask_user_name='" + ask_user_name + '\'' +
                ", education='" + education + '\'' +
                ", has_recipient=" + has_recipient +
                ", recipient_uid=" + recipient_uid +
                ", recipient_user_name='" + recipient_user_name + '\'' +
                ", answer_content='" + answer_content + '\'' +
                ", answer_id=" + answer_id +
                ", answer_attaches=" + answer_attaches +
                ", has_invite=" + has_invite +
                ", recipient_avatar='" + recipient_avatar + '\'' +
                ", recipient_education='" + recipient_education + '\'' +
                ", has_best_answer=" + has_best_answer +
                ", attach='" + attach + '\'' +
                ", is_answering=" + is_answering +
                '}';
    }
}
