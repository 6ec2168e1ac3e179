/*
 * Groups the colleges of one province with the province name, a short spell code and an image id,
 * and passes the group through Parcel. The three response fields are public and also have getters
 * and setters, so callers may change them either way. mProvinceImageId is not in the sample
 * response; it is filled in only through its setter and is parcelled last, after the list and the
 * two strings.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceCollegeSeniorCount implements Parcelable {

    @Override
    public String toString() {
        return "ProvinceCollegeSeniorCount{" +
                "colleges=" + colleges +
                ", province='" + province + '\'' +
                ", province_spell='" + province_spell + '\'' +
                ", mProvinceImageId=" + mProvinceImageId +
                '}';
    }

    /**
     * college : [{"id":1791,"name":"不可能是这所","credits":0,"site":"","city":"八两金","summary":"","thumbnails":"",
     * "spell":"5","type":"1","user_count":0,"pic": "/images/avatar/1-688-608-26530-170-169-26827-1769-1763.png"}]
     * province : 北京
     * province_spell : BJ
     */

    public List<College> colleges;
    public String province;
    public String province_spell;

    /**
     * Exists only in memory and in the parcel. toString prints it beside the response fields.
     */
    private int mProvinceImageId;

    public int getmProvinceImageId() {
        return mProvinceImageId;
    }

    public void setmProvinceImageId(int mProvinceImageId) {
        this.mProvinceImageId = mProvinceImageId;
    }

    /**
     * A static accessor that returns the same CREATOR object the framework reads directly.
     */
    public static Creator<ProvinceCollegeSeniorCount> getCREATOR() {
        return CREATOR;
    }

    public List<College> getColleges() {
        return colleges;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setColleges(List<College> colleges) {
        this.colleges = colleges;

    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_spell() {
        return province_spell;
    }

    public void setProvince_spell(String province_spell) {
        this.province_spell = province_spell;
    }

    public ProvinceCollegeSeniorCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count, and createTypedArrayList reads that back as null,
        // so null and empty stay distinct.
        dest.writeTypedList(this.colleges);
        dest.writeString(this.province);
        dest.writeString(this.province_spell);
        dest.writeInt(this.mProvinceImageId);
    }

    protected ProvinceCollegeSeniorCount(Parcel in) {
        // College.CREATOR rebuilds each element. It must read exactly what College wrote, or the
        // province and every later field would be read from the wrong bytes.
        this.colleges = in.createTypedArrayList(College.CREATOR);
        this.province = in.readString();
        this.province_spell = in.readString();
        this.mProvinceImageId = in.readInt();
    }

    public static final Parcelable.Creator<ProvinceCollegeSeniorCount> CREATOR = new Parcelable.Creator<ProvinceCollegeSeniorCount>() {
        @Override
        public ProvinceCollegeSeniorCount createFromParcel(Parcel source) {
            return new ProvinceCollegeSeniorCount(source);
        }

        @Override
        public ProvinceCollegeSeniorCount[] newArray(int size) {
            return new ProvinceCollegeSeniorCount[size];
        }
    };
}
