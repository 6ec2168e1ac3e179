/*
 * Holds one choice in a vote: its text, an id, a vote tally and a per-user vote flag. It is
 * Parcelable. writeToParcel writes vote_count, has_vote, content and id in that order, and the
 * protected Parcel constructor, reached through CREATOR, reads them in the same order. Other
 * models here nest it inside vote option lists.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionVoteOptions implements Parcelable {
    private int vote_count;
    private int has_vote;
    private String content;
    private int id;

    public QuestionVoteOptions() {
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reorder here must be mirrored in the constructor. Swapping the first two ints would
        // silently exchange the tally and the flag.
        dest.writeInt(this.vote_count);
        dest.writeInt(this.has_vote);
        dest.writeString(this.content);
        dest.writeInt(this.id);
    }

    protected QuestionVoteOptions(Parcel in) {
        this.vote_count = in.readInt();
        this.has_vote = in.readInt();
        this.content = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android finds this CREATOR field by name when it unpacks these options, including the
     * elements of the lists that hold them.
     */
    public static final Creator<QuestionVoteOptions> CREATOR = new Creator<QuestionVoteOptions>() {
        @Override
        public QuestionVoteOptions createFromParcel(Parcel source) {
            return new QuestionVoteOptions(source);
        }

        @Override
        public QuestionVoteOptions[] newArray(int size) {
            return new QuestionVoteOptions[size];
        }
    };
}
