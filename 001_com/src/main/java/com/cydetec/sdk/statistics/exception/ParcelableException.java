/*
 * Wraps a Throwable so it can be sent through a Parcel. Only the message is written, and the
 * receiving side rebuilds an exception with that message and no cause. A null message travels as a
 * null string.
 */
package com.cydetec.sdk.statistics.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error handed across processes: its message travels, the stack does not.
 */
public class ParcelableException extends Exception implements Parcelable {

    public ParcelableException(Throwable cause) {
        // The cause's message becomes this exception's message; a null cause throws
        // NullPointerException here.
        super(cause.getMessage(), cause);
    }

    /**
     * Private because only CREATOR rebuilds an exception from a bare message.
     */
    private ParcelableException(String message) {
        super(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMessage());
    }

    public static final Creator<ParcelableException> CREATOR = new Creator<ParcelableException>() {
        @Override
        public ParcelableException createFromParcel(Parcel source) {
            return new ParcelableException(source.readString());
        }

        @Override
        public ParcelableException[] newArray(int size) {
            return new ParcelableException[size];
        }
    };
}
