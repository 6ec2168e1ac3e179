/*
 * Represents one comment on an organization post: its id, text, author uid and name, time,
 * approval flag, a replied-to user name and a nested User. Each value is a private field with a
 * getter and setter, and the object crosses component boundaries as a Parcelable. writeToParcel
 * and the Parcel constructor walk the eight fields in the same mixed int and string order and end
 * with the nested User. Any change to one of the two lists must be mirrored in the other.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title: xuejiebang-client
 * <p>
 * Description:组织动态评论实体类
 */
public class OrganizationComment implements Parcelable {

    private int comment_id;
    private String content;
    private int uid;
    private String user_name;
    private int add_time;
    private int has_approval;
    /**
     * at_user_name is a plain string kept apart from the nested user and from uid, and the class
     * does not check that they agree.
     */
    private String at_user_name;
    private User user;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public int getHas_approval() {
        return has_approval;
    }

    public void setHas_approval(int has_approval) {
        this.has_approval = has_approval;
    }

    public String getAt_user_name() {
        return at_user_name;
    }

    public void setAt_user_name(String at_user_name) {
        this.at_user_name = at_user_name;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The empty constructor leaves the ints at 0 and the strings and user null, for code that
     * fills the object through setters.
     */
    public OrganizationComment() {
    }

    @Override
    public String toString() {
        return "OrganizationComment{" +
                "comment_id=" + comment_id +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", user_name='" + user_name + '\'' +
                ", add_time=" + add_time +
                ", has_approval=" + has_approval +
                ", at_user_name='" + at_user_name + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_id);
        dest.writeString(this.content);
        dest.writeInt(this.uid);
        dest.writeString(this.user_name);
        dest.writeInt(this.add_time);
        dest.writeInt(this.has_approval);
        dest.writeString(this.at_user_name);
        // writeParcelable stores the User's class name before its data, which lets readParcelable
        // rebuild it with User's class loader. A null user is written and read back as null.
        dest.writeParcelable(this.user, 0);
    }

    protected OrganizationComment(Parcel in) {
        this.comment_id = in.readInt();
        this.content = in.readString();
        this.uid = in.readInt();
        this.user_name = in.readString();
        this.add_time = in.readInt();
        this.has_approval = in.readInt();
        this.at_user_name = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls at the size Android asks for.
     */
    public static final Parcelable.Creator<OrganizationComment> CREATOR = new Parcelable.Creator<OrganizationComment>() {
        @Override
        public OrganizationComment createFromParcel(Parcel source) {
            return new OrganizationComment(source);
        }

        @Override
        public OrganizationComment[] newArray(int size) {
            return new OrganizationComment[size];
        }
    };
}
