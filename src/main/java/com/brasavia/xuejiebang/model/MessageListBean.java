/*
 * Holds a list of Message objects so the list can travel in a Parcel. writeToParcel writes the
 * whole list with one writeValue call, and the protected constructor, reached through CREATOR,
 * reads it back with readValue.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageListBean implements Parcelable {
    private List<Message> notifications;

    public MessageListBean() {
    }

    public List<Message> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Message> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.notifications);
    }

    protected MessageListBean(Parcel in) {
        // readValue uses this class loader to find the Parcelable element classes named in the
        // parcel. The cast checks only that the value is a List, so an element of the wrong type
        // fails later, when it is used.
        this.notifications = (List<Message>) in.readValue(MessageListBean.class.getClassLoader());
    }

    public static final Creator<MessageListBean> CREATOR = new Creator<MessageListBean>() {
        @Override
        public MessageListBean createFromParcel(Parcel source) {
            return new MessageListBean(source);
        }

        @Override
        public MessageListBean[] newArray(int size) {
            return new MessageListBean[size];
        }
    };
}
