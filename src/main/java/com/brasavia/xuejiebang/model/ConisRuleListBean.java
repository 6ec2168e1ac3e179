/*
 * Carries three lists of Rules through an Android Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order: coins, then words, then system.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConisRuleListBean implements Parcelable {

    private List<Rules> coins;
    private List<Rules> words;
    private List<Rules> system;

    public List<Rules> getCoins() {
        return coins;
    }

    public void setCoins(List<Rules> coins) {
        this.coins = coins;
    }

    public List<Rules> getWords() {
        return words;
    }

    public void setWords(List<Rules> words) {
        this.words = words;
    }

    public List<Rules> getSystem() {
        return system;
    }

    public void setSystem(List<Rules> system) {
        this.system = system;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeTypedList writes a length prefix, or -1 for a null list, followed by each
        // element, so a null list survives the round trip as null rather than as empty.
        dest.writeTypedList(this.coins);
        dest.writeTypedList(this.words);
        dest.writeTypedList(this.system);
    }

    public ConisRuleListBean() {
    }

    /**
     * Reads back in the exact write order; because all three lists hold Rules, swapping two lines
     * would silently give words data to coins.
     */
    protected ConisRuleListBean(Parcel in) {
        this.coins = in.createTypedArrayList(Rules.CREATOR);
        this.words = in.createTypedArrayList(Rules.CREATOR);
        this.system = in.createTypedArrayList(Rules.CREATOR);
    }

    public static final Parcelable.Creator<ConisRuleListBean> CREATOR = new Parcelable.Creator<ConisRuleListBean>() {
        @Override
        public ConisRuleListBean createFromParcel(Parcel source) {
            return new ConisRuleListBean(source);
        }

        @Override
        public ConisRuleListBean[] newArray(int size) {
            return new ConisRuleListBean[size];
        }
    };

}
