/*
 * Describes one topic tag by its id, title, colour code, thumbnails, prize flag, two counts, logo
 * path and a focus flag, and carries it through Parcel. Every field is reached only through
 * getters and setters that store values unchanged. Parcelling writes the nine fields in a fixed
 * order that mixes ints, strings and a typed list, and the Parcel constructor must read them back
 * in exactly that order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Tag implements Parcelable {
    /**
     * 话题
     * tag_id : 1
     * tag_title : 光荣榜1
     * tag_color : 1
     * thumbnails : [{"thumbnail_id":0,"thumbnail_name":"array()","thumbnail_file":"","thumbnail_file_name":"array()"}]
     * is_prize : 1
     * focus_count : 286
     * related_count : 190
     * tag_logo : /upload/tag/4fbf8bf0-c164-4431-808b-4cbe2c6a8c8e/tag.png
     */

    private int tag_id;
    private String tag_title;
    /**
     * Kept as the int code the sample shows, not as a colour value.
     */
    private int tag_color;
    private List<Thumbnail> thumbnails;
    /**
     * An int used as a flag; the sample shows 1. Nothing here checks its range.
     */
    private int is_prize;
    private int focus_count;
    private int related_count;
    private String tag_logo;
    /**
     * has_focused has no entry in the sample above. When nothing sets it, it keeps the int default
     * of zero.
     */
    private int has_focused;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public int getTag_color() {
        return tag_color;
    }

    public void setTag_color(int tag_color) {
        this.tag_color = tag_color;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getIs_prize() {
        return is_prize;
    }

    public void setIs_prize(int is_prize) {
        this.is_prize = is_prize;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public void setFocus_count(int focus_count) {
        this.focus_count = focus_count;
    }

    public int getRelated_count() {
        return related_count;
    }

    public void setRelated_count(int related_count) {
        this.related_count = related_count;
    }

    public String getTag_logo() {
        return tag_logo;
    }

    public void setTag_logo(String tag_logo) {
        this.tag_logo = tag_logo;
    }

    public int getHas_focused() {
        return has_focused;
    }

    public void setHas_focused(int has_focused) {
        this.has_focused = has_focused;
    }

    @Override
    public String toString() {
        // Strings are quoted and ints are not, and the thumbnails print through each Thumbnail's
        // own toString.
        return "Tag{" +
                "tag_id=" + tag_id +
                ", tag_title='" + tag_title + '\'' +
                ", tag_color=" + tag_color +
                ", thumbnails=" + thumbnails +
                ", is_prize=" + is_prize +
                ", focus_count=" + focus_count +
                ", related_count=" + related_count +
                ", tag_logo='" + tag_logo + '\'' +
                ", has_focused=" + has_focused +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tag_id);
        dest.writeString(this.tag_title);
        dest.writeInt(this.tag_color);
        // The thumbnail list sits between two ints in the stream. Thumbnail.CREATOR must consume
        // exactly what each Thumbnail wrote, or is_prize and every later field would be read from
        // the wrong bytes.
        dest.writeTypedList(this.thumbnails);
        dest.writeInt(this.is_prize);
        dest.writeInt(this.focus_count);
        dest.writeInt(this.related_count);
        dest.writeString(this.tag_logo);
        dest.writeInt(this.has_focused);
    }

    public Tag() {
    }

    /**
     * Mirrors writeToParcel field for field. A new field has to go in at the same position in both
     * places.
     */
    protected Tag(Parcel in) {
        this.tag_id = in.readInt();
        this.tag_title = in.readString();
        this.tag_color = in.readInt();
        // A null thumbnail list comes back as null rather than as an empty list.
        this.thumbnails = in.createTypedArrayList(Thumbnail.CREATOR);
        this.is_prize = in.readInt();
        this.focus_count = in.readInt();
        this.related_count = in.readInt();
        this.tag_logo = in.readString();
        this.has_focused = in.readInt();
    }

    /**
     * Parcel readers look up this field by name to rebuild Tag objects, including the elements of
     * lists of tags.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
