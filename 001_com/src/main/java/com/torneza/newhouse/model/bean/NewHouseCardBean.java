/*
 * Holds a new-house project card and converts it to and from NewHouseMsgBean, the message bean
 * from the chat UI package. transformBean builds a new NewHouseMsgBean from this card. trans
 * copies a NewHouseMsgBean's fields into this card and returns this. Both directions map the same
 * eleven fields, renaming location↔address, resblockId↔buildingId, imageUrl↔buildingImgUrl,
 * name↔buildingName and mUrl↔schemeUrl, so a round trip through both keeps every value.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;

import java.io.Serializable;

public class NewHouseCardBean implements Serializable {

    public String area;
    public String cityCode;
    public int fromType;
    public String imageUrl;
    public String location;
    public String name;
    public String projectName;
    public String resblockId;
    public String roomType;
    public String avgPrice;
    public String mUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Assigns field references to a fresh bean; this card is not modified.
     */
    public NewHouseMsgBean transformBean() {
        NewHouseMsgBean newHouseMsgBean = new NewHouseMsgBean();
        newHouseMsgBean.projectName = this.projectName;
        newHouseMsgBean.address = this.location;
        newHouseMsgBean.area = this.area;
        newHouseMsgBean.avgPrice = this.avgPrice;
        newHouseMsgBean.buildingId = this.resblockId;
        newHouseMsgBean.buildingImgUrl = this.imageUrl;
        newHouseMsgBean.buildingName = this.name;
        newHouseMsgBean.cityCode = this.cityCode;
        newHouseMsgBean.fromType = this.fromType;
        newHouseMsgBean.roomType = this.roomType;
        newHouseMsgBean.schemeUrl = this.mUrl;
        return newHouseMsgBean;
    }

    /**
     * Overwrites all eleven mapped fields, setting a field to null whenever the source field is
     * null, and returns this so calls can be chained. newHouseMsgBean must not be null.
     */
    public NewHouseCardBean trans(NewHouseMsgBean newHouseMsgBean) {
        this.projectName = newHouseMsgBean.projectName;
        this.location = newHouseMsgBean.address;
        this.area = newHouseMsgBean.area;
        this.avgPrice = newHouseMsgBean.avgPrice;
        this.resblockId = newHouseMsgBean.buildingId;
        this.imageUrl = newHouseMsgBean.buildingImgUrl;
        this.name = newHouseMsgBean.buildingName;
        this.cityCode = newHouseMsgBean.cityCode;
        this.fromType = newHouseMsgBean.fromType;
        this.roomType = newHouseMsgBean.roomType;
        this.mUrl = newHouseMsgBean.schemeUrl;
        return this;
    }
}
