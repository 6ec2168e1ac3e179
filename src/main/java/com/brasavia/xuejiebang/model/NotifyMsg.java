/*
 * Stores one notification message both as an ORMLite row in the notify_msg table and as a
 * Parcelable, so the same object can be saved locally and passed between Android components. Every
 * field is a database column, and _id is generated by the database on insert. The parcel methods
 * carry all six fields, _id included, so an instance rebuilt from a Parcel still holds the same
 * row id.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notify_msg")
public class NotifyMsg implements Parcelable {
    /**
     * generatedId lets ORMLite fill _id when the row is created; a new object keeps 0 until it is
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private int model_type;
    @DatabaseField
    private int value;
    @DatabaseField
    private String message;
    @DatabaseField
    private int add_time;
    @DatabaseField
    private String model_group;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getModel_group() {
        return model_group;
    }

    public void setModel_group(String model_group) {
        this.model_group = model_group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as int, int, int, string, int, string, and the Parcel constructor reads the same
     * sequence. Adding a column means adding its write and its read at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this.model_type);
        dest.writeInt(this.value);
        dest.writeString(this.message);
        dest.writeInt(this.add_time);
        dest.writeString(this.model_group);
    }

    /**
     * ORMLite builds objects from rows through this no-argument constructor and then sets the
     * annotated fields.
     */
    public NotifyMsg() {
    }

    protected NotifyMsg(Parcel in) {
        this._id = in.readInt();
        this.model_type = in.readInt();
        this.value = in.readInt();
        this.message = in.readString();
        this.add_time = in.readInt();
        this.model_group = in.readString();
    }

    public static final Parcelable.Creator<NotifyMsg> CREATOR = new Parcelable.Creator<NotifyMsg>() {
        @Override
        public NotifyMsg createFromParcel(Parcel source) {
            return new NotifyMsg(source);
        }

        @Override
        public NotifyMsg[] newArray(int size) {
            return new NotifyMsg[size];
        }
    };

    @Override
    public String toString() {
        return "NotifyMsg{" +
                "_id=" + _id +
                ", model_type=" + model_type +
                ", value=" + value +
                ", message='" + message + '\'' +
                ", add_time=" + add_time +
                ", model_group='" + model_group + '\'' +
                '}';
    }
}
