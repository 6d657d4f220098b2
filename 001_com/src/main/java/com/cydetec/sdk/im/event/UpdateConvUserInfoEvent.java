/*
 * Event carrying a list of ConvBean objects in a public field; the constructor stores the given
 * reference as is.
 */
package com.cydetec.sdk.im.event;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

public class UpdateConvUserInfoEvent {
    public List<ConvBean> convBeanList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UpdateConvUserInfoEvent(List<ConvBean> convBeanList) {
        this.convBeanList = convBeanList;
    }
}
