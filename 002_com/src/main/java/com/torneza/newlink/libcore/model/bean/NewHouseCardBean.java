/*
 * Serializable card data for a new-house listing. NewHouseMsgBean.valueOf copies it field by
 * field, mapping resblockId to buildingId and mUrl to schemeUrl.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewHouseCardBean implements Serializable {
    public int fromType;//1：新房经纪人发的，2：articleType = 0，3：客户，4：扫一扫，5：发大图
    public String mUrl;
    public String avgPrice;
    public String area;
    public String resblockId;
    public String name;
    public String roomType;
    public String projectName;
    public String location;
    public String imageUrl;
    public String cityCode;
    public String storeTel;//经纪人的电话号码
}
