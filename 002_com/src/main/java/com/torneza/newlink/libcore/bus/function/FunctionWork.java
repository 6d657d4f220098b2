/*
 * Other modules fetch an implementation with FunctionBus.getFunction(FunctionWork.class), which
 * finds one only if the object's own class directly implements FunctionWork when it is passed to
 * addFunction.
 */
package com.torneza.newlink.libcore.bus.function;

import android.app.Activity;

import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.util.List;

/**
 * 功能发布接口类(使用FunctionBus进行总线注册)
 */
public interface FunctionWork {

    /**
     * 约看跳转IM合并
     *
     * @param ucid       新房IM用户ID
     * @param createBean IM约看创建bean
     */
    void gotoChatWithCheck(String ucid, NewhouseReportUserBean createBean);

    /**
     * Call action: the caller supplies the candidate phones, the host Activity and the listener.
     */
    void goToCall(String callerId, String customerId, List<PhoneWrap> phones, String source, String sourceId, int from, Activity activity, DigOnTelephoneClickListener listener);

}
