/*
 * Holds one entry with a time string, an int id, content text, a list of Attach items and a type
 * string, and parcels them in declaration order. The attachment list goes through
 * writeValue/readValue, so its elements travel with their class names and are resolved with this
 * class's loader on the way back.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserHome implements Parcelable {
    private String add_time;
    private int id;
    private String content;
    private List<Attach> attaches;
    private String type;

    public UserHome() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeInt(this.id);
        dest.writeString(this.content);
        // Each Attach must be a type Parcel.writeValue supports, otherwise writing throws. A null
        // list is written as a null tag and read back as null.
        dest.writeValue(this.attaches);
        dest.writeString(this.type);
    }

    protected UserHome(Parcel in) {
        this.add_time = in.readString();
        this.id = in.readInt();
        this.content = in.readString();
        this.attaches = (List<Attach>) in.readValue(UserHome.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Creator<UserHome> CREATOR = new Creator<UserHome>() {
        @Override
        public UserHome createFromParcel(Parcel source) {
            return new UserHome(source);
        }

        @Override
        public UserHome[] newArray(int size) {
            return new UserHome[size];
        }
    };
}
