/*
 * Carries a description, a download address, a token and an integer reward, and copies them to and
 * from a Parcel in one fixed order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInformation implements Parcelable {
    private String description;
    private String download_url;
    private String token;
    private int reward;

    public AdInformation() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as description, download_url, token, reward, and the Parcel
        // constructor must read them in exactly this order. A Parcel holds no field names, so
        // swapping two strings on one side would put one value into the other's field.
        dest.writeString(this.description);
        dest.writeString(this.download_url);
        dest.writeString(this.token);
        dest.writeInt(this.reward);
    }

    /**
     * Null strings survive the round trip, because readString returns null for a null that
     * writeString wrote.
     */
    protected AdInformation(Parcel in) {
        this.description = in.readString();
        this.download_url = in.readString();
        this.token = in.readString();
        this.reward = in.readInt();
    }

    public static final Creator<AdInformation> CREATOR = new Creator<AdInformation>() {
        @Override
        public AdInformation createFromParcel(Parcel source) {
            return new AdInformation(source);
        }

        @Override
        public AdInformation[] newArray(int size) {
            return new AdInformation[size];
        }
    };
}
