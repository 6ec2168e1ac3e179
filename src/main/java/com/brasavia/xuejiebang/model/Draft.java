/*
 * A saved draft post, stored as an ORMLite row in tb_draft and also passed between components as a
 * Parcelable. ORMLite fills the annotated columns and eagerly loads the thumbnail rows into
 * thumbnailCollection. The parcel carries the plain thumbnails list instead. When a draft is
 * rebuilt from a parcel, each thumbnail is pointed back at the new draft. A draft made from a
 * parcel therefore has a null thumbnailCollection, and its images are only in thumbnails.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱中的说说
 */
@DatabaseTable(tableName = "tb_draft")
public class Draft implements Parcelable {
    /**
     * With generatedId the database assigns the key when the row is inserted; there is no setter,
     * so until then the id stays 0 unless it was restored from a parcel.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int type;
    @DatabaseField
    private int time;
    @DatabaseField
    private String content;
    @DatabaseField
    private int tag_id;
    @DatabaseField
    private String tag_title;
    @DatabaseField
    private int is_prize;
    @DatabaseField
    private int group_id;
    @DatabaseField
    private String group_title;
    /**
     * eager = true makes ORMLite fill this collection in the same query that loads the draft, so
     * callers can read it without a second lookup.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Thumbnail> thumbnailCollection;
    /**
     * Has no DatabaseField annotation, so ORMLite neither saves nor loads it; it is filled only by
     * setThumbnails or by the Parcel constructor.
     */
    private List<Thumbnail> thumbnails;

    public Draft() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getIs_prize() {
        return is_prize;
    }

    public void setIs_prize(int is_prize) {
        this.is_prize = is_prize;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public ForeignCollection<Thumbnail> getThumbnailCollection() {
        return thumbnailCollection;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written as well, so a draft sent through a parcel keeps its row key and can
        // still be matched to its stored row.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.time);
        dest.writeString(this.content);
        dest.writeInt(this.tag_id);
        dest.writeString(this.tag_title);
        dest.writeInt(this.is_prize);
        dest.writeInt(this.group_id);
        dest.writeString(this.group_title);
        // writeTypedList writes the element count and then each thumbnail's own parcel data; a
        // null list is written as the count -1.
        dest.writeTypedList(this.thumbnails);
    }

    protected Draft(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.time = in.readInt();
        this.content = in.readString();
        this.tag_id = in.readInt();
        this.tag_title = in.readString();
        this.is_prize = in.readInt();
        this.group_id = in.readInt();
        this.group_title = in.readString();
        // createTypedArrayList reads the count written above and builds each element with
        // Thumbnail.CREATOR; for a count of -1 it returns null, which is why the loop below is
        // guarded.
        this.thumbnails = in.createTypedArrayList(Thumbnail.CREATOR);
        if (this.thumbnails != null) {
            // Points each restored thumbnail at this draft; it runs after every field has been
            // read, so each thumbnail refers to a fully filled draft.
            for (Thumbnail thumbnail : this.thumbnails) thumbnail.setDraft(this);
        }
    }

    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel source) {
            return new Draft(source);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
