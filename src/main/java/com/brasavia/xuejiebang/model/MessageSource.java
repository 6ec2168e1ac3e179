/*
 * Holds the id, text content and attachment string of a message's source, and parcels them as an
 * int followed by two strings.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageSource implements Parcelable {
    private int source_id;
    private String source_content;
    private String source_attach;

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getSource_content() {
        return source_content;
    }

    public void setSource_content(String source_content) {
        this.source_content = source_content;
    }

    public String getSource_attach() {
        return source_attach;
    }

    public void setSource_attach(String source_attach) {
        this.source_attach = source_attach;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * source_content and source_attach are both strings. Reordering either write without the
     * matching read in the Parcel constructor would not fail; it would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.source_id);
        dest.writeString(this.source_content);
        dest.writeString(this.source_attach);
    }

    public MessageSource() {
    }

    /**
     * Reads in write order. For an object with source_id 5, content "hi" and attach null, the
     * stream holds 5, "hi", null, and the fields come back as 5, "hi", null.
     */
    protected MessageSource(Parcel in) {
        this.source_id = in.readInt();
        this.source_content = in.readString();
        this.source_attach = in.readString();
    }

    public static final Parcelable.Creator<MessageSource> CREATOR = new Parcelable.Creator<MessageSource>() {
        @Override
        public MessageSource createFromParcel(Parcel source) {
            return new MessageSource(source);
        }

        @Override
        public MessageSource[] newArray(int size) {
            return new MessageSource[size];
        }
    };

    @Override
    public String toString() {
        return "MessageSource{" +
                "source_id=" + source_id +
                ", source_content='" + source_content + '\'' +
                ", source_attach='" + source_attach + '\'' +
                '}';
    }
}
