package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable model of a wish. writeToParcel and the Parcel constructor must read and write fields
 * in exactly the same order, so a field added to one must go into the other at the same position.
 */
public class Wish implements Parcelable {

	private int wish_id;
	private String content;
	private int vote_count;
	private int has_approval;
	private int has_voted;
	private List<Tag> tags;
	private User user;
	private List<Comment> comments;
	/**
	 * Counts of new vote notifications for this wish.
	 */
	private int notify_vote_count;//新通知消息，点赞
	/**
	 * Counts of new comment notifications for this wish.
	 */
	private int notify_comment_count;//新通知消息，评论

	public int getWish_id() {
		return wish_id;
	}

	public void setWish_id(int wish_id) {
		this.wish_id = wish_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getVote_count() {
		return vote_count;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public int getHas_approval() {
		return has_approval;
	}

	public void setHas_approval(int has_approval) {
		this.has_approval = has_approval;
	}

	public int getHas_voted() {
		return has_voted;
	}

	public void setHas_voted(int has_voted) {
		this.has_voted = has_voted;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public int getNotify_vote_count() {
		return notify_vote_count;
	}

	public void setNotify_vote_count(int notify_vote_count) {
		this.notify_vote_count = notify_vote_count;
	}

	public int getNotify_comment_count() {
		return notify_comment_count;
	}

	public void setNotify_comment_count(int notify_comment_count) {
		this.notify_comment_count = notify_comment_count;
	}

	public Wish() {
	}

	@Override
	public String toString() {
		return "Wish{" +
				"wish_id=" + wish_id +
				", content='" + content + '\'' +
				", vote_count=" + vote_count +
				", has_approval=" + has_approval +
				", has_voted=" + has_voted +
				", tags=" + tags +
				", user=" + user +
				", comments=" + comments +
				", notify_vote_count=" + notify_vote_count +
				", notify_comment_count=" + notify_comment_count +
				'}';
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.wish_id);
		dest.writeString(this.content);
		dest.writeInt(this.vote_count);
		dest.writeInt(this.has_approval);
		dest.writeInt(this.has_voted);
		dest.writeTypedList(tags);
		dest.writeParcelable(this.user, flags);
		dest.writeTypedList(comments);
		dest.writeInt(this.notify_vote_count);
		dest.writeInt(this.notify_comment_count);
	}

	/**
	 * Reads the fields in the same order writeToParcel wrote them. Tag and Comment must expose
	 * CREATOR for the typed lists to be rebuilt.
	 */
	protected Wish(Parcel in) {
		this.wish_id = in.readInt();
		this.content = in.readString();
		this.vote_count = in.readInt();
		this.has_approval = in.readInt();
		this.has_voted = in.readInt();
		this.tags = in.createTypedArrayList(Tag.CREATOR);
		// User's class loader is passed so the nested Parcelable can be found when unparcelling.
		this.user = in.readParcelable(User.class.getClassLoader());
		this.comments = in.createTypedArrayList(Comment.CREATOR);
		this.notify_vote_count = in.readInt();
		this.notify_comment_count = in.readInt();
	}

	public static final Creator<Wish> CREATOR = new Creator<Wish>() {
		@Override
		public Wish createFromParcel(Parcel source) {
			return new Wish(source);
		}

		@Override
		public Wish[] newArray(int size) {
			return new Wish[size];
		}
	};
}
