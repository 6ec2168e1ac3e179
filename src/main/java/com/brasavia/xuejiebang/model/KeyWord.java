/*
 * A keyword's title and colour, both kept as strings and parcelled title first. The colour string
 * is stored as given; nothing here parses or checks it.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyWord implements Parcelable {
    private String title;
    private String color;

    public KeyWord() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so their order is the only thing keeping title and color from
        // being swapped on read.
        dest.writeString(this.title);
        dest.writeString(this.color);
    }

    protected KeyWord(Parcel in) {
        this.title = in.readString();
        this.color = in.readString();
    }

    public static final Creator<KeyWord> CREATOR = new Creator<KeyWord>() {
        @Override
        public KeyWord createFromParcel(Parcel source) {
            return new KeyWord(source);
        }

        @Override
        public KeyWord[] newArray(int size) {
            return new KeyWord[size];
        }
    };
}
