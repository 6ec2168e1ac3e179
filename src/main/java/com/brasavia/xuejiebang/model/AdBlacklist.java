/*
 * Holds one row of the tb_ad_blacklist table, mapped by ORMLite through its annotations, and can
 * also be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move id and then ad_key in the same order, which lets CREATOR rebuild an equal
 * object.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_ad_blacklist")
public class AdBlacklist implements Parcelable {

    /**
     * generatedId makes ORMLite fill this in when the row is created, so a newly built object
     * keeps 0 until it has been inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String ad_key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.ad_key);
    }

    public AdBlacklist() {
    }

    protected AdBlacklist(Parcel in) {
        this.id = in.readInt();
        this.ad_key = in.readString();
    }

    public static final Parcelable.Creator<AdBlacklist> CREATOR = new Parcelable.Creator<AdBlacklist>() {
        @Override
        public AdBlacklist createFromParcel(Parcel source) {
            return new AdBlacklist(source);
        }

        @Override
        public AdBlacklist[] newArray(int size) {
            return new AdBlacklist[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAd_key() {
        return ad_key;
    }

    public void setAd_key(String ad_key) {
        this.ad_key = ad_key;
    }
}
