/*
 * Account summary returned by getAccountDetail. It holds mostly string fields, plus signInRole,
 * withdrawStatus and a list of JiuGongItemBean entries.
 */
package com.cydetec.link.shanghai.hr.model;

import java.util.List;

public class AccountDetailVo {

    public String balance;
    public String avatar;
    public String name;
    public String orgName;
    public String positionName;
    public String lastSurplus;
    public int signInRole;
    public String vacation;
    public String income_h5;
    public String employment_h5;
    public boolean withdrawStatus;
    public List<JiuGongItemBean> list;
}
