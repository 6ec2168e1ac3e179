/*
 * Holds a list of QuestionVoteOptions plus int type and count, and parcels them in that order:
 * first the list via writeValue/readValue, then the two ints.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Vote implements Parcelable {
    private List<QuestionVoteOptions> options;
    private int type;
    private int count;

    public Vote() {
    }

    public List<QuestionVoteOptions> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionVoteOptions> options) {
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.options);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
    }

    protected Vote(Parcel in) {
        // The cast is unchecked: readValue returns whatever list the stream holds, so element
        // types are checked only when elements are used. The class loader resolves the element
        // class names that writeValue recorded.
        this.options = (List<QuestionVoteOptions>) in.readValue(Vote.class.getClassLoader());
        this.type = in.readInt();
        this.count = in.readInt();
    }

    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel source) {
            return new Vote(source);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
