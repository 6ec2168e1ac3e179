/*
 * Carries one moment's counts, flags, author data, topic, attachments, likers, comments and group,
 * and turns them into a Parcel and back. writeToParcel writes all 21 fields in a fixed order: the
 * eight ints with writeInt, the seven strings with writeString, and the six nested objects and
 * lists with writeValue. The protected constructor reads them in exactly that order, and CREATOR
 * calls it when a Moment is rebuilt. The getters and setters do no checks, so any object field may
 * be null and any int may be zero.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Moment implements Parcelable {
    private int moment_id;
    private int like_count;
    private int has_vote;
    private int comment_count;
    private List<MomentComment> comments;
    /**
     * The user object and the flat user_name, avatar_file, user_level and education fields are set
     * separately. No setter here copies one into the other, and each is parceled on its own.
     */
    private User user;
    /**
     * The same holds for topic and the flat topic_id and topic_title fields: all are parceled, and
     * nothing here keeps them equal.
     */
    private MomentTopic topic;
    private List<Attach> attaches;
    private List<User> like_users;
    private String content;
    /**
     * Here add_time is a String and goes through writeString, while MomentComment and Question
     * keep add_time as an int.
     */
    private String add_time;
    private Organization group;
    private String type;
    private int has_approval;
    /**
     * id is stored next to moment_id. No code in this class ties one to the other.
     */
    private int id;
    private int user_level;
    private String user_name;
    private int topic_id;
    private String topic_title;
    private String education;
    private String avatar_file;

    public Moment() {
    }

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<MomentComment> getComments() {
        return comments;
    }

    public void setComments(List<MomentComment> comments) {
        this.comments = comments;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public MomentTopic getTopic() {
        return topic;
    }

    public void setTopic(MomentTopic topic) {
        this.topic = topic;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
    }

    public List<User> getLike_users() {
        return like_users;
    }

    public void setLike_users(List<User> like_users) {
        this.like_users = like_users;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Organization getGroup() {
        return group;
    }

    public void setGroup(Organization group) {
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The constructor must read the same types
        // at the same positions, so a new field has to go in at the same spot in both methods.
        // flags is not used.
        dest.writeInt(this.moment_id);
        dest.writeInt(this.like_count);
        dest.writeInt(this.has_vote);
        dest.writeInt(this.comment_count);
        // writeValue tags each value with its kind, so null is allowed. For example, a null
        // comments list is written as a null tag and comes back as null, not as an empty list.
        // Each element must be a kind that Parcel.writeValue can write, or the call throws.
        dest.writeValue(this.comments);
        dest.writeValue(this.user);
        dest.writeValue(this.topic);
        dest.writeValue(this.attaches);
        dest.writeValue(this.like_users);
        // writeString accepts null, and the matching readString returns null for it.
        dest.writeString(this.content);
        dest.writeString(this.add_time);
        dest.writeValue(this.group);
        dest.writeString(this.type);
        dest.writeInt(this.has_approval);
        dest.writeInt(this.id);
        dest.writeInt(this.user_level);
        dest.writeString(this.user_name);
        dest.writeInt(this.topic_id);
        dest.writeString(this.topic_title);
        dest.writeString(this.education);
        dest.writeString(this.avatar_file);
    }

    /**
     * CREATOR.createFromParcel calls this constructor. It cannot detect a layout mismatch, so one
     * missing or extra read shifts every later field.
     */
    protected Moment(Parcel in) {
        this.moment_id = in.readInt();
        this.like_count = in.readInt();
        this.has_vote = in.readInt();
        this.comment_count = in.readInt();
        // The Moment class loader lets readValue find the classes of nested Parcelable values. The
        // list casts do not check element types, so a wrong element fails only when it is used.
        this.comments = (List<MomentComment>) in.readValue(Moment.class.getClassLoader());
        this.user = (User) in.readValue(Moment.class.getClassLoader());
        this.topic = (MomentTopic) in.readValue(Moment.class.getClassLoader());
        this.attaches = (List<Attach>) in.readValue(Moment.class.getClassLoader());
        this.like_users = (List<User>) in.readValue(Moment.class.getClassLoader());
        this.content = in.readString();
        this.add_time = in.readString();
        this.group = (Organization) in.readValue(Moment.class.getClassLoader());
        this.type = in.readString();
        this.has_approval = in.readInt();
        this.id = in.readInt();
        this.user_level = in.readInt();
        this.user_name = in.readString();
        this.topic_id = in.readInt();
        this.topic_title = in.readString();
        this.education = in.readString();
        this.avatar_file = in.readString();
    }

    /**
     * The framework looks up this static CREATOR field by name to rebuild a Moment. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel source) {
            return new Moment(source);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };
}
