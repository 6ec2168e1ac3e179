/*
 * Holds a chosen vote's id and its integral value, parcelled as an int followed by a string and
 * read back in the same order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：编辑某个问题的时候选择的投票
 */

public class EditingQuestionVote implements Parcelable {
    private int vote_id;
    /**
     * Kept as a String, unlike vote_id, so it carries whatever text it is given and may be null; a
     * null value survives parcelling as null.
     */
    private String integral;

    public int getVote_id() {
        return vote_id;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in the same int-then-string order; swapping either side
        // would misread both fields.
        dest.writeInt(this.vote_id);
        dest.writeString(this.integral);
    }

    public EditingQuestionVote() {
    }

    /**
     * Reads vote_id first because writeToParcel wrote it first.
     */
    protected EditingQuestionVote(Parcel in) {
        this.vote_id = in.readInt();
        this.integral = in.readString();
    }

    public static final Parcelable.Creator<EditingQuestionVote> CREATOR = new Parcelable.Creator<EditingQuestionVote>() {
        @Override
        public EditingQuestionVote createFromParcel(Parcel source) {
            return new EditingQuestionVote(source);
        }

        @Override
        public EditingQuestionVote[] newArray(int size) {
            return new EditingQuestionVote[size];
        }
    };

    @Override
    public String toString() {
        return "EditingQuestionVote{" +
                "vote_id=" + vote_id +
                ", integral='" + integral + '\'' +
                '}';
    }
}
