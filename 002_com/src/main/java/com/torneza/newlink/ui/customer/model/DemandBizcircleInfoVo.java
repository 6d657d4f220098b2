/*
 * Serializable demand location: one district name and three business-area name slots.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

/**
 * @Description: 需求商圈信息
 */
public class DemandBizcircleInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    public String districtName;
    public String businessArea1Name;
    public String businessArea2Name;
    public String businessArea3Name;
}
