/*
 * Serializable record of one viewing: its id, start and end longs, the house entries shown, the
 * companion names and the feedback.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerShowInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    public long id;
    public long start;
    public long end;

    /**
     * 陪同经纪人
     */
    public List<String> companionNameList;
    /**
     * 房源
     */
    public List<CustomerShowHouseInfoVo> houseInfoList;
    /**
     * 带看反馈
     */
    public String feedback;
    public String bizcircleName;
    public String brokerName;
    //是否陪同
    public boolean myShow;

    public String day;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
