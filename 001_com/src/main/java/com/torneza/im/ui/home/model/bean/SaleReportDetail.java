/*
 * Plain data holder for one sale report: contract and house details, the people involved,
 * commission, counts and creation time.
 */
package com.torneza.im.ui.home.model.bean;

import com.cydetec.nuwa.Hack;

public class SaleReportDetail {

    public String id;
    public String contractId;
    public String delSourceFirstValue;//一级来源
    public String delSourceSecondValue;//二级来源
    public String houseAddr;
    public String houseRoleName;
    public String custRoleName;
    public String managerName;
    public String slogan;

    public int commission;//现结佣金
    public float houseArea;
    public int daikanCount;
    public int orgContractNum;//组织


    public int transactionCycle;//成交周期
    public int contractType;//合同类型: 1=出售,2=出租

    public long contractCreateTime;

    /**
     * Constants to compare against contractType: 1 for a sale, 2 for a rental.
     */
    public static final int CONTRACT_TYPE_BUY = 1;
    public static final int CONTRACT_TYPE_RENT = 2;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
