/*
 * Wraps the list of push settings held in pushes and parcels it as a typed list of MsgSetting.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MsgSettingListBean implements Parcelable {

    private List<MsgSetting> pushes;

    public List<MsgSetting> getPushes() {
        return pushes;
    }

    public void setPushes(List<MsgSetting> pushes) {
        this.pushes = pushes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the one list is written, so the Parcel constructor reads exactly one typed list, and a
     * null list round-trips as null. There is no toString override, so logging shows the default
     * Object form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.pushes);
    }

    public MsgSettingListBean() {
    }

    protected MsgSettingListBean(Parcel in) {
        this.pushes = in.createTypedArrayList(MsgSetting.CREATOR);
    }

    public static final Parcelable.Creator<MsgSettingListBean> CREATOR = new Parcelable.Creator<MsgSettingListBean>() {
        @Override
        public MsgSettingListBean createFromParcel(Parcel source) {
            return new MsgSettingListBean(source);
        }

        @Override
        public MsgSettingListBean[] newArray(int size) {
            return new MsgSettingListBean[size];
        }
    };
}
