/*
 * Bundles a search-box text, a group of active users, a list of ranked users and a list of hot
 * tags, and moves them through Parcel. The getters and setters pass values straight through.
 * writeToParcel and the Parcel constructor share one field order: title, active users, best users,
 * then hot tags.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionHeaderBean implements Parcelable {
    private String search_title;//输入框里边的信息
    private NewSisterListBean active_users;//活跃用户
    private List<User> best_users; //女神榜用户

    public String getSearch_title() {
        return search_title;
    }

    public void setSearch_title(String search_title) {
        this.search_title = search_title;
    }

    public NewSisterListBean getActive_users() {
        return active_users;
    }

    public void setActive_users(NewSisterListBean active_users) {
        this.active_users = active_users;
    }

    public List<User> getBest_users() {
        return best_users;
    }

    public void setBest_users(List<User> best_users) {
        this.best_users = best_users;
    }

    public List<Tag> getHot_tags() {
        return hot_tags;
    }

    public void setHot_tags(List<Tag> hot_tags) {
        this.hot_tags = hot_tags;
    }

    /**
     * This field is declared below the accessors but is parcelled last, after best_users. Its
     * place in the stream, not in the source, is what counts.
     */
    private List<Tag> hot_tags;//热门话题

    public QuestionHeaderBean() {
    }

    @Override
    public String toString() {
        return "QuestionHeaderBean{" +
                "search_title='" + search_title + '\'' +
                ", active_users=" + active_users +
                ", best_users=" + best_users +
                ", hot_tags=" + hot_tags +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.search_title);
        // writeParcelable also records the class name, so a null active_users survives the trip as
        // null.
        dest.writeParcelable(this.active_users, flags);
        dest.writeTypedList(this.best_users);
        dest.writeTypedList(this.hot_tags);
    }

    protected QuestionHeaderBean(Parcel in) {
        this.search_title = in.readString();
        // The loader of NewSisterListBean is passed so that the class name written on the other
        // side can be resolved here.
        this.active_users = in.readParcelable(NewSisterListBean.class.getClassLoader());
        // User.CREATOR and Tag.CREATOR rebuild each element. A null list on the writing side comes
        // back as null, not as empty.
        this.best_users = in.createTypedArrayList(User.CREATOR);
        this.hot_tags = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Parcelable.Creator<QuestionHeaderBean> CREATOR = new Parcelable.Creator<QuestionHeaderBean>() {
        @Override
        public QuestionHeaderBean createFromParcel(Parcel source) {
            return new QuestionHeaderBean(source);
        }

        @Override
        public QuestionHeaderBean[] newArray(int size) {
            return new QuestionHeaderBean[size];
        }
    };
}
