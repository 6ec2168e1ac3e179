/*
 * Keeps a title, an attachment string and an id, and copies them through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArcitleRelated implements Parcelable {
    private String title;
    private String attach;
    private int id;

    /**
     * Leaves title and attach null and id 0 until the setters run.
     */
    public ArcitleRelated() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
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
        // Written as title, attach, id, mirrored by the constructor below. Both string writes have
        // the same type, so swapping only one side would silently exchange title and attach
        // instead of failing.
        dest.writeString(this.title);
        dest.writeString(this.attach);
        dest.writeInt(this.id);
    }

    protected ArcitleRelated(Parcel in) {
        this.title = in.readString();
        this.attach = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<ArcitleRelated> CREATOR = new Creator<ArcitleRelated>() {
        @Override
        public ArcitleRelated createFromParcel(Parcel source) {
            return new ArcitleRelated(source);
        }

        @Override
        public ArcitleRelated[] newArray(int size) {
            return new ArcitleRelated[size];
        }
    };
}
