/*
 * Describes one option of a vote by its id, title, count, vote flag and option number, and carries
 * it through Parcel. The count and the option number are kept as strings, so callers have to parse
 * them before doing any arithmetic. The parcel order is id, title, count, has_vote, option_no on
 * both the write and the read side.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteOption implements Parcelable {
    private int vote_option_id;
    private String vote_option_title;
    /**
     * A string, not an int. A caller that adds up votes must parse it and handle null or
     * non-numeric text.
     */
    private String vote_option_count;
    private int has_vote;  //是否投票了
    /**
     * Also text; no numbering or ordering is checked here.
     */
    private String option_no;

    public int getVote_option_id() {
        return vote_option_id;
    }

    public void setVote_option_id(int vote_option_id) {
        this.vote_option_id = vote_option_id;
    }

    public String getVote_option_title() {
        return vote_option_title;
    }

    public void setVote_option_title(String vote_option_title) {
        this.vote_option_title = vote_option_title;
    }

    public String getVote_option_count() {
        return vote_option_count;
    }

    public void setVote_option_count(String vote_option_count) {
        this.vote_option_count = vote_option_count;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public String getOption_no() {
        return option_no;
    }

    public void setOption_no(String option_no) {
        this.option_no = option_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate in the stream, and the constructor below must read them in
        // this same sequence.
        dest.writeInt(this.vote_option_id);
        dest.writeString(this.vote_option_title);
        dest.writeString(this.vote_option_count);
        dest.writeInt(this.has_vote);
        dest.writeString(this.option_no);
    }

    public VoteOption() {
    }

    /**
     * The reads mirror the writes one for one, and a null title, count or option number stays
     * null.
     */
    protected VoteOption(Parcel in) {
        this.vote_option_id = in.readInt();
        this.vote_option_title = in.readString();
        this.vote_option_count = in.readString();
        this.has_vote = in.readInt();
        this.option_no = in.readString();
    }

    public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {
        @Override
        public VoteOption createFromParcel(Parcel source) {
            return new VoteOption(source);
        }

        @Override
        public VoteOption[] newArray(int size) {
            return new VoteOption[size];
        }
    };

    @Override
    public String toString() {
        // Only the int fields print without quotes, so a numeric-looking count still shows in
        // quotes, as text.
        return "VoteOption{" +
                "vote_option_id=" + vote_option_id +
                ", vote_option_title='" + vote_option_title + '\'' +
                ", vote_option_count='" + vote_option_count + '\'' +
                ", has_vote=" + has_vote +
                ", option_no='" + option_no + '\'' +
                '}';
    }
}
