/*
 * Summary of one article, with its logo, title, view, comment and vote counts and a list of its
 * comments, passed between components as a Parcelable. The list goes first in the parcel and the
 * six scalar fields follow in declaration order. The constructor that takes a Parcel reads them
 * back in that same sequence.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DailyArticle implements Parcelable {
    /**
     * Not tied to comment_count: the count is stored on its own and is never taken from this
     * list's size, so the two values can disagree.
     */
    private List<DailyArticleComment> comments;
    private int article_id;
    private String logo;
    private int view_count;
    private int comment_count;
    private int vote_count;
    private String title;

    public DailyArticle() {
    }

    public List<DailyArticleComment> getComments() {
        return comments;
    }

    public void setComments(List<DailyArticleComment> comments) {
        this.comments = comments;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list has to stay first on both sides. For example, if the write order put article_id
        // first, the reader would take that int as the list's type tag and every later field would
        // be shifted.
        dest.writeValue(this.comments);
        dest.writeInt(this.article_id);
        dest.writeString(this.logo);
        dest.writeInt(this.view_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.vote_count);
        dest.writeString(this.title);
    }

    protected DailyArticle(Parcel in) {
        // readValue gives back null for a list that was written as null, and otherwise an
        // ArrayList whose elements are found through this class loader.
        this.comments = (List<DailyArticleComment>) in.readValue(DailyArticle.class.getClassLoader());
        this.article_id = in.readInt();
        this.logo = in.readString();
        this.view_count = in.readInt();
        this.comment_count = in.readInt();
        this.vote_count = in.readInt();
        this.title = in.readString();
    }

    /**
     * newArray only allocates an array of the given size; createFromParcel builds each entry by
     * calling the Parcel constructor.
     */
    public static final Creator<DailyArticle> CREATOR = new Creator<DailyArticle>() {
        @Override
        public DailyArticle createFromParcel(Parcel source) {
            return new DailyArticle(source);
        }

        @Override
        public DailyArticle[] newArray(int size) {
            return new DailyArticle[size];
        }
    };
}
