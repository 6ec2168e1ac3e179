/*
 * Holds one message entry as a flat record of six ints (time, ids, flags and level) followed by
 * five strings (name, file location, text, avatar and education). writeToParcel puts the six ints
 * first and the five strings after them, and the protected constructor reads them back in that
 * exact order for CREATOR. toString quotes each string field, so an empty value shows as '' while
 * null shows as 'null', which looks the same as the literal text null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelMessage implements Parcelable
{
	private int add_time;
	private int id;
	/**
	 * is_self and has_image are ints, not booleans, and are parcelled as ints alongside the ids.
	 */
	private int is_self;
	private int uid;
	private int user_level;
	private int has_image;
	private String user_name;
	private String file_location;
	private String content;
	private String avatar_file;
	private String education;

	@Override
	public String toString() {
		return "ChannelMessage{" +
				"add_time=" + add_time +
				", id=" + id +
				", is_self=" + is_self +
				", uid=" + uid +
				", user_level=" + user_level +
				", has_image=" + has_image +
				", user_name='" + user_name + '\'' +
				", file_location='" + file_location + '\'' +
				", content='" + content + '\'' +
				", avatar_file='" + avatar_file + '\'' +
				", education='" + education + '\'' +
				'}';
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIs_self() {
		return is_self;
	}

	public void setIs_self(int is_self) {
		this.is_self = is_self;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public int getHas_image() {
		return has_image;
	}

	public void setHas_image(int has_image) {
		this.has_image = has_image;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFile_location() {
		return file_location;
	}

	public void setFile_location(String file_location) {
		this.file_location = file_location;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAvatar_file() {
		return avatar_file;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * All six ints are written before any string. Keep that grouping if a field is added, and add
	 * the matching read at the same position in the constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.add_time);
		dest.writeInt(this.id);
		dest.writeInt(this.is_self);
		dest.writeInt(this.uid);
		dest.writeInt(this.user_level);
		dest.writeInt(this.has_image);
		dest.writeString(this.user_name);
		dest.writeString(this.file_location);
		dest.writeString(this.content);
		dest.writeString(this.avatar_file);
		dest.writeString(this.education);
	}

	public ChannelMessage() {
	}

	/**
	 * The Parcel stores no field names, so reading uid before is_self here would swap their values
	 * without any error. This sequence must mirror writeToParcel line for line.
	 */
	protected ChannelMessage(Parcel in) {
		this.add_time = in.readInt();
		this.id = in.readInt();
		this.is_self = in.readInt();
		this.uid = in.readInt();
		this.user_level = in.readInt();
		this.has_image = in.readInt();
		this.user_name = in.readString();
		this.file_location = in.readString();
		this.content = in.readString();
		this.avatar_file = in.readString();
		this.education = in.readString();
	}

	public static final Parcelable.Creator<ChannelMessage> CREATOR = new Parcelable.Creator<ChannelMessage>() {
		@Override
		public ChannelMessage createFromParcel(Parcel source) {
			return new ChannelMessage(source);
		}

		@Override
		public ChannelMessage[] newArray(int size) {
			return new ChannelMessage[size];
		}
	};
}
