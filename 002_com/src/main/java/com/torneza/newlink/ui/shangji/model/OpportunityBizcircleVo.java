/*
 * Holds a customer count and a long fallPoolDeadline; both default to zero.
 */
package com.torneza.newlink.ui.shangji.model;

public class OpportunityBizcircleVo {
    public int customerCount;
    public long fallPoolDeadline;

}
