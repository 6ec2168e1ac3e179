/*
 * Wraps one int, type, and parcels it as a single int.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleVote implements Parcelable {
    private int type;

    /**
     * A new instance has type 0 until setType is called.
     */
    public ArticleVote() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With one int field and no references, the value read back is always the value written.
        dest.writeInt(this.type);
    }

    protected ArticleVote(Parcel in) {
        this.type = in.readInt();
    }

    public static final Creator<ArticleVote> CREATOR = new Creator<ArticleVote>() {
        @Override
        public ArticleVote createFromParcel(Parcel source) {
            return new ArticleVote(source);
        }

        @Override
        public ArticleVote[] newArray(int size) {
            return new ArticleVote[size];
        }
    };
}
