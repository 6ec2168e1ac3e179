/*
 * Describes one app entry: name, URL, numeric id, logo and intro text. All five fields are
 * parcelled in declaration order. Any string field may be null and comes back null.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketApp implements Parcelable {
    private String name;
    private String url;
    private int id;
    private String logo;
    private String intro;

    public MarketApp() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, string, int, string, string. If id were moved on only one side, the
        // reader would take a string's length word as the id.
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeInt(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.intro);
    }

    /**
     * Reads the five values in the same order as they were written; id comes back as whatever int
     * was written, with no check.
     */
    protected MarketApp(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.id = in.readInt();
        this.logo = in.readString();
        this.intro = in.readString();
    }

    public static final Creator<MarketApp> CREATOR = new Creator<MarketApp>() {
        @Override
        public MarketApp createFromParcel(Parcel source) {
            return new MarketApp(source);
        }

        @Override
        public MarketApp[] newArray(int size) {
            return new MarketApp[size];
        }
    };
}
