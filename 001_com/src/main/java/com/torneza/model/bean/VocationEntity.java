/*
 * Holds one vocation record together with the mark attached to it: the mark id, its time, its
 * phone number and its type. Values are set only through the two constructors and read through
 * getters. There are no setters, so an instance does not change after it is built.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class VocationEntity implements Serializable {
    private String vocationId;
    private String vocationName;
    private String vocationAvatar;
    private String vocationOrgName;
    private String vocationPhoneNum;

    private String markId;
    private String markTime;
    private String markPhoneNum;
    private boolean isOnline;
    private int markType;

    static {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Eight of the ten parameters are Strings, so a swapped argument still compiles; note that
     * markPhone is stored in markPhoneNum.
     */
    public VocationEntity(String vocationId, String vocationName, String vocationAvatar, String vocationOrgName, String vocationPhoneNum,
                          String markId, String markTime, String markPhone, boolean isOnline, int markType) {
        this.vocationId = vocationId;
        this.vocationName = vocationName;
        this.vocationAvatar = vocationAvatar;
        this.vocationOrgName = vocationOrgName;
        this.vocationPhoneNum = vocationPhoneNum;

        this.markId = markId;
        this.markTime = markTime;
        this.markPhoneNum = markPhone;

        this.isOnline = isOnline;
        this.markType = markType;
    }

    /**
     * Mark-only form: the five vocation fields stay null and isOnline stays false.
     */
    public VocationEntity(String markId, String markTime, String markPhone, int markType) {
        this.markId = markId;
        this.markTime = markTime;
        this.markPhoneNum = markPhone;
        this.markType = markType;
    }

    public String getVocationId() {
        return vocationId;
    }

    public String getVocationName() {
        return vocationName;
    }

    public String getVocationAvatar() {
        return vocationAvatar;
    }

    public String getVocationOrgName() {
        return vocationOrgName;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getMarkPhoneNum() {
        return markPhoneNum;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getVocationPhoneNum() {
        return vocationPhoneNum;
    }

    public String getMarkId() {
        return markId;
    }

    public int getMarkType() {
        return markType;
    }
}
