/*
 * Stores three ints and one string and moves them through an Android Parcel in the fixed order
 * group_id, astro_id, astro_name, summary_count.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Fortune implements Parcelable {
    /**
     * The getters and setters appear in a different order from these fields, but only
     * writeToParcel and the Parcel constructor decide the parcel layout.
     */
    private int group_id;
    private int astro_id;
    private String astro_name;
    private int summary_count;

    public int getAstro_id() {
        return astro_id;
    }

    public void setAstro_id(int astro_id) {
        this.astro_id = astro_id;
    }

    public String getAstro_name() {
        return astro_name;
    }

    public void setAstro_name(String astro_name) {
        this.astro_name = astro_name;
    }

    public int getSummary_count() {
        return summary_count;
    }

    public void setSummary_count(int summary_count) {
        this.summary_count = summary_count;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public Fortune() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints and a string are interleaved, so adding a field means updating both this
        // method and the Parcel constructor at the same position.
        dest.writeInt(this.group_id);
        dest.writeInt(this.astro_id);
        dest.writeString(this.astro_name);
        dest.writeInt(this.summary_count);
    }

    protected Fortune(Parcel in) {
        // Reads each value in write order; an int default of 0 and a null astro_name are both
        // carried through unchanged.
        this.group_id = in.readInt();
        this.astro_id = in.readInt();
        this.astro_name = in.readString();
        this.summary_count = in.readInt();
    }

    public static final Parcelable.Creator<Fortune> CREATOR = new Parcelable.Creator<Fortune>() {
        @Override
        public Fortune createFromParcel(Parcel source) {
            return new Fortune(source);
        }

        @Override
        public Fortune[] newArray(int size) {
            return new Fortune[size];
        }
    };
}
