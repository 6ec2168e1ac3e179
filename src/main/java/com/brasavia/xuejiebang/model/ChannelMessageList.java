/*
 * Pairs one Channel's info with a list of ChannelMessage entries and moves both through a Parcel.
 * info is written first as a nested parcelable and the list second as a typed list. The Parcel
 * constructor, which CREATOR calls, reads them back in that same order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能：某个频道的信息
 */

public class ChannelMessageList implements Parcelable {

    private Channel info;
    private List<ChannelMessage> list;

    @Override
    public String toString() {
        return "ChannelMessageList{" +
                "info=" + info +
                ", list=" + list +
                '}';
    }

    public Channel getInfo() {
        return info;
    }

    public void setInfo(Channel info) {
        this.info = info;
    }

    public List<ChannelMessage> getList() {
        return list;
    }

    public void setList(List<ChannelMessage> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null info is written as a null marker and comes back null; a null list is written as
        // length -1.
        dest.writeParcelable(this.info, 0);
        dest.writeTypedList(this.list);
    }

    public ChannelMessageList() {
    }

    protected ChannelMessageList(Parcel in) {
        // Channel's class loader lets the Parcel find its CREATOR; info must be read before list
        // because it was written first.
        this.info = in.readParcelable(Channel.class.getClassLoader());
        this.list = in.createTypedArrayList(ChannelMessage.CREATOR);
    }

    public static final Parcelable.Creator<ChannelMessageList> CREATOR = new Parcelable.Creator<ChannelMessageList>() {
        @Override
        public ChannelMessageList createFromParcel(Parcel source) {
            return new ChannelMessageList(source);
        }

        @Override
        public ChannelMessageList[] newArray(int size) {
            return new ChannelMessageList[size];
        }
    };
}
