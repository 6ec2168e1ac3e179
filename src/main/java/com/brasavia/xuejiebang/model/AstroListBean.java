/*
 * Wraps a list of Astro values so the whole list can be passed in a Parcel.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AstroListBean implements Parcelable {
    private List<Astro> astros;

    public AstroListBean() {
    }

    public List<Astro> getAstros() {
        return astros;
    }

    public void setAstros(List<Astro> astros) {
        this.astros = astros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written with writeValue as one tagged list. Each Astro must be a type the
        // Parcel can write, and a null list reads back as null.
        dest.writeValue(this.astros);
    }

    protected AstroListBean(Parcel in) {
        // The cast is unchecked, so the elements are whatever the parcel held.
        this.astros = (List<Astro>) in.readValue(AstroListBean.class.getClassLoader());
    }

    public static final Creator<AstroListBean> CREATOR = new Creator<AstroListBean>() {
        @Override
        public AstroListBean createFromParcel(Parcel source) {
            return new AstroListBean(source);
        }

        @Override
        public AstroListBean[] newArray(int size) {
            return new AstroListBean[size];
        }
    };
}
