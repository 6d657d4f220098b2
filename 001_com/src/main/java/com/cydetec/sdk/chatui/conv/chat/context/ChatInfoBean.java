/*
 * Plain field holder behind ChatContext; the class and its fields have package access and no
 * accessors, so only code in this package reads or writes them.
 */
package com.cydetec.sdk.chatui.conv.chat.context;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;

import java.util.Map;

/**
 * 聊天相关信息模型
 */
class ChatInfoBean {

    ConvBean mConvBean;
    // 用户信息
    Map<String, ShortUserInfo> mUserInfoMap;
    // 自己的相关信息
    MyInfoBean mMyInfoBean;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
