package com.torneza.newlink.ui.shangji.qiangdan.bean;

import java.util.List;

/**
 * 抢单列表的Item对象
 */
public class QiangdanListItemBean {

    public String entrust_type;// 任务类型
    public String tip;// 提示文案
    public String push_time;// 发布时间
    public String customer_id;// 客户ID
    public String customer_name;// 客户名称
    public String phone;// 手机号
    public List<String> tags;// 标签
    public List<String> resblocks;// 意向小区
    public int status;// 任务状态
    public String order_id;// 订单ID
}
