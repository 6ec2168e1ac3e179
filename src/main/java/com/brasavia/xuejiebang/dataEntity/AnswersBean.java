/*
 * Gson data holder for an answer's avatar file and vote value, both kept as strings, alongside the
 * id inherited from Model.
 */
package com.brasavia.xuejiebang.dataEntity;

import com.google.gson.annotations.Expose;

public class AnswersBean extends Model {

    @Expose
	public String avatar_file;
    @Expose
    public String vote_value;

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getVote_value() {
        return vote_value;
    }

    public void setVote_value(String vote_value) {
        this.vote_value = vote_value;
    }

    /**
     * Builds a debug string from both fields; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "AnswersBean{" +
                "avatar_file='" + avatar_file + '\'' +
                ", vote_value='" + vote_value + '\'' +
                '}';
    }
}
