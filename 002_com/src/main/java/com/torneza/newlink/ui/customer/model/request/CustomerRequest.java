package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomerRequest implements Serializable{

    private static final long serialVersionUID = -4050818586716454638L;
    
    /**
     * The paging fields start at 0 when they are not assigned.
     */
    public int limit;
    public int offset;
    public String query;//	搜索关键字	必选
    public String minTotalPrice;
    public String maxTotalPrice;//		自住房的总价预算
    public String bedroom;//	预算居室	必选-1不限，如果使用预算筛选的话不能是-1
    public String minArea;
    public String maxArea;//	预算面积	必选-1不限，如果使用预算筛选的话不能是-1
    public String property;//	物业类型	可选
    public String typeLevel;//	客源类型:f-优质、v-定客、c-普客		可选
    public String purpose;//	投资、自住	可选
    public String intention;//	意向度	可选
    public int checkRegister;//	是否查询登记呼出	可选1、查询
    public String group_id;//	是否共享盘/私有盘	1/0
    /**
     * Defaults to "1", which the note marks as ascending. The value is a String, not an int.
     */
    public String sort=String.valueOf(1);//		0 降序；1 升序
    public String mtime;
    public String from_manager;
    public String processState;//f:新分配,r:登记,或不填全部客源
}
