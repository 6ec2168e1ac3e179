/*
 * Gathers the data for one article: title, counts, vote and favourite flags, author fields, HTML
 * and message bodies, a question id and content, and a nested Share. All nineteen fields are
 * serialised to a Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * sequence, and that shared sequence is the only thing linking a written value to the field it is
 * read back into.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Article implements Parcelable {
    private int vote_count;
    private String title;
    private int article_id;
    /**
     * has_favored, has_voted and has_vote are plain ints, and nothing here limits them to 0 or 1.
     */
    private int has_favored;
    private int votes;
    private int id;
    private String url;
    private int has_voted;
    /**
     * Share is the only field sent through writeValue rather than a typed write.
     */
    private Share share;
    private String user_name;
    private int has_vote;
    private String html;
    private int comment_count;
    private String avatar_file;
    private int uid;
    private int add_time;
    private String message;
    private String question_content;
    private int question_id;

    /**
     * Leaves every int at 0 and every reference, including share, null.
     */
    public Article() {
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getHas_favored() {
        return has_favored;
    }

    public void setHas_favored(int has_favored) {
        this.has_favored = has_favored;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHas_voted() {
        return has_voted;
    }

    public void setHas_voted(int has_voted) {
        this.has_voted = has_voted;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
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
        // The constructor below must mirror this order exactly. If two int slots are mismatched,
        // numbers only land in the wrong fields. If an int slot and a string slot are mismatched,
        // every later read returns wrong data.
        dest.writeInt(this.vote_count);
        dest.writeString(this.title);
        dest.writeInt(this.article_id);
        dest.writeInt(this.has_favored);
        dest.writeInt(this.votes);
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.has_voted);
        // writeValue records a type tag before the object, so a null share is written as a null
        // marker and comes back null. A non-null share must be a type the Parcel knows how to
        // write, or the call throws.
        dest.writeValue(this.share);
        dest.writeString(this.user_name);
        dest.writeInt(this.has_vote);
        dest.writeString(this.html);
        dest.writeInt(this.comment_count);
        dest.writeString(this.avatar_file);
        dest.writeInt(this.uid);
        dest.writeInt(this.add_time);
        dest.writeString(this.message);
        dest.writeString(this.question_content);
        dest.writeInt(this.question_id);
    }

    protected Article(Parcel in) {
        this.vote_count = in.readInt();
        this.title = in.readString();
        this.article_id = in.readInt();
        this.has_favored = in.readInt();
        this.votes = in.readInt();
        this.id = in.readInt();
        this.url = in.readString();
        this.has_voted = in.readInt();
        // Article's class loader is passed so readValue can find Share's creator. The cast
        // succeeds only if the value written in this slot was a Share or null.
        this.share = (Share) in.readValue(Article.class.getClassLoader());
        this.user_name = in.readString();
        this.has_vote = in.readInt();
        this.html = in.readString();
        this.comment_count = in.readInt();
        this.avatar_file = in.readString();
        this.uid = in.readInt();
        this.add_time = in.readInt();
        this.message = in.readString();
        this.question_content = in.readString();
        this.question_id = in.readInt();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
