/*
 * Holds a list of conditions, an upload-redirect flag, a status code and its title, and carries
 * them between Android components as a Parcelable. Nothing is checked or derived here: the setters
 * store what they are given. writeToParcel and the Parcel constructor have to list the fields in
 * the same order, because a Parcel keeps no field names and the reader takes values back in
 * exactly the order they were written.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConditionListBean implements Parcelable {
    private int redirect_upload;
    private List<Condition> conditions;
    private int status;
    private String status_title;

    public ConditionListBean() {
    }

    public int getRedirect_upload() {
        return redirect_upload;
    }

    public void setRedirect_upload(int redirect_upload) {
        this.redirect_upload = redirect_upload;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.redirect_upload);
        // writeValue tags the list with its type before the elements, so readValue can rebuild it,
        // and a null list is written as a null marker instead of failing.
        dest.writeValue(this.conditions);
        dest.writeInt(this.status);
        dest.writeString(this.status_title);
    }

    protected ConditionListBean(Parcel in) {
        this.redirect_upload = in.readInt();
        // readValue hands back an ArrayList built with this class loader, which lets it find the
        // element classes; the cast is unchecked, so a wrong element type only fails where an
        // element is used.
        this.conditions = (List<Condition>) in.readValue(ConditionListBean.class.getClassLoader());
        this.status = in.readInt();
        this.status_title = in.readString();
    }

    /**
     * Android finds this field by its exact name when it unparcels the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ConditionListBean> CREATOR = new Creator<ConditionListBean>() {
        @Override
        public ConditionListBean createFromParcel(Parcel source) {
            return new ConditionListBean(source);
        }

        @Override
        public ConditionListBean[] newArray(int size) {
            return new ConditionListBean[size];
        }
    };
}
