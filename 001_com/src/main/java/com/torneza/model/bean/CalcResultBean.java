/*
 * Holds one purchase calculation result: the repayment pattern, the average monthly payment, the
 * interest, the term in months and the total. Amounts are doubles, so they stay unrounded here.
 */
package com.torneza.model.bean;

import com.torneza.ui.app.self.CalcPurchaseActivity;
import com.cydetec.nuwa.Hack;

/**
 * Function : 计算购房款 结果Bean
 * <p>
 */

public class CalcResultBean {
    /**
     * 还款方式: 等额本息，等额本金
     */

    public CalcPurchaseActivity.RepayPattern repayPattern;

    /**
     * 月均还款
     */
    public double averageMonthlyRepayment;
    /**
     * 利息
     */
    public double loanInterest;
    /**
     * 贷款时间
     */
    public int loanMonths;

    /**
     * 总计
     */
    public double totalPayMent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
