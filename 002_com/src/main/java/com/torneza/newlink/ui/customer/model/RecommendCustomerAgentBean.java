/*
 * An agent profile that @Keep protects from shrinking: ids, phones, email, online flag, type,
 * level, office, name, sex, area, organization, position, usercode, avatar and last-three-month
 * figures. Every field is a String, including the online flag and the three-month count and rate.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

@Keep
public class RecommendCustomerAgentBean {

    public String id;
    public String compPhone;
    public String mobile;
    public String homePhone;
    public String email;
    public String isOnline;
    public String type;
    public String level;
    public String officeAddress;
    public String name;
    public String sex;
    public String areaName;
    public String orgName;
    public String positionCode;
    public String positionName;
    public String usercode;
    public String avatar;
    public String last3MonthDealCt;
    public String last3MonthVisitDealRate;
}
