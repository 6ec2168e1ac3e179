package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of three ints. The Parcel constructor reads them back in the write order:
 * vote_count, integral, is_reward.
 */
public class WishBenison implements Parcelable {

	private int vote_count;
	private int integral;
	private int is_reward;

	public int getVote_count() {
		return vote_count;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getIs_reward() {
		return is_reward;
	}

	public void setIs_reward(int is_reward) {
		this.is_reward = is_reward;
	}

	@Override
	public String toString() {
		return "WishBenison{" +
				"vote_count=" + vote_count +
				", integral=" + integral +
				", is_reward=" + is_reward +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.vote_count);
		dest.writeInt(this.integral);
		dest.writeInt(this.is_reward);
	}

	public WishBenison() {
	}

	protected WishBenison(Parcel in) {
		this.vote_count = in.readInt();
		this.integral = in.readInt();
		this.is_reward = in.readInt();
	}

	public static final Parcelable.Creator<WishBenison> CREATOR = new Parcelable.Creator<WishBenison>() {
		@Override
		public WishBenison createFromParcel(Parcel source) {
			return new WishBenison(source);
		}

		@Override
		public WishBenison[] newArray(int size) {
			return new WishBenison[size];
		}
	};
}
