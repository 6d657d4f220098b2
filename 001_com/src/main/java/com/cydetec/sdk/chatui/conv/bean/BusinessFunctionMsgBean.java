package com.cydetec.sdk.chatui.conv.bean;

public class BusinessFunctionMsgBean {

    /* data 支持 json string 的形式，格式是:
    *  data : "{\"type\":\"id\",\"data\":\"xxxxx\"}",
    * */
    public String data;

    /**
     * Unlike data, no JSON format is documented for this field.
     */
    public String alert;
}
