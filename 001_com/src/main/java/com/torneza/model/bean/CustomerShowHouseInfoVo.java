/*
 * Describes one house shown during a viewing, read from JSON. Its status uses the four constants
 * declared here.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerShowHouseInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * Status codes matching the status field comment: 0 blank, 5 contract made, 6 contract
     * entered, 7 deal closed.
     */
    public static final int HOUSE_INFO_NOT_WORK = 0;
    public static final int HOUSE_INFO_MAKE_CONTRACT = 5;
    public static final int HOUSE_INFO_ENTRY_CONTRACT = 6;
    public static final int HOUSE_INFO_DEAL = 7;

    public String houseId;
    public String picUrl;
    public String houseType;
    public String room;
    public String resblock;
    public String bizcircleName;
    /**
     * JSON key "area" is read into buildSize. The Java field can be renamed freely, but changing
     * the key string breaks the mapping.
     */
    @SerializedName("area")
    public double buildSize;
    /**
     * Prices are ints and default to 0 when the JSON omits them.
     */
    public int avgPrice;
    public String feedbackType;
    public int totalPrice;
    /**
     * 0:显示空白;5:已制作合同;6:已录入合同;7:已成交
     */
    public int status;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
