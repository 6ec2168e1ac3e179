/*
 * Holds content text, int add_time, id, count and is_answered values, and a list of Attach items,
 * with getters, setters and Parcelable support. writeToParcel writes them in declaration order and
 * the Parcel constructor reads them back in that order. Any field added must therefore be added to
 * both methods at the same position.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserRelatedGeneralBean implements Parcelable {
    private String content;
    /**
     * An int here, while UserHome keeps a field of the same name as a String, so values cannot be
     * copied between the two without conversion.
     */
    private int add_time;
    private int id;
    private int count;
    private int is_answered;
    private List<Attach> attaches;

    public UserRelatedGeneralBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIs_answered() {
        return is_answered;
    }

    public void setIs_answered(int is_answered) {
        this.is_answered = is_answered;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.add_time);
        dest.writeInt(this.id);
        dest.writeInt(this.count);
        dest.writeInt(this.is_answered);
        // The list comes last and goes through writeValue, so its Attach elements must be writable
        // by Parcel.writeValue. readValue returns null when a null list was written.
        dest.writeValue(this.attaches);
    }

    protected UserRelatedGeneralBean(Parcel in) {
        this.content = in.readString();
        this.add_time = in.readInt();
        this.id = in.readInt();
        this.count = in.readInt();
        this.is_answered = in.readInt();
        this.attaches = (List<Attach>) in.readValue(UserRelatedGeneralBean.class.getClassLoader());
    }

    public static final Creator<UserRelatedGeneralBean> CREATOR = new Creator<UserRelatedGeneralBean>() {
        @Override
        public UserRelatedGeneralBean createFromParcel(Parcel source) {
            return new UserRelatedGeneralBean(source);
        }

        @Override
        public UserRelatedGeneralBean[] newArray(int size) {
            return new UserRelatedGeneralBean[size];
        }
    };
}
