/*
 * Plain data holder for one conversation row. It holds an id, the conversation id and type,
 * display strings, the last read and latest message ids, two timestamps and a hide flag. It only
 * stores and returns values. The all-arguments constructor fills all fourteen fields in
 * declaration order, and the static block does nothing at run time.
 */
package com.cydetec.sdk.im.db.wrapper;

import com.cydetec.nuwa.Hack;

public class Conv {

    /**
     * Boxed Long, so it can be null, unlike every other numeric field in this class, which
     * defaults to zero.
     */
    private Long id;
    private long conv_id;
    private int conv_type;
    /**
     * 显示名称
     */
    private String name;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 会话备注.
     */
    private String remark;
    /**
     * 附加信息
     */
    private String additional_info;
    /**
     * 消息摘要
     */
    private String sumary;
    private String peer_info;
    //此会话已读的消息的id
    private long read_msg_id;
    private long latest_msg_id;
    //该会话创建的时间
    private long create_time;
    /**
     * 最近一次更新时间
     */
    private long latest_update_time;

    /**
     * 逻辑删除标识
     */
    private int should_hide;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves id and all strings null, and every primitive field at zero.
     */
    public Conv() {
    }

    /**
     * Sets only the id; every other field keeps its default value.
     */
    public Conv(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order exactly. Swapping two adjacent longs, such as read_msg_id
     * and latest_msg_id, still compiles, so check positions whenever a field is added or moved.
     */
    public Conv(Long id, long conv_id, int conv_type, String name, String avatar, String remark, String additional_info, String sumary, String peer_info, long read_msg_id, long latest_msg_id, long create_time, long latest_update_time, int should_hide) {
        this.id = id;
        this.conv_id = conv_id;
        this.conv_type = conv_type;
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
        this.additional_info = additional_info;
        this.sumary = sumary;
        this.peer_info = peer_info;
        this.read_msg_id = read_msg_id;
        this.latest_msg_id = latest_msg_id;
        this.create_time = create_time;
        this.latest_update_time = latest_update_time;
        this.should_hide = should_hide;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConv_id() {
        return conv_id;
    }

    public void setConv_id(long conv_id) {
        this.conv_id = conv_id;
    }

    public int getConv_type() {
        return conv_type;
    }

    public void setConv_type(int conv_type) {
        this.conv_type = conv_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public String getSumary() {
        return sumary;
    }

    public void setSumary(String sumary) {
        this.sumary = sumary;
    }

    public String getPeer_info() {
        return peer_info;
    }

    public void setPeer_info(String peer_info) {
        this.peer_info = peer_info;
    }

    public long getRead_msg_id() {
        return read_msg_id;
    }

    public void setRead_msg_id(long read_msg_id) {
        this.read_msg_id = read_msg_id;
    }

    public long getLatest_msg_id() {
        return latest_msg_id;
    }

    public void setLatest_msg_id(long latest_msg_id) {
        this.latest_msg_id = latest_msg_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getLatest_update_time() {
        return latest_update_time;
    }

    public void setLatest_update_time(long latest_update_time) {
        this.latest_update_time = latest_update_time;
    }

    /**
     * Stored as an int rather than a boolean; this class puts no limit on its value.
     */
    public int getShould_hide() {
        return should_hide;
    }

    public void setShould_hide(int should_hide) {
        this.should_hide = should_hide;
    }

}
