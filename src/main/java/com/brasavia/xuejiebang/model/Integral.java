/*
 * A points summary: a status code, a coin count, an integral count and a list of log entries,
 * parcelled in declaration order. The coin and integral totals are stored as separate ints, and
 * neither is summed from the log entries.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Integral implements Parcelable {
    private int status;
    private int coin;
    private List<IntegralLog> logs;
    private int integral;

    public Integral() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<IntegralLog> getLogs() {
        return logs;
    }

    public void setLogs(List<IntegralLog> logs) {
        this.logs = logs;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.coin);
        // The list sits between ints, so the reader must take exactly two ints, then the list,
        // then one int; moving any field on only one side shifts every value after it.
        dest.writeValue(this.logs);
        dest.writeInt(this.integral);
    }

    protected Integral(Parcel in) {
        this.status = in.readInt();
        this.coin = in.readInt();
        // Rebuilt through readValue with this class loader, so IntegralLog elements are restored
        // through its CREATOR.
        this.logs = (List<IntegralLog>) in.readValue(Integral.class.getClassLoader());
        this.integral = in.readInt();
    }

    public static final Creator<Integral> CREATOR = new Creator<Integral>() {
        @Override
        public Integral createFromParcel(Parcel source) {
            return new Integral(source);
        }

        @Override
        public Integral[] newArray(int size) {
            return new Integral[size];
        }
    };
}
