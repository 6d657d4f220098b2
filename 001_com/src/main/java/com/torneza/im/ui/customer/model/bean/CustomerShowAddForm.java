/*
 * Serializable form for adding a showing: customer id, day, overall feedback, per-house forms and
 * house data, a nullable Long dkId, and start and end hour and minute ints that read 0 until set.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

// 添加客户带看表单，用户提交最终添加时活动的参数封装
public class CustomerShowAddForm implements Serializable {
    private static final long serialVersionUID = 1L;
    public String customerId;
    public String day;// 带看时间（时间戳）
    public String totalFeedback;// 总反馈
    public ArrayList<CustomerShowHouseForm> customerShowHouses;
    public ArrayList<HouseDetailInfoVo> houseData;
    public Long dkId;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
