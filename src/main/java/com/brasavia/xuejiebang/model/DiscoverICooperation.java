/*
 * Carries a link URL, a title and a list of timeline posts, parcelled in that order: two strings
 * first and the list last. Each field is optional: null strings and a null list both survive the
 * round trip as null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoverICooperation implements Parcelable {
    private String url;
    private String title;
    private List<TimeLinePost> articles;

    public DiscoverICooperation() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TimeLinePost> getArticles() {
        return articles;
    }

    public void setArticles(List<TimeLinePost> articles) {
        this.articles = articles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        // The list goes last, so adding a new scalar field before it means changing both
        // writeToParcel and the constructor at the same position.
        dest.writeValue(this.articles);
    }

    protected DiscoverICooperation(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        // readValue returns an ArrayList of the posts, and the unchecked cast trusts that the
        // writer put TimeLinePost elements in it.
        this.articles = (List<TimeLinePost>) in.readValue(DiscoverICooperation.class.getClassLoader());
    }

    public static final Creator<DiscoverICooperation> CREATOR = new Creator<DiscoverICooperation>() {
        @Override
        public DiscoverICooperation createFromParcel(Parcel source) {
            return new DiscoverICooperation(source);
        }

        @Override
        public DiscoverICooperation[] newArray(int size) {
            return new DiscoverICooperation[size];
        }
    };
}
