/*
 * Feed item built from a key and info text. The remaining public fields are filled afterward.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class MsgFeedBean {
    public String key;
    public String info;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消息提示，例如类型和提示文字
     */
    public MsgFeedBean(String key, String info) {
        // The constructor sets only key and info. Every other field keeps its default until
        // assigned.
        this.key = key;
        this.info = info;
    }


    public String houseId;//有值，代表客源跟进;空字符为非跟进

    public String houseName;//小区名
    public String room;//（价格、面积、居室和位置），,分割

    /**
     * area and price are floats defaulting to 0.
     */
    public float area; //面积
    public float price; //价格


    public String actionUrl;//跳转地址


    /**
     * time, canClick, firstCategory and originId are primitives. When unset they read 0 or false,
     * and a 0 firstCategory is the same as the owner-message category.
     */
    public long time;

    public String img;

    public boolean canClick;

    /**
     * 一级委托消息，（0-业主消息、1-客源消息，2-租房业主消息，3-租房客源消息，4-合同处理消息）
     */
    public int firstCategory;

    public String bizId;

    /**
     *  业务标识来源 [1：APP 2：PC]
     */
    public int originId;


}
