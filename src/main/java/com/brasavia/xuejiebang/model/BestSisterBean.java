/*
 * Pairs an integer type with a list of users and moves both through a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BestSisterBean implements Parcelable {
    private int type;
    private List<User> list;

    public BestSisterBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type int comes first and the list second, and the constructor reads them in that
        // order. Changing only one side would misread both fields.
        dest.writeInt(this.type);
        // writeValue tags the list and writes each element, which must be a type the Parcel
        // supports. A null list reads back as null.
        dest.writeValue(this.list);
    }

    protected BestSisterBean(Parcel in) {
        this.type = in.readInt();
        // The class loader lets parcelable elements be rebuilt. The List<User> cast is not checked
        // per element.
        this.list = (List<User>) in.readValue(BestSisterBean.class.getClassLoader());
    }

    public static final Creator<BestSisterBean> CREATOR = new Creator<BestSisterBean>() {
        @Override
        public BestSisterBean createFromParcel(Parcel source) {
            return new BestSisterBean(source);
        }

        @Override
        public BestSisterBean[] newArray(int size) {
            return new BestSisterBean[size];
        }
    };
}
