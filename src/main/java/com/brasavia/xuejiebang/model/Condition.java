/*
 * Pairs a completion indicator with a name and copies them through a Parcel, int first.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Condition implements Parcelable {
    /**
     * Kept as an int. A new object starts at 0, and the setter accepts any value.
     */
    private int has_completed;
    private String name;

    public Condition() {
    }

    public int getHas_completed() {
        return has_completed;
    }

    public void setHas_completed(int has_completed) {
        this.has_completed = has_completed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // has_completed is written before name, and the constructor calls readInt before
        // readString. Changing only one side would misread both fields.
        dest.writeInt(this.has_completed);
        dest.writeString(this.name);
    }

    protected Condition(Parcel in) {
        this.has_completed = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
