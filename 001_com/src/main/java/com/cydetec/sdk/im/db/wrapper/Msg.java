/*
 * Carries one chat message between the database, through MsgDao, and other Android components,
 * through Parcel, and also supports Java serialization. The thirteen fields line up with the
 * thirteen columns of a message table. writeToParcel and the Parcel constructor must keep the same
 * field order, since a Parcel is read back strictly in the order it was written.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One message row of a conversation's table msg_&lt;convId&gt; (see {@link MsgDao}).
 * status: 1 sending, 2 sent, 3 delivered, 4 failed, 5 read, 6 blocked (see MsgStatus).
 */
public class Msg implements Parcelable, Serializable {
    /**
     * Null until MsgDao inserts the message and writes back the row id.
     */
    private Long id;
    private long msg_id;
    private long local_msg_id;
    private long conv_id;
    private long send_time;
    private String content;
    private String msg_from;
    private int msg_type;
    private long receipt_timestamp;
    private String file_path;
    private long mark_read_time;
    private int status;
    private int should_hide;

    public Msg() {
    }

    public Msg(Long id, long msg_id, long local_msg_id, long conv_id, long send_time, String content, String msg_from,
               int msg_type, long receipt_timestamp, String file_path, long mark_read_time, int status, int should_hide) {
        this.id = id;
        this.msg_id = msg_id;
        this.local_msg_id = local_msg_id;
        this.conv_id = conv_id;
        this.send_time = send_time;
        this.content = content;
        this.msg_from = msg_from;
        this.msg_type = msg_type;
        this.receipt_timestamp = receipt_timestamp;
        this.file_path = file_path;
        this.mark_read_time = mark_read_time;
        this.status = status;
        this.should_hide = should_hide;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public long getLocal_msg_id() {
        return local_msg_id;
    }

    public void setLocal_msg_id(long local_msg_id) {
        this.local_msg_id = local_msg_id;
    }

    public long getConv_id() {
        return conv_id;
    }

    public void setConv_id(long conv_id) {
        this.conv_id = conv_id;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(String msg_from) {
        this.msg_from = msg_from;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getReceipt_timestamp() {
        return receipt_timestamp;
    }

    public void setReceipt_timestamp(long receipt_timestamp) {
        this.receipt_timestamp = receipt_timestamp;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public long getMark_read_time() {
        return mark_read_time;
    }

    public void setMark_read_time(long mark_read_time) {
        this.mark_read_time = mark_read_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShould_hide() {
        return should_hide;
    }

    public void setShould_hide(int should_hide) {
        this.should_hide = should_hide;
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the id because it is a boxed Long that may be null, which
        // writeLong could not represent. The remaining fields follow in declaration order, which
        // the Parcel constructor relies on.
        dest.writeValue(this.id);
        dest.writeLong(this.msg_id);
        dest.writeLong(this.local_msg_id);
        dest.writeLong(this.conv_id);
        dest.writeLong(this.send_time);
        dest.writeString(this.content);
        dest.writeString(this.msg_from);
        dest.writeInt(this.msg_type);
        dest.writeLong(this.receipt_timestamp);
        dest.writeString(this.file_path);
        dest.writeLong(this.mark_read_time);
        dest.writeInt(this.status);
        dest.writeInt(this.should_hide);
    }

    protected Msg(Parcel in) {
        // Arguments are evaluated left to right, so each read takes the next value in the order
        // writeToParcel wrote it: id, msg_id, local_msg_id, conv_id, send_time, content, msg_from,
        // msg_type, receipt_timestamp, file_path, mark_read_time, status, should_hide. Swapping
        // two reads of the same type would silently put values into the wrong fields.
        this((Long) in.readValue(Long.class.getClassLoader()), in.readLong(), in.readLong(), in.readLong(),
                in.readLong(), in.readString(), in.readString(), in.readInt(), in.readLong(), in.readString(),
                in.readLong(), in.readInt(), in.readInt());
    }

    /**
     * Required by Parcelable; Android uses it to rebuild a Msg from a Parcel and to create arrays
     * of them.
     */
    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel source) {
            return new Msg(source);
        }

        @Override
        public Msg[] newArray(int size) {
            // Entries start as null.
            return new Msg[size];
        }
    };
}
