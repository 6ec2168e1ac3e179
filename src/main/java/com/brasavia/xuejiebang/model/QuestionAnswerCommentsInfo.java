/*
 * Holds one comment on an answer, with the commenter's name, the text, id, uid, time, avatar,
 * answer id and a delete flag, and parcels it field by field. It can be built empty, from just a
 * name and a message, or from a Parcel, and MoreCommentData rebuilds lists of it through CREATOR.
 * writeToParcel and the Parcel constructor share the order string, string, three ints, string, two
 * ints, and must be changed together.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title: xuejiebang-client
 * <p>
 * Description: 问题评论实体类
 */
public class QuestionAnswerCommentsInfo implements Parcelable {

    private String user_name;
    private String message;
    private int id;
    private int uid;
    private int time;
    private String avatar_file;
    private int answer_id;
    private int has_approval_delete;

    /**
     * Sets only the name and the message. id, uid, time, answer_id and has_approval_delete stay 0
     * and avatar_file stays null until their setters are called.
     */
    public QuestionAnswerCommentsInfo(String user_name, String message) {
        this.user_name = user_name;
        this.message = message;
    }

    @Override
    public String toString() {
        return "QuestionAnswerCommentsInfo{" +
                "user_name='" + user_name + '\'' +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", uid=" + uid +
                ", time=" + time +
                ", avatar_file='" + avatar_file + '\'' +
                ", answer_id=" + answer_id +
                ", has_approval_delete=" + has_approval_delete +
                '}';
    }

    public int getHas_approval_delete() {
        return has_approval_delete;
    }

    public void setHas_approval_delete(int has_approval_delete) {
        this.has_approval_delete = has_approval_delete;
    }

    /**
     * Exposes the static CREATOR through a method and returns the same instance that Android uses.
     */
    public static Creator<QuestionAnswerCommentsInfo> getCREATOR() {
        return CREATOR;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public QuestionAnswerCommentsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_name);
        dest.writeString(this.message);
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.time);
        // avatar_file is a string between the two runs of ints, so it must be read between time
        // and answer_id. Swapping a string slot with an int slot would misread every later value.
        dest.writeString(this.avatar_file);
        dest.writeInt(this.answer_id);
        dest.writeInt(this.has_approval_delete);
    }

    protected QuestionAnswerCommentsInfo(Parcel in) {
        this.user_name = in.readString();
        this.message = in.readString();
        this.id = in.readInt();
        this.uid = in.readInt();
        this.time = in.readInt();
        this.avatar_file = in.readString();
        this.answer_id = in.readInt();
        this.has_approval_delete = in.readInt();
    }

    /**
     * createFromParcel goes through the protected constructor, which keeps the read order in one
     * place.
     */
    public static final Parcelable.Creator<QuestionAnswerCommentsInfo> CREATOR = new Parcelable.Creator<QuestionAnswerCommentsInfo>() {
        @Override
        public QuestionAnswerCommentsInfo createFromParcel(Parcel source) {
            return new QuestionAnswerCommentsInfo(source);
        }

        @Override
        public QuestionAnswerCommentsInfo[] newArray(int size) {
            return new QuestionAnswerCommentsInfo[size];
        }
    };
}
