package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

/**
 * 客户搜索
 */
public class NewHouseCustomerRequest {
    /**
     * 值为0,忽略此参数
     * filter_re(0b00001) : 2天谈过客户，电话、带看、面谈
     * filter_wait(0b00010) : 待接待客户
     * filter_valid(0b00100) : 有效客户
     * filter_invalid(0b1000) : 无效客户
     * filter_positive_over(0b10000) : A类意向客户超时
     * filter_over(0b100000) : C超时，超时的判定参考后端的 超时规则
     * filter_negative(0b1000000) : 放弃购买客户
     * filter_a_class_customer(0b10000000) : A
     * filter_post_over(0b100000000) : 意向客户
     */
    public String tags;

    // 客户状态 1:有效，2:无效 0 or 空字符串:全部
    public String intention;
    // 跟进状态
    //0，无状态查询
    //10,待接待 11，有效 12，无效 13，过期未接待
    public String processState;


    // 搜索关键字
    public String query;
    // 排序方式(1客户级别，2默认，3客户级别2)
    public String sort = String.valueOf(1);

    /**
     * sort starts as "1", which is customer-level order, even when nothing else is set; offset and
     * limit start at 0.
     */
    public int offset;
    public int limit;
    // " 房上信优化 服务端查询切换是否在最后一次跟进之后前天之间有编辑过客户信息
// 0：否 1：是 该字段优先级低于processState状态
    public int checkRegister;

    // 卧室
    public String bedroom;
    // 总价
    public String maxTotalPrice;
    public String minTotalPrice;
    // 面积
    public String minArea;
    public String maxArea;

    public String mtime;

    static {
        // Runs no code at class load; it only keeps Hack referenced from this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
