/*
 * Wraps a single integral value, kept as a string, and makes it parcelable.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAnswerToQuestion implements Parcelable {
    /**
     * Stored as a String rather than a number, so turning it into a count is left to the caller,
     * and it may be null.
     */
    private String integral;

    public AddAnswerToQuestion() {
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one string is the whole parcel payload.
        dest.writeString(this.integral);
    }

    protected AddAnswerToQuestion(Parcel in) {
        this.integral = in.readString();
    }

    public static final Creator<AddAnswerToQuestion> CREATOR = new Creator<AddAnswerToQuestion>() {
        @Override
        public AddAnswerToQuestion createFromParcel(Parcel source) {
            return new AddAnswerToQuestion(source);
        }

        @Override
        public AddAnswerToQuestion[] newArray(int size) {
            return new AddAnswerToQuestion[size];
        }
    };
}
