/*
 * Holds one ConvBean, passed to the constructor and exposed in a public field.
 */
package com.cydetec.sdk.im.bean;

/**
 * 推送接收消息的model
 */

public class IMPushBean {
    public IMPushBean(ConvBean convBean) {
        this.mConvBean = convBean;
    }

    public ConvBean mConvBean;
}
