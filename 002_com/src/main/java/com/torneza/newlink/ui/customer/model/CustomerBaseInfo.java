/*
 * Serializable customer profile, kept from shrinking by @Keep. It covers identity, a phone list,
 * household and status fields, intention, maintenance and entrust times, and tags. It also holds a
 * deal comment request with its status and type, and a backup contact with its own phone and
 * enable flag.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.customer.model.request.DealCommentInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerBaseInfo implements Serializable {
    private static final long serialVersionUID = 1404889919228770789L;
    public String customerId;
    public String name;
    /**
     * Each PhoneWrap carries a number and its enable flag, the same pair that
     * ContactCustomItemBean copies.
     */
    public List<PhoneWrap> phone;
    public int sex;
    public String age;
    public int status;
    public String address;
    public String houseStatus;
    public String maritalStatus;
    public String hasQuality;
    public String hasRetired;
    public boolean allocStatus;
    public String typeLevel;
    public String fromRealAgentName;
    public int intention;
    public String maintainProcess;
    public long lastMaintainTime;
    public String wechat;
    public List<String> tags;
    public long entrustTime;
    public int recommendStatus;
    public DealCommentInfo deal_comment_info;
    public String deal_comment_status; // 请求状态
    public String deal_comment_type; // 请求类型
    public String backPersonName;
    public int backPersonSex;
    public String backPersonPhone;
    public int backPersonPhoneIsEnable;
    public int remindDays;
    public int notMaintainDay;
    public String schedule_url;
}
