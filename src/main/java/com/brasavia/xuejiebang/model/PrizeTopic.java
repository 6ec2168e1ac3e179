/*
 * Holds one prize-draw topic as plain fields and carries it between Android components through
 * Parcel. Each setter and getter only stores or returns its field, with no checks, so any of the
 * five strings may be null. writeToParcel and the Parcel constructor must walk the same six fields
 * in the same order, id first and thumbnail last, and CREATOR hands each incoming parcel to that
 * constructor.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrizeTopic implements Parcelable {
    /**
     * prize_id : 1
     * prize_name : 抽奖活动，就一个字“好！”
     * prize_start_date : 2016-08-13 09:26:22
     * prize_end_date : 2016-08-14 09:27:12
     * prize_thumbnail : /upload/prize_topic/6ec1b982-c985-424c-b118-4d8accfc8600/thumbnail.jpg
     */

    private int prize_id;
    private String prize_name;
    /**
     * prize_link has no entry in the sample above, but it is still parcelled, between the name and
     * the start date.
     */
    private String prize_link;
    /**
     * The dates stay as the raw text the sample shows, such as "2016-08-13 09:26:22"; nothing here
     * parses or compares them.
     */
    private String prize_start_date;
    private String prize_end_date;
    private String prize_thumbnail;

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setPrize_link(String prize_link) {
        this.prize_link = prize_link;
    }

    public void setPrize_start_date(String prize_start_date) {
        this.prize_start_date = prize_start_date;
    }

    public void setPrize_end_date(String prize_end_date) {
        this.prize_end_date = prize_end_date;
    }

    public void setPrize_thumbnail(String prize_thumbnail) {
        this.prize_thumbnail = prize_thumbnail;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getPrize_link() {
        return prize_link;
    }

    public String getPrize_start_date() {
        return prize_start_date;
    }

    public String getPrize_end_date() {
        return prize_end_date;
    }

    public String getPrize_thumbnail() {
        return prize_thumbnail;
    }

    @Override
    public String toString() {
        // The strings are wrapped in quotes but the id is not, so a null name prints as 'null'.
        return "PrizeTopic{" +
                "prize_id=" + prize_id +
                ", prize_name='" + prize_name + '\'' +
                ", prize_link='" + prize_link + '\'' +
                ", prize_start_date='" + prize_start_date + '\'' +
                ", prize_end_date='" + prize_end_date + '\'' +
                ", prize_thumbnail='" + prize_thumbnail + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no field holds a file descriptor, which fits an int and five strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: the stream does not say which string is which, so a reader that
        // swapped two reads would silently put the link into the name.
        dest.writeInt(this.prize_id);
        dest.writeString(this.prize_name);
        dest.writeString(this.prize_link);
        dest.writeString(this.prize_start_date);
        dest.writeString(this.prize_end_date);
        dest.writeString(this.prize_thumbnail);
    }

    public PrizeTopic() {
    }

    /**
     * Reads back in write order; a null string written by writeString comes back as null.
     */
    protected PrizeTopic(Parcel in) {
        this.prize_id = in.readInt();
        this.prize_name = in.readString();
        this.prize_link = in.readString();
        this.prize_start_date = in.readString();
        this.prize_end_date = in.readString();
        this.prize_thumbnail = in.readString();
    }

    /**
     * Parcel readers find this static field by name to rebuild single PrizeTopic objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<PrizeTopic> CREATOR = new Parcelable.Creator<PrizeTopic>() {
        @Override
        public PrizeTopic createFromParcel(Parcel source) {
            return new PrizeTopic(source);
        }

        @Override
        public PrizeTopic[] newArray(int size) {
            return new PrizeTopic[size];
        }
    };
}
