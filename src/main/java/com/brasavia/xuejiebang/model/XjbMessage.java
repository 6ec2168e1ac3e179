package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable set of unread counts held by MessageCenter. all_count is stored as given; nothing in
 * this class derives it from the other counts.
 */
public class XjbMessage implements Parcelable {

	private int feedback_count;
	private int weekly_count;
	private int welfare_count;
	/**
	 * vote_count and not_vote_count have package access, unlike the other fields.
	 */
	int vote_count;
	int not_vote_count;
	private int all_count;

	public int getFeedback_count() {
		return feedback_count;
	}

	public void setFeedback_count(int feedback_count) {
		this.feedback_count = feedback_count;
	}

	public int getWeekly_count() {
		return weekly_count;
	}

	public void setWeekly_count(int weekly_count) {
		this.weekly_count = weekly_count;
	}

	public int getWelfare_count() {
		return welfare_count;
	}

	public void setWelfare_count(int welfare_count) {
		this.welfare_count = welfare_count;
	}

	public int getVote_count() {
		return vote_count;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public int getNot_vote_count() {
		return not_vote_count;
	}

	public void setNot_vote_count(int not_vote_count) {
		this.not_vote_count = not_vote_count;
	}

	public int getAll_count() {
		return all_count;
	}

	public void setAll_count(int all_count) {
		this.all_count = all_count;
	}

	public XjbMessage() {
	}

	@Override
	public String toString() {
		return "XjbMessage{" +
				"feedback_count=" + feedback_count +
				", weekly_count=" + weekly_count +
				", welfare_count=" + welfare_count +
				", vote_count=" + vote_count +
				", not_vote_count=" + not_vote_count +
				", all_count=" + all_count +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.feedback_count);
		dest.writeInt(this.weekly_count);
		dest.writeInt(this.welfare_count);
		dest.writeInt(this.vote_count);
		dest.writeInt(this.not_vote_count);
		dest.writeInt(this.all_count);
	}

	/**
	 * Mirrors writeToParcel: feedback, weekly, welfare, vote, not_vote, all.
	 */
	protected XjbMessage(Parcel in) {
		this.feedback_count = in.readInt();
		this.weekly_count = in.readInt();
		this.welfare_count = in.readInt();
		this.vote_count = in.readInt();
		this.not_vote_count = in.readInt();
		this.all_count = in.readInt();
	}

	public static final Parcelable.Creator<XjbMessage> CREATOR = new Parcelable.Creator<XjbMessage>() {
		@Override
		public XjbMessage createFromParcel(Parcel source) {
			return new XjbMessage(source);
		}

		@Override
		public XjbMessage[] newArray(int size) {
			return new XjbMessage[size];
		}
	};
}
