/*
 * Carries a list of TaskIntegral entries plus an int can_add value and passes both through a
 * Parcel. The list is written with writeTypedList and read back with createTypedArrayList using
 * TaskIntegral.CREATOR, so it must be read before can_add to match the write order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddGroupTasks implements Parcelable {
   private List<TaskIntegral> lists;
   private int can_add;

    public List<TaskIntegral> getLists() {
        return lists;
    }

    public void setLists(List<TaskIntegral> lists) {
        this.lists = lists;
    }

    public int getCan_add() {
        return can_add;
    }

    public void setCan_add(int can_add) {
        this.can_add = can_add;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length marker and comes back as null rather than as an
        // empty list.
        dest.writeTypedList(this.lists);
        dest.writeInt(this.can_add);
    }

    public AddGroupTasks() {
    }

    protected AddGroupTasks(Parcel in) {
        this.lists = in.createTypedArrayList(TaskIntegral.CREATOR);
        this.can_add = in.readInt();
    }

    public static final Parcelable.Creator<AddGroupTasks> CREATOR = new Parcelable.Creator<AddGroupTasks>() {
        @Override
        public AddGroupTasks createFromParcel(Parcel source) {
            return new AddGroupTasks(source);
        }

        @Override
        public AddGroupTasks[] newArray(int size) {
            return new AddGroupTasks[size];
        }
    };
}
