/*
 * A two-field record, an int type and a String integral, that is both an ORMLite table row and a
 * Parcelable. The two fields are persisted as columns and also written to the parcel in the same
 * order, type first.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 任务卡片, 每一类(type)保存一张
 */
@DatabaseTable(tableName = "task_card")
public class TaskCard implements Parcelable {
    /**
     * Marked as the table's id, so type is the primary key. Two cards with the same type map to
     * the same row.
     */
    @DatabaseField(id = true)
    private int type;
    /**
     * Stored as a text column, not a number.
     */
    @DatabaseField
    private String integral;

    /**
     * ORMLite needs a no-argument constructor to create objects when it loads rows.
     */
    public TaskCard() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int key goes first. The constructor reads it first with readInt, then the string.
        dest.writeInt(this.type);
        dest.writeString(this.integral);
    }

    protected TaskCard(Parcel in) {
        this.type = in.readInt();
        this.integral = in.readString();
    }

    public static final Creator<TaskCard> CREATOR = new Creator<TaskCard>() {
        @Override
        public TaskCard createFromParcel(Parcel source) {
            return new TaskCard(source);
        }

        @Override
        public TaskCard[] newArray(int size) {
            return new TaskCard[size];
        }
    };
}
