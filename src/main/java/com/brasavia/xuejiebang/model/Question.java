/*
 * Gathers a question's title, author, thumbnails, share data, one answer plus an answer list,
 * tags, related question, invited users, counters and int flags, and carries them through a
 * Parcel. writeToParcel writes all nineteen fields in a fixed order: ints with writeInt, the title
 * with writeString, and each object or list with writeValue. The protected constructor, called by
 * CREATOR, reads them in the same order. No setter validates anything, so counts and flags hold
 * whatever value they are given.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Question implements Parcelable {
    private List<Thumbnail> thumbnails;
    private String title;
    private int question_id;
    private User user;
    private int has_focused;
    private Share share;
    /**
     * answer holds a single AnswerDetail and answers holds a list of them. Each is set and
     * parceled separately.
     */
    private AnswerDetail answer;
    private int has_locked;
    private int has_published_by_myself;
    private int has_accept;
    private List<AnswerDetail> answers;
    private int reward;
    /**
     * answer_count is stored apart from answers, and nothing here sets it from the list size. A
     * question with two answers in the list can still carry an answer_count of 0.
     */
    private int answer_count;
    private int view_count;
    /**
     * Here add_time is an int written with writeInt, unlike the String add_time in Moment.
     */
    private int add_time;
    private List<Tag> tags;
    private RelatedQuestion related_question;
    private List<User> invite_users;
    private int has_approval;

    public Question() {
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getHas_focused() {
        return has_focused;
    }

    public void setHas_focused(int has_focused) {
        this.has_focused = has_focused;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public AnswerDetail getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerDetail answer) {
        this.answer = answer;
    }

    public int getHas_locked() {
        return has_locked;
    }

    public void setHas_locked(int has_locked) {
        this.has_locked = has_locked;
    }

    public int getHas_published_by_myself() {
        return has_published_by_myself;
    }

    public void setHas_published_by_myself(int has_published_by_myself) {
        this.has_published_by_myself = has_published_by_myself;
    }

    public int getHas_accept() {
        return has_accept;
    }

    public void setHas_accept(int has_accept) {
        this.has_accept = has_accept;
    }

    public List<AnswerDetail> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerDetail> answers) {
        this.answers = answers;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public RelatedQuestion getRelated_question() {
        return related_question;
    }

    public void setRelated_question(RelatedQuestion related_question) {
        this.related_question = related_question;
    }

    public List<User> getInvite_users() {
        return invite_users;
    }

    public void setInvite_users(List<User> invite_users) {
        this.invite_users = invite_users;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout, and the constructor below follows it value for
        // value.
        dest.writeValue(this.thumbnails);
        dest.writeString(this.title);
        dest.writeInt(this.question_id);
        dest.writeValue(this.user);
        dest.writeInt(this.has_focused);
        // share, answer and related_question go through writeValue, so each may be null. A
        // non-null one must be a kind that Parcel.writeValue can write, or writing throws.
        dest.writeValue(this.share);
        dest.writeValue(this.answer);
        dest.writeInt(this.has_locked);
        dest.writeInt(this.has_published_by_myself);
        dest.writeInt(this.has_accept);
        dest.writeValue(this.answers);
        dest.writeInt(this.reward);
        dest.writeInt(this.answer_count);
        dest.writeInt(this.view_count);
        dest.writeInt(this.add_time);
        dest.writeValue(this.tags);
        dest.writeValue(this.related_question);
        dest.writeValue(this.invite_users);
        dest.writeInt(this.has_approval);
    }

    protected Question(Parcel in) {
        // readValue resolves nested Parcelable classes through the Question class loader. Each
        // cast checks only the outer type, so list element types stay unchecked.
        this.thumbnails = (List<Thumbnail>) in.readValue(Question.class.getClassLoader());
        this.title = in.readString();
        this.question_id = in.readInt();
        this.user = (User) in.readValue(Question.class.getClassLoader());
        this.has_focused = in.readInt();
        this.share = (Share) in.readValue(Question.class.getClassLoader());
        this.answer = (AnswerDetail) in.readValue(Question.class.getClassLoader());
        this.has_locked = in.readInt();
        this.has_published_by_myself = in.readInt();
        this.has_accept = in.readInt();
        this.answers = (List<AnswerDetail>) in.readValue(Question.class.getClassLoader());
        this.reward = in.readInt();
        this.answer_count = in.readInt();
        this.view_count = in.readInt();
        this.add_time = in.readInt();
        this.tags = (List<Tag>) in.readValue(Question.class.getClassLoader());
        this.related_question = (RelatedQuestion) in.readValue(Question.class.getClassLoader());
        this.invite_users = (List<User>) in.readValue(Question.class.getClassLoader());
        // This is the last read. It must consume exactly what writeToParcel wrote, because when a
        // Question sits in a list, the next element's data follows directly in the same parcel.
        this.has_approval = in.readInt();
    }

    /**
     * The framework looks up this static field by name to rebuild a Question. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
