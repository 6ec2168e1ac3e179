/*
 * Holds a compact answer record made of an avatar path, a best-answer flag, a user id and a
 * question id, and flattens it into a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerLite implements Parcelable {
    private String avatar_file;
    /**
     * Stored as an int, not a boolean, so it holds whatever number is assigned. An object made
     * with the no-argument constructor starts at 0.
     */
    private int is_best;
    private int uid;
    private int question_id;

    public AnswerLite() {
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The record is written as one string and then three ints, and the constructor reads the
        // same sequence. A new field must be added at the same position on both sides.
        dest.writeString(this.avatar_file);
        dest.writeInt(this.is_best);
        dest.writeInt(this.uid);
        dest.writeInt(this.question_id);
    }

    protected AnswerLite(Parcel in) {
        this.avatar_file = in.readString();
        this.is_best = in.readInt();
        this.uid = in.readInt();
        this.question_id = in.readInt();
    }

    public static final Creator<AnswerLite> CREATOR = new Creator<AnswerLite>() {
        @Override
        public AnswerLite createFromParcel(Parcel source) {
            return new AnswerLite(source);
        }

        @Override
        public AnswerLite[] newArray(int size) {
            return new AnswerLite[size];
        }
    };
}
