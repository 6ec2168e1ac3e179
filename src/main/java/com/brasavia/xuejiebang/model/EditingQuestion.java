/*
 * Holds the id of a question being edited together with its list of topics, and parcels the list
 * before the id. The Parcel constructor must read them in that same order, list first and id
 * second.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditingQuestion implements Parcelable {
    private List<QuestionTopic> topics;
    private int question_id;

    public EditingQuestion() {
    }

    public List<QuestionTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<QuestionTopic> topics) {
        this.topics = topics;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null topic list is written as a null marker, so an edit with no topics set still
        // parcels cleanly and comes back as null.
        dest.writeValue(this.topics);
        dest.writeInt(this.question_id);
    }

    protected EditingQuestion(Parcel in) {
        // readValue uses this class loader to find the topic class; the cast to List is unchecked.
        this.topics = (List<QuestionTopic>) in.readValue(EditingQuestion.class.getClassLoader());
        this.question_id = in.readInt();
    }

    public static final Creator<EditingQuestion> CREATOR = new Creator<EditingQuestion>() {
        @Override
        public EditingQuestion createFromParcel(Parcel source) {
            return new EditingQuestion(source);
        }

        @Override
        public EditingQuestion[] newArray(int size) {
            return new EditingQuestion[size];
        }
    };
}
