/*
 * Holds the full detail of one contract: status, trade type, parties and phones, house data,
 * price, signing data and a link for the sale certificate. All fields are public and unvalidated.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class ContractDetailVo {

    /**
     * id : 9434383
     * statusKey : 1
     * statusValue : 已履约
     * tradeTypeValue : 二手房出售
     * contractNo : 2018062_3234
     * signTime : 2018.02.20 05:04
     * houseNo : LF2878278
     * customerNo : 51921233
     * totalPrice : 88888
     * contractPageCount : 1
     * signOrgName : 100机构
     * jaguarStatus : 0
     * jaguarUrl :
     * createdTime : 2018.08.13 10:42
     * delType : 0
     */

    public String id;
    /**
     * Three sale report states kept as int constants for comparison: 0 gone, 1 edit, 2 show.
     */
    public static final int SALE_REPORT_STATUS_GONE = 0;
    public static final int SALE_REPORT_STATUS_EDIT = 1;
    public static final int SALE_REPORT_STATUS_SHOW = 2;
    public int statusKey;
    public String statusValue;
    public String tradeTypeValue;
    public String houseAddress;
    public String contractNo;
    public String signTime;
    public String houseNo;
    public String customerName;
    public String signUserName;
    public String customerPhone;
    public String ownerPhone;
    public String customerNo;
    public String ownerName;
    /**
     * totalPrice is a float, so it keeps only about seven significant digits; for example,
     * 12345678.9 is stored as 12345679.
     */
    public float totalPrice;
    public String houseImg;
    public int contractPageCount;
    public String signOrgName;
    public int jaguarStatus;		//售房证明 跳转view_type
    public String jaguarUrl;         //售房证明 跳转地址
    public String createdTime;
    public int delType;
    public boolean paidUpSwitch; //成交后债权转移线上化开关

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
