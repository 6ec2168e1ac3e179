/*
 * An item with three descriptive strings, an event id, a message, an int amount and a url, passed
 * between components as a Parcel. Getters and setters store values as given. writeToParcel and the
 * protected constructor walk the seven fields in declaration order, mixing writeInt and
 * writeString. Because a Parcel keeps no field names, both sides must use the same method at each
 * position.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable {
    private String title;
    /**
     * A String here, not an int as in TaskCard.
     */
    private String type;
    private String subtitle;
    private int event_id;
    private String message;
    /**
     * Held as an int here, while TaskCard keeps a field of the same name as a String, so moving a
     * value between the two needs a conversion.
     */
    private int integral;
    private String url;

    public Task() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.subtitle);
        // An int sits between strings here. The constructor reads it at the same spot with
        // readInt, and using readString there instead would misalign message, integral and url.
        dest.writeInt(this.event_id);
        dest.writeString(this.message);
        dest.writeInt(this.integral);
        dest.writeString(this.url);
    }

    /**
     * Reads title, type, subtitle, event_id, message, integral and url in exactly the order
     * writeToParcel wrote them.
     */
    protected Task(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.subtitle = in.readString();
        this.event_id = in.readInt();
        this.message = in.readString();
        this.integral = in.readInt();
        this.url = in.readString();
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
