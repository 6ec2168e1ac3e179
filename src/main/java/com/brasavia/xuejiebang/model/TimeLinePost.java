/*
 * One post record made of post fields, counters, has_ and is_ values held as ints, nested users,
 * groups, thumbnails, tags, comments, vote and payment objects, and recommendation lists. Every
 * field has a plain getter and setter that store or return references unchanged, with no checks or
 * derived values. writeToParcel and the protected Parcel constructor serialise all 47 fields in
 * one fixed order so Android can pass a post between components. CREATOR rebuilds the post, also
 * when it is nested inside another Parcelable such as TaskIntegral.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TimeLinePost implements Parcelable {
    private int post_id;
    private String post_title;
    private int comment_count;
    private int post_type;
    /**
     * Each list field, namely thumbnails, tags, avatars, comments, recommend_users and
     * recommend_groups, is parceled with writeValue. Each may be null, and each element must be a
     * type Parcel can write.
     */
    private List<Thumbnail> thumbnails;
    private int vote_count;
    private int view_count;
    private User user;
    private List<Tag> tags;
    private int has_voted;
    private int add_time;
    private Group share_group;
    private Article article;
    private VoteDetail vote;
    private List<User> avatars;
    private Question question;
    private Group group;
    private int reward;
    private String pkg;
    /**
     * The only boolean field, parceled as a single byte. It travels with the rest of the post to
     * whichever component receives it.
     */
    private boolean requestingAdUrl;
    private String title;
    private String brief;
    private String poster;
    private int group_id;
    private PayInfo pay_info;
    private String post_content;
    private List<Comment> comments;
    private int has_answered;
    private int has_published_by_myself;
    private int need_pay;
    private String hint;
    private String post_desc;
    private int has_locked;
    private String time_line;
    private List<User> recommend_users;
    private String answer_type;
    private int has_pay;
    /**
     * A String type that sits alongside the int post_type. The two are set and parceled
     * separately, and nothing here keeps them in agreement.
     */
    private String type;
    private int top;
    private List<Group> recommend_groups;
    private int has_reward;
    private int is_anonymous;
    /**
     * A String, while comment_count, vote_count and view_count are ints, so code that does
     * arithmetic on it must parse it first.
     */
    private String member_count;
    private int has_dislike;
    private int thumbnail_count;
    private String logo;
    private String url;

    /**
     * Leaves every reference field null and every number 0, so callers must not assume thumbnails,
     * comments or other lists are present.
     */
    public TimeLinePost() {
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPost_type() {
        return post_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this post and in
     * anything else that holds the same list.
     */
    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    /**
     * Stores the given reference as is. Later changes to the caller's list are seen here.
     */
    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getHas_voted() {
        return has_voted;
    }

    public void setHas_voted(int has_voted) {
        this.has_voted = has_voted;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public Group getShare_group() {
        return share_group;
    }

    public void setShare_group(Group share_group) {
        this.share_group = share_group;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public VoteDetail getVote() {
        return vote;
    }

    public void setVote(VoteDetail vote) {
        this.vote = vote;
    }

    public List<User> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<User> avatars) {
        this.avatars = avatars;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public boolean isRequestingAdUrl() {
        return requestingAdUrl;
    }

    public void setRequestingAdUrl(boolean requestingAdUrl) {
        this.requestingAdUrl = requestingAdUrl;
    }

    /**
     * title and post_title are separate fields. Setting one leaves the other unchanged.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Kept apart from the group object. Nothing in this class derives one from the other.
     */
    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public PayInfo getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfo pay_info) {
        this.pay_info = pay_info;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getHas_answered() {
        return has_answered;
    }

    public void setHas_answered(int has_answered) {
        this.has_answered = has_answered;
    }

    public int getHas_published_by_myself() {
        return has_published_by_myself;
    }

    public void setHas_published_by_myself(int has_published_by_myself) {
        this.has_published_by_myself = has_published_by_myself;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getPost_desc() {
        return post_desc;
    }

    public void setPost_desc(String post_desc) {
        this.post_desc = post_desc;
    }

    public int getHas_locked() {
        return has_locked;
    }

    public void setHas_locked(int has_locked) {
        this.has_locked = has_locked;
    }

    public String getTime_line() {
        return time_line;
    }

    public void setTime_line(String time_line) {
        this.time_line = time_line;
    }

    public List<User> getRecommend_users() {
        return recommend_users;
    }

    public void setRecommend_users(List<User> recommend_users) {
        this.recommend_users = recommend_users;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public int getHas_pay() {
        return has_pay;
    }

    public void setHas_pay(int has_pay) {
        this.has_pay = has_pay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public List<Group> getRecommend_groups() {
        return recommend_groups;
    }

    public void setRecommend_groups(List<Group> recommend_groups) {
        this.recommend_groups = recommend_groups;
    }

    public int getHas_reward() {
        return has_reward;
    }

    public void setHas_reward(int has_reward) {
        this.has_reward = has_reward;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public int getHas_dislike() {
        return has_dislike;
    }

    public void setHas_dislike(int has_dislike) {
        this.has_dislike = has_dislike;
    }

    public int getThumbnail_count() {
        return thumbnail_count;
    }

    public void setThumbnail_count(int thumbnail_count) {
        this.thumbnail_count = thumbnail_count;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 47 fields in declaration order. The constructor must read exactly the same
     * sequence with the same methods, because Parcel stores no field names and one mismatch
     * misaligns every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.post_id);
        dest.writeString(this.post_title);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.post_type);
        // writeValue records a type tag first, so a null list comes back as null. For a non-null
        // list each element is written in turn, and an element of a type Parcel cannot handle
        // throws a RuntimeException.
        dest.writeValue(this.thumbnails);
        dest.writeInt(this.vote_count);
        dest.writeInt(this.view_count);
        // User, Group, Article, VoteDetail, Question and PayInfo values also go through
        // writeValue, with the same null handling and the same type requirement.
        dest.writeValue(this.user);
        dest.writeValue(this.tags);
        dest.writeInt(this.has_voted);
        dest.writeInt(this.add_time);
        dest.writeValue(this.share_group);
        dest.writeValue(this.article);
        dest.writeValue(this.vote);
        dest.writeValue(this.avatars);
        dest.writeValue(this.question);
        dest.writeValue(this.group);
        dest.writeInt(this.reward);
        dest.writeString(this.pkg);
        // The boolean is sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.requestingAdUrl ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.poster);
        dest.writeInt(this.group_id);
        dest.writeValue(this.pay_info);
        dest.writeString(this.post_content);
        dest.writeValue(this.comments);
        dest.writeInt(this.has_answered);
        dest.writeInt(this.has_published_by_myself);
        dest.writeInt(this.need_pay);
        dest.writeString(this.hint);
        dest.writeString(this.post_desc);
        dest.writeInt(this.has_locked);
        dest.writeString(this.time_line);
        dest.writeValue(this.recommend_users);
        dest.writeString(this.answer_type);
        dest.writeInt(this.has_pay);
        dest.writeString(this.type);
        dest.writeInt(this.top);
        dest.writeValue(this.recommend_groups);
        dest.writeInt(this.has_reward);
        dest.writeInt(this.is_anonymous);
        dest.writeString(this.member_count);
        dest.writeInt(this.has_dislike);
        dest.writeInt(this.thumbnail_count);
        dest.writeString(this.logo);
        // url is the last value. A new field has to be appended on both sides, for example after
        // url here and after the url read in the constructor, to keep the order aligned.
        dest.writeString(this.url);
    }

    /**
     * Rebuilds a post by reading values back in exactly the order writeToParcel wrote them. It is
     * reached through CREATOR.
     */
    protected TimeLinePost(Parcel in) {
        this.post_id = in.readInt();
        this.post_title = in.readString();
        this.comment_count = in.readInt();
        this.post_type = in.readInt();
        // The cast is unchecked: readValue returns a list whose element types are not verified
        // here, so a wrong element type only fails later when an element is used. This class's
        // loader is passed so that app classes nested in the list can be found.
        this.thumbnails = (List<Thumbnail>) in.readValue(TimeLinePost.class.getClassLoader());
        this.vote_count = in.readInt();
        this.view_count = in.readInt();
        this.user = (User) in.readValue(TimeLinePost.class.getClassLoader());
        this.tags = (List<Tag>) in.readValue(TimeLinePost.class.getClassLoader());
        this.has_voted = in.readInt();
        this.add_time = in.readInt();
        this.share_group = (Group) in.readValue(TimeLinePost.class.getClassLoader());
        this.article = (Article) in.readValue(TimeLinePost.class.getClassLoader());
        this.vote = (VoteDetail) in.readValue(TimeLinePost.class.getClassLoader());
        this.avatars = (List<User>) in.readValue(TimeLinePost.class.getClassLoader());
        this.question = (Question) in.readValue(TimeLinePost.class.getClassLoader());
        this.group = (Group) in.readValue(TimeLinePost.class.getClassLoader());
        this.reward = in.readInt();
        this.pkg = in.readString();
        // Matches the byte written for requestingAdUrl: 0 gives false, and any other value gives
        // true.
        this.requestingAdUrl = in.readByte() != 0;
        this.title = in.readString();
        this.brief = in.readString();
        this.poster = in.readString();
        this.group_id = in.readInt();
        // Uses the same loader as every other nested read. A null pay_info written on the other
        // side comes back as null.
        this.pay_info = (PayInfo) in.readValue(TimeLinePost.class.getClassLoader());
        this.post_content = in.readString();
        this.comments = (List<Comment>) in.readValue(TimeLinePost.class.getClassLoader());
        this.has_answered = in.readInt();
        this.has_published_by_myself = in.readInt();
        this.need_pay = in.readInt();
        this.hint = in.readString();
        this.post_desc = in.readString();
        this.has_locked = in.readInt();
        this.time_line = in.readString();
        this.recommend_users = (List<User>) in.readValue(TimeLinePost.class.getClassLoader());
        this.answer_type = in.readString();
        this.has_pay = in.readInt();
        this.type = in.readString();
        this.top = in.readInt();
        this.recommend_groups = (List<Group>) in.readValue(TimeLinePost.class.getClassLoader());
        this.has_reward = in.readInt();
        this.is_anonymous = in.readInt();
        this.member_count = in.readString();
        this.has_dislike = in.readInt();
        this.thumbnail_count = in.readInt();
        this.logo = in.readString();
        // The final read. If it does not line up with the final write, the field order on the two
        // sides has drifted apart.
        this.url = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR, including when readValue rebuilds a
     * post nested in another object such as TaskIntegral's ad.
     */
    public static final Creator<TimeLinePost> CREATOR = new Creator<TimeLinePost>() {
        @Override
        public TimeLinePost createFromParcel(Parcel source) {
            return new TimeLinePost(source);
        }

        @Override
        public TimeLinePost[] newArray(int size) {
            // Returns an array of nulls sized for the caller to fill.
            return new TimeLinePost[size];
        }
    };
}
