/*
 * One image record that is both an ORMLite row and a Parcelable, and the two forms keep different
 * fields. The columns are id, thumbnail, original, thumbnail_ratio and draft. ratio and
 * voice_length exist only in memory and in parcels, while draft is a column but is never parceled.
 * So an object loaded from the database has ratio and voice_length at 0, and one rebuilt from a
 * Parcel has a null draft.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 图片(缩略图/原图), 也存草稿箱图片
 */
@DatabaseTable(tableName = "tb_thumbnail")
public class Thumbnail implements Parcelable {
    /**
     * ORMLite assigns this value when the row is created. It has no setter, so it stays 0 until
     * the object is saved or loaded.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private String original;
    /**
     * Persisted as a column, unlike ratio below.
     */
    @DatabaseField
    private float thumbnail_ratio;
    /**
     * Not a database column, so it is lost when the record is saved and reloaded, but it is kept
     * across a parcel.
     */
    private float ratio;
    private int voice_length;
    /**
     * A foreign key column. With auto refresh off, a loaded Thumbnail's draft holds only its id
     * until someone refreshes it.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = false)
    private Draft draft;

    public Thumbnail() {
    }

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public float getThumbnail_ratio() {
        return thumbnail_ratio;
    }

    public void setThumbnail_ratio(float thumbnail_ratio) {
        this.thumbnail_ratio = thumbnail_ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public Draft getDraft() {
        return draft;
    }

    public void setDraft(Draft draft) {
        this.draft = draft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The database id is parceled, so a rebuilt object keeps the same row id. The draft
        // reference is not written at all.
        dest.writeInt(this.id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.original);
        dest.writeFloat(this.thumbnail_ratio);
        dest.writeFloat(this.ratio);
        dest.writeInt(this.voice_length);
    }

    /**
     * Reads the six parceled values in write order. draft stays null.
     */
    protected Thumbnail(Parcel in) {
        this.id = in.readInt();
        this.thumbnail = in.readString();
        this.original = in.readString();
        this.thumbnail_ratio = in.readFloat();
        this.ratio = in.readFloat();
        this.voice_length = in.readInt();
    }

    public static final Creator<Thumbnail> CREATOR = new Creator<Thumbnail>() {
        @Override
        public Thumbnail createFromParcel(Parcel source) {
            return new Thumbnail(source);
        }

        @Override
        public Thumbnail[] newArray(int size) {
            return new Thumbnail[size];
        }
    };
}
