/*
 * Holds a user profile of 52 fields behind plain getters and setters, and makes it Parcelable. The
 * fields are ids, names, avatar and cover strings, education details, many int values, one boolean
 * and two nested lists. writeToParcel and the protected Parcel constructor walk the fields in
 * declaration order with matching types, and only that lockstep lets the bytes be read back
 * correctly. The tags list and the task list use two different list encodings, and each read step
 * mirrors the write step for its own list.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class User implements Parcelable {
    /**
     * uid and user_id are stored and parcelled independently; nothing in this class keeps them
     * equal.
     */
    private int uid;
    private String avatar_file;
    private String user_name;
    private int gender;
    private int is_senior;
    private int like_count;
    private String signature;
    private String education;
    /**
     * Parcelled with writeValue/readValue, so every element must be a type Parcel.writeValue
     * supports, such as a Parcelable, or writing throws. A null list comes back as null.
     */
    private List<Tag> tags;
    private int integral;
    private int has_focused;
    private String astro_name;
    private int friend_count;
    private String grade;
    private int answer_count;
    private String cover;
    /**
     * The only boolean field. It travels as a single byte rather than an int, and its accessors
     * are named isChecked/setIsChecked instead of following the get/set pattern of the other
     * fields.
     */
    private boolean isChecked;
    private int is_best;
    /**
     * user_level and user_level_two are separate ints; nothing here derives one from the other.
     */
    private int user_level;
    private String province;
    private int has_mobile;
    private int vote_count;
    private int verifySignIn;
    private int best_answer_count;
    private int agree_count;
    private String college;
    private String major;
    private int status;
    private int fans_count;
    private int question_count;
    private String type;
    private String access_token;
    private int has_approval_apply_senior;
    private int focus_count;
    private String subject;
    private int user_id;
    private String status_msg;
    private int moment_count;
    private int group_count;
    private int is_self;
    private int read_notification_count;
    private int favorite_count;
    /**
     * Parcelled with writeTypedList, which requires Task to be Parcelable. Unlike tags, elements
     * are written without class names and are always rebuilt as plain Task objects through
     * Task.CREATOR.
     */
    private List<Task> task;
    private int question_focus_count;
    private int user_level_two;
    private int invited_question_count;
    /**
     * has_not_avatar_file and has_no_avatar are independent fields, each parcelled on its own;
     * this class never reconciles them.
     */
    private int has_not_avatar_file;
    private int has_no_avatar;
    private int is_leader;
    private int has_first_login;
    private int is_first_upload;
    private int has_sign_in;

    /**
     * Leaves every int at 0, the boolean false and every String and List null until setters fill
     * them in.
     */
    public User() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_senior() {
        return is_senior;
    }

    public void setIs_senior(int is_senior) {
        this.is_senior = is_senior;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * User.
     */
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list also change this User.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getHas_focused() {
        return has_focused;
    }

    public void setHas_focused(int has_focused) {
        this.has_focused = has_focused;
    }

    public String getAstro_name() {
        return astro_name;
    }

    public void setAstro_name(String astro_name) {
        this.astro_name = astro_name;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getVerifySignIn() {
        return verifySignIn;
    }

    public void setVerifySignIn(int verifySignIn) {
        this.verifySignIn = verifySignIn;
    }

    public int getBest_answer_count() {
        return best_answer_count;
    }

    public void setBest_answer_count(int best_answer_count) {
        this.best_answer_count = best_answer_count;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getHas_approval_apply_senior() {
        return has_approval_apply_senior;
    }

    public void setHas_approval_apply_senior(int has_approval_apply_senior) {
        this.has_approval_apply_senior = has_approval_apply_senior;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public void setFocus_count(int focus_count) {
        this.focus_count = focus_count;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public int getMoment_count() {
        return moment_count;
    }

    public void setMoment_count(int moment_count) {
        this.moment_count = moment_count;
    }

    public int getGroup_count() {
        return group_count;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public int getRead_notification_count() {
        return read_notification_count;
    }

    public void setRead_notification_count(int read_notification_count) {
        this.read_notification_count = read_notification_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    /**
     * Returns the stored list reference; a null here means no list was set or a null list was
     * unparcelled.
     */
    public List<Task> getTask() {
        return task;
    }

    public void setTask(List<Task> task) {
        this.task = task;
    }

    public int getQuestion_focus_count() {
        return question_focus_count;
    }

    public void setQuestion_focus_count(int question_focus_count) {
        this.question_focus_count = question_focus_count;
    }

    public int getUser_level_two() {
        return user_level_two;
    }

    public void setUser_level_two(int user_level_two) {
        this.user_level_two = user_level_two;
    }

    public int getInvited_question_count() {
        return invited_question_count;
    }

    public void setInvited_question_count(int invited_question_count) {
        this.invited_question_count = invited_question_count;
    }

    public int getHas_not_avatar_file() {
        return has_not_avatar_file;
    }

    public void setHas_not_avatar_file(int has_not_avatar_file) {
        this.has_not_avatar_file = has_not_avatar_file;
    }

    public int getHas_no_avatar() {
        return has_no_avatar;
    }

    public void setHas_no_avatar(int has_no_avatar) {
        this.has_no_avatar = has_no_avatar;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getHas_first_login() {
        return has_first_login;
    }

    public void setHas_first_login(int has_first_login) {
        this.has_first_login = has_first_login;
    }

    public int getIs_first_upload() {
        return is_first_upload;
    }

    public void setIs_first_upload(int is_first_upload) {
        this.is_first_upload = is_first_upload;
    }

    public int getHas_sign_in() {
        return has_sign_in;
    }

    public void setHas_sign_in(int has_sign_in) {
        this.has_sign_in = has_sign_in;
    }

    /**
     * Returning 0 declares that none of the values written below is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.avatar_file);
        dest.writeString(this.user_name);
        dest.writeInt(this.gender);
        dest.writeInt(this.is_senior);
        dest.writeInt(this.like_count);
        dest.writeString(this.signature);
        dest.writeString(this.education);
        // writeValue writes a type tag and then the list element by element, each Parcelable
        // element preceded by its class name. readValue needs those names at the matching step to
        // find each class.
        dest.writeValue(this.tags);
        dest.writeInt(this.integral);
        dest.writeInt(this.has_focused);
        dest.writeString(this.astro_name);
        dest.writeInt(this.friend_count);
        dest.writeString(this.grade);
        dest.writeInt(this.answer_count);
        dest.writeString(this.cover);
        // Stored as one byte, 1 for true and 0 for false. The reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_best);
        dest.writeInt(this.user_level);
        dest.writeString(this.province);
        dest.writeInt(this.has_mobile);
        dest.writeInt(this.vote_count);
        dest.writeInt(this.verifySignIn);
        dest.writeInt(this.best_answer_count);
        dest.writeInt(this.agree_count);
        dest.writeString(this.college);
        dest.writeString(this.major);
        dest.writeInt(this.status);
        dest.writeInt(this.fans_count);
        dest.writeInt(this.question_count);
        dest.writeString(this.type);
        dest.writeString(this.access_token);
        dest.writeInt(this.has_approval_apply_senior);
        dest.writeInt(this.focus_count);
        dest.writeString(this.subject);
        dest.writeInt(this.user_id);
        dest.writeString(this.status_msg);
        dest.writeInt(this.moment_count);
        dest.writeInt(this.group_count);
        dest.writeInt(this.is_self);
        dest.writeInt(this.read_notification_count);
        dest.writeInt(this.favorite_count);
        // writeTypedList writes the size (or -1 for a null list), then a presence marker and the
        // element's own writeToParcel output for each item. createTypedArrayList at the same
        // position reverses this.
        dest.writeTypedList(this.task);
        dest.writeInt(this.question_focus_count);
        dest.writeInt(this.user_level_two);
        dest.writeInt(this.invited_question_count);
        dest.writeInt(this.has_not_avatar_file);
        dest.writeInt(this.has_no_avatar);
        dest.writeInt(this.is_leader);
        dest.writeInt(this.has_first_login);
        dest.writeInt(this.is_first_upload);
        dest.writeInt(this.has_sign_in);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. It is protected, so outside this package and
     * its subclasses instances come from the parcel only through CREATOR.
     */
    protected User(Parcel in) {
        this.uid = in.readInt();
        this.avatar_file = in.readString();
        this.user_name = in.readString();
        this.gender = in.readInt();
        this.is_senior = in.readInt();
        this.like_count = in.readInt();
        this.signature = in.readString();
        this.education = in.readString();
        // readValue resolves the class names in the stream with User's class loader and returns an
        // ArrayList for a written list. The cast is unchecked, so a wrong element type shows up
        // only when an element is used.
        this.tags = (List<Tag>) in.readValue(User.class.getClassLoader());
        this.integral = in.readInt();
        this.has_focused = in.readInt();
        this.astro_name = in.readString();
        this.friend_count = in.readInt();
        this.grade = in.readString();
        this.answer_count = in.readInt();
        this.cover = in.readString();
        // Any non-zero byte becomes true, mirroring the 1/0 written for isChecked.
        this.isChecked = in.readByte() != 0;
        this.is_best = in.readInt();
        this.user_level = in.readInt();
        this.province = in.readString();
        this.has_mobile = in.readInt();
        this.vote_count = in.readInt();
        this.verifySignIn = in.readInt();
        this.best_answer_count = in.readInt();
        this.agree_count = in.readInt();
        this.college = in.readString();
        this.major = in.readString();
        this.status = in.readInt();
        this.fans_count = in.readInt();
        this.question_count = in.readInt();
        this.type = in.readString();
        this.access_token = in.readString();
        this.has_approval_apply_senior = in.readInt();
        this.focus_count = in.readInt();
        this.subject = in.readString();
        this.user_id = in.readInt();
        this.status_msg = in.readString();
        this.moment_count = in.readInt();
        this.group_count = in.readInt();
        this.is_self = in.readInt();
        this.read_notification_count = in.readInt();
        this.favorite_count = in.readInt();
        // Returns null when -1 was written for a null list. Otherwise it builds a new ArrayList,
        // creating each non-null element through Task.CREATOR.
        this.task = in.createTypedArrayList(Task.CREATOR);
        this.question_focus_count = in.readInt();
        this.user_level_two = in.readInt();
        this.invited_question_count = in.readInt();
        this.has_not_avatar_file = in.readInt();
        this.has_no_avatar = in.readInt();
        this.is_leader = in.readInt();
        this.has_first_login = in.readInt();
        this.is_first_upload = in.readInt();
        this.has_sign_in = in.readInt();
    }

    /**
     * Required under this exact name so the framework and readValue can rebuild a User, for
     * example when it is nested inside another Parcelable.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // Only allocates; every slot starts as null.
            return new User[size];
        }
    };
}
