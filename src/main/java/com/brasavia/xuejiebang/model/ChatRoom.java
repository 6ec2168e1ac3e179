/*
 * Holds six string fields for a chat room (id, title, people count, sentence, user signature and
 * topic) and moves them through a Parcel. The class has getters but no setters. Inside it, only
 * the Parcel constructor assigns the fields, and the no-argument constructor leaves all six null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoom implements Parcelable
{
	private String chat_room_id;
	private String chat_room_title;
	/**
	 * The people count is a String, so it is parcelled with writeString, and any numeric use needs
	 * parsing by the caller.
	 */
	private String chat_room_people_count;
	private String sentence;
	private String user_sig;
	private String topic;
	
	public String getChat_room_id() {
		return chat_room_id;
	}

	public String getChat_room_title() {
		return chat_room_title;
	}

	public String getChat_room_people_count() {
		return chat_room_people_count;
	}

	public String getSentence() {
		return sentence;
	}
	
	public String getUser_sig()
	{
		return user_sig;
	}

	public String getTopic() {
		return topic;
	}

	@Override
	public String toString() {
		return "ChatRoom{chat_room_id='" + chat_room_id + "', chat_room_title='"
                + chat_room_title + "', chat_room_people_count='"
                + chat_room_people_count + "', sentence='" + sentence
                + "', user_sig='" + user_sig + "', topic='" + topic + "'}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chat_room_id);
		dest.writeString(this.chat_room_title);
		dest.writeString(this.chat_room_people_count);
		dest.writeString(this.sentence);
		dest.writeString(this.user_sig);
		dest.writeString(this.topic);
	}

	public ChatRoom() {
	}

	/**
	 * Reads the six strings in the order writeToParcel writes them. Because all six are strings, a
	 * mismatch would not fail but would shift values into the wrong fields.
	 */
	protected ChatRoom(Parcel in) {
		this.chat_room_id = in.readString();
		this.chat_room_title = in.readString();
		this.chat_room_people_count = in.readString();
		this.sentence = in.readString();
		this.user_sig = in.readString();
		this.topic = in.readString();
	}

	public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>() {
		@Override
		public ChatRoom createFromParcel(Parcel source) {
			return new ChatRoom(source);
		}

		@Override
		public ChatRoom[] newArray(int size) {
			return new ChatRoom[size];
		}
	};
}
