/*
 * Describes one viewing session: its id, start and end as longs, the day as text, the broker, the
 * companion names, each house shown as a CustomerShowHouseInfoVo, and the customer's review.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerShowInfoVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public long id;

    public long start;


    public long end;

    public String dkId;

    public String day;

    public String bizcircleName;

    public String brokerName; // 经济人

    public List<String> companionNameList; // 陪同人

    /**
     * Serializing this object also serializes each listed house, which is Serializable as well.
     */
    public List<CustomerShowHouseInfoVo> houseInfoList;

    public boolean myShow; //当前客源自己是否带看过房源

    public int userFeedBackStatus; //点评状态

    public String feedback;// 点评

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
