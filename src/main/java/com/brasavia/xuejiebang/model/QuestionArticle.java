/*
 * Holds one question or article entry as a flat set of fields: a type string, question text and
 * counters, answer previews, vote options, author details, and article fields such as title, html,
 * url and a nested Share. It implements Parcelable so an entry can be handed between Android
 * components. writeToParcel and the protected Parcel constructor walk all thirty fields in the
 * same fixed order. CREATOR routes the framework to that constructor. Getters and setters only
 * store and return values and apply no checks or defaults.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionArticle implements Parcelable {
    /**
     * A free-form string copied verbatim through the Parcel; nothing in this class branches on it.
     */
    private String type;
    private int question_id;
    private String question_content;
    /**
     * The nested lists and the Share are written with writeValue. A null list or a null share
     * therefore round-trips as null instead of failing.
     */
    private List<AnswerLite> answers;
    private int is_unread;
    private String attach;
    private int answer_count;
    private int view_count;
    private int is_my_question;
    private String user_name;
    private int add_time;
    private int has_answered;
    private int uid;
    private int has_invited;
    /**
     * Elements are QuestionVoteOptions, which are themselves Parcelable. writeValue records each
     * element's class name, which the class loader in the Parcel constructor later resolves.
     */
    private List<QuestionVoteOptions> vote_options;
    private String education;
    private String avatar_file;
    private int focus_count;
    private int comment_count;
    private int has_favored;
    /**
     * has_vote and has_voted are separate fields, each stored and parcelled independently. Setting
     * one never changes the other.
     */
    private int has_vote;
    private int has_voted;
    private String html;
    /**
     * id sits beside question_id. Both are kept and parcelled as distinct ints, and neither is
     * derived from the other.
     */
    private int id;
    private String message;
    private Share share;
    private String title;
    private String url;
    private int vote_count;
    private int votes;

    /**
     * Leaves every reference null and every int 0 until setters run.
     */
    public QuestionArticle() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public List<AnswerLite> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerLite> answers) {
        this.answers = answers;
    }

    public int getIs_unread() {
        return is_unread;
    }

    public void setIs_unread(int is_unread) {
        this.is_unread = is_unread;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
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

    public int getIs_my_question() {
        return is_my_question;
    }

    public void setIs_my_question(int is_my_question) {
        this.is_my_question = is_my_question;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getHas_answered() {
        return has_answered;
    }

    public void setHas_answered(int has_answered) {
        this.has_answered = has_answered;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getHas_invited() {
        return has_invited;
    }

    public void setHas_invited(int has_invited) {
        this.has_invited = has_invited;
    }

    public List<QuestionVoteOptions> getVote_options() {
        return vote_options;
    }

    public void setVote_options(List<QuestionVoteOptions> vote_options) {
        this.vote_options = vote_options;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public void setFocus_count(int focus_count) {
        this.focus_count = focus_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getHas_favored() {
        return has_favored;
    }

    public void setHas_favored(int has_favored) {
        this.has_favored = has_favored;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getHas_voted() {
        return has_voted;
    }

    public void setHas_voted(int has_voted) {
        this.has_voted = has_voted;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    /**
     * Returns 0: no written value is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. Each call here pairs with the read at the same position
        // in the Parcel constructor. Inserting a field, for instance between message and share,
        // needs a matching insert there, or every later read shifts.
        dest.writeString(this.type);
        dest.writeInt(this.question_id);
        dest.writeString(this.question_content);
        // writeValue writes a type tag and then the list contents. It writes a null marker when
        // answers is null.
        dest.writeValue(this.answers);
        dest.writeInt(this.is_unread);
        dest.writeString(this.attach);
        dest.writeInt(this.answer_count);
        dest.writeInt(this.view_count);
        dest.writeInt(this.is_my_question);
        dest.writeString(this.user_name);
        dest.writeInt(this.add_time);
        dest.writeInt(this.has_answered);
        dest.writeInt(this.uid);
        dest.writeInt(this.has_invited);
        dest.writeValue(this.vote_options);
        dest.writeString(this.education);
        dest.writeString(this.avatar_file);
        dest.writeInt(this.focus_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.has_favored);
        dest.writeInt(this.has_vote);
        dest.writeInt(this.has_voted);
        dest.writeString(this.html);
        dest.writeInt(this.id);
        dest.writeString(this.message);
        // writeValue picks the encoding from the runtime type of share. readValue later decodes it
        // with the same class loader.
        dest.writeValue(this.share);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.vote_count);
        dest.writeInt(this.votes);
    }

    /**
     * Valid only for a Parcel positioned at data written by writeToParcel; it is normally reached
     * through CREATOR.
     */
    protected QuestionArticle(Parcel in) {
        this.type = in.readString();
        this.question_id = in.readInt();
        this.question_content = in.readString();
        // The cast to List<AnswerLite> is unchecked because of erasure. A mismatched element type
        // would only surface as ClassCastException where an element is used.
        this.answers = (List<AnswerLite>) in.readValue(QuestionArticle.class.getClassLoader());
        this.is_unread = in.readInt();
        this.attach = in.readString();
        this.answer_count = in.readInt();
        this.view_count = in.readInt();
        this.is_my_question = in.readInt();
        this.user_name = in.readString();
        this.add_time = in.readInt();
        this.has_answered = in.readInt();
        this.uid = in.readInt();
        this.has_invited = in.readInt();
        this.vote_options = (List<QuestionVoteOptions>) in.readValue(QuestionArticle.class.getClassLoader());
        this.education = in.readString();
        this.avatar_file = in.readString();
        this.focus_count = in.readInt();
        this.comment_count = in.readInt();
        this.has_favored = in.readInt();
        this.has_vote = in.readInt();
        this.has_voted = in.readInt();
        this.html = in.readString();
        this.id = in.readInt();
        this.message = in.readString();
        // The explicit cast fails at once with ClassCastException if the stored value is not a
        // Share; a null marker yields null.
        this.share = (Share) in.readValue(QuestionArticle.class.getClassLoader());
        this.title = in.readString();
        this.url = in.readString();
        this.vote_count = in.readInt();
        this.votes = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR field to rebuild QuestionArticle objects and
     * arrays of them.
     */
    public static final Creator<QuestionArticle> CREATOR = new Creator<QuestionArticle>() {
        @Override
        public QuestionArticle createFromParcel(Parcel source) {
            return new QuestionArticle(source);
        }

        @Override
        public QuestionArticle[] newArray(int size) {
            // Returns an array of nulls of the requested size, for example 5 slots for five
            // parcelled entries, which the framework then fills.
            return new QuestionArticle[size];
        }
    };
}
