/*
 * Carries a batch of messages of one type to the chat screen as a Parcelable. The single-content
 * constructor wraps its content in a one-element list, and the list constructor copies that list.
 * A Parcel round trip writes the type and then the string list, and reads them back in the same
 * order.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages handed to the chat screen to send on opening: one type, one or more contents.
 */
public class MsgBodyTransferBean implements Parcelable {
    public final int msgType;
    public final List<String> msgContentList;

    public MsgBodyTransferBean(int msgType, String msgContent) {
        this(msgType, Collections.singletonList(msgContent));
    }

    public MsgBodyTransferBean(int msgType, List<String> msgContentList) {
        this.msgType = msgType;
        // Copying means later changes to the caller's list don't reach the bean. It also turns the
        // fixed singletonList into an ordinary ArrayList.
        this.msgContentList = new ArrayList<>(msgContentList);
    }

    protected MsgBodyTransferBean(Parcel in) {
        msgType = in.readInt();
        // Reads the list that writeStringList wrote, after the int, keeping its element order.
        msgContentList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeStringList(msgContentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MsgBodyTransferBean{msgType=" + msgType + ", msgContentList=" + msgContentList + "}";
    }

    public static final Creator<MsgBodyTransferBean> CREATOR = new Creator<MsgBodyTransferBean>() {
        @Override
        public MsgBodyTransferBean createFromParcel(Parcel in) {
            return new MsgBodyTransferBean(in);
        }

        @Override
        public MsgBodyTransferBean[] newArray(int size) {
            return new MsgBodyTransferBean[size];
        }
    };
}
