/*
 * Carries one step's start time, end time and type between processes as a Parcelable, and turns
 * them into a database row. The parcel holds startTime, endTime and type in that order, and
 * CREATOR reads them back in the same order. buildPerformance checks the network at the moment it
 * is called, not when the step ran.
 */
package com.cydetec.sdk.statistics.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.sdk.statistics.db.wrapper.Performance;

/**
 * One timed step (a StatisticsType): when it started and ended.
 */
public class PerformanceInfo implements Parcelable {
    public long startTime;
    public long endTime;
    public String type;

    public PerformanceInfo(long startTime, long endTime, String type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    /** The row to store: the step, its duration and the network it ran on, stamped at its end. */
    public Performance buildPerformance(Context context) {
        // "none" remains when there is no connectivity service, no active network, or an active
        // network that is not connected. Otherwise the value is the network's type name, such as
        // "WIFI" or "MOBILE".
        String network = "none";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            network = info.getTypeName();
        }
        // A null id lets the database assign one on insert. duration is end minus start, so a step
        // from 1500 to 1820 gives 320; if end precedes start the result is negative.
        return new Performance(null, type, startTime, endTime, endTime - startTime, network, endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(type);
    }

    public static final Creator<PerformanceInfo> CREATOR = new Creator<PerformanceInfo>() {
        @Override
        public PerformanceInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads match the write order:
            // start, end, type.
            return new PerformanceInfo(source.readLong(), source.readLong(), source.readString());
        }

        @Override
        public PerformanceInfo[] newArray(int size) {
            return new PerformanceInfo[size];
        }
    };
}
