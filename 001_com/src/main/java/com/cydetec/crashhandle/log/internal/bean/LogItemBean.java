/*
 * Immutable record of one log entry (level, time in milliseconds, tag, process name suffix and
 * message), which LogWriter.log formats and routes. It implements Parcelable, so it can be written
 * to and rebuilt from an Android Parcel, for example to pass it between processes.
 */
package com.cydetec.crashhandle.log.internal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待打印的log的信息
 *
 */
public class LogItemBean implements Parcelable {
    /**
     * log的等级
     */
    public final int logLevel;
    /**
     * Epoch milliseconds; LogWriter wraps this in a Date to format the timestamp.
     */
    public final long logTimeMillis;
    public final String tag;
    /**
     * 进程名称，这里进程名称不携带包名，否则打印时太长显得冗余
     */
    public final String processNameSuffix;
    /**
     * 需要打印的log信息
     */
    public final String message;

    public LogItemBean(int logLevel, long logTimeMillis, String tag, String processNameSuffix, String message) {
        this.logLevel = logLevel;
        this.logTimeMillis = logTimeMillis;
        this.tag = tag;
        this.processNameSuffix = processNameSuffix;
        this.message = message;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, long, then three
     * strings); changing one side alone misaligns every later field.
     */
    protected LogItemBean(Parcel in) {
        logLevel = in.readInt();
        logTimeMillis = in.readLong();
        tag = in.readString();
        processNameSuffix = in.readString();
        message = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild beans, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<LogItemBean> CREATOR = new Creator<LogItemBean>() {
        @Override
        public LogItemBean createFromParcel(Parcel in) {
            return new LogItemBean(in);
        }

        @Override
        public LogItemBean[] newArray(int size) {
            return new LogItemBean[size];
        }
    };

    @Override
    public String toString() {
        return "LogItemBean{" +
                "logLevel=" + logLevel +
                ", logTimeMillis=" + logTimeMillis +
                ", tag='" + tag + '\'' +
                ", processNameSuffix='" + processNameSuffix + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logLevel);
        dest.writeLong(logTimeMillis);
        dest.writeString(tag);
        dest.writeString(processNameSuffix);
        dest.writeString(message);
    }
}
