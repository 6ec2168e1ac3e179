/*
 * A notification message that links a user and a source object to its text. It also holds an
 * action type, an add time and a model type. The two nested objects are parcelled with writeValue,
 * which records each one's type so readValue can rebuild it. The ints and the content string are
 * written directly. The order is user, action_type, source, content, add_time, model_type on both
 * sides.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private User user;
    private int action_type;
    private MessageSource source;
    private String content;
    private int add_time;
    private int model_type;

    public Message() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public MessageSource getSource() {
        return source;
    }

    public void setSource(MessageSource source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue picks the encoding from the user's runtime type and writes a null marker when
        // user is null, so a message without a user still parcels.
        dest.writeValue(this.user);
        dest.writeInt(this.action_type);
        // The source sits between two plain fields, so its encoded length decides where content
        // starts; both sides must agree on its position.
        dest.writeValue(this.source);
        dest.writeString(this.content);
        dest.writeInt(this.add_time);
        dest.writeInt(this.model_type);
    }

    protected Message(Parcel in) {
        // The class loader lets readValue find the user's class; the cast throws if the parcel
        // held some other type.
        this.user = (User) in.readValue(Message.class.getClassLoader());
        this.action_type = in.readInt();
        // Rebuilt the same way as the user, and null when no source was written.
        this.source = (MessageSource) in.readValue(Message.class.getClassLoader());
        this.content = in.readString();
        this.add_time = in.readInt();
        this.model_type = in.readInt();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
