/*
 * Holds one int flag and one text body, sends both through an Android Parcel in that order, and
 * prints them in toString.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBack implements Parcelable {
    @Override
    public String toString() {
        // Wraps content in single quotes, so a null content prints as 'null' with the quotes
        // around it.
        return "FeedBack{" +
                "is_self=" + is_self +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * An int rather than a boolean, defaulting to 0; the class itself gives no meaning to other
     * values.
     */
    private int is_self;
    private String content;

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_self);
        // writeString keeps null distinct from an empty string, and readString below returns it as
        // null.
        dest.writeString(this.content);
    }

    public FeedBack() {
    }

    protected FeedBack(Parcel in) {
        this.is_self = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<FeedBack> CREATOR = new Parcelable.Creator<FeedBack>() {
        @Override
        public FeedBack createFromParcel(Parcel source) {
            return new FeedBack(source);
        }

        @Override
        public FeedBack[] newArray(int size) {
            return new FeedBack[size];
        }
    };
}
