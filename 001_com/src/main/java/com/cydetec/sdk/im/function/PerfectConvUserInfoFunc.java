/*
 * Fills a conversation's remark and its peer's phone and status from the locally stored user
 * record that matches the peer's ucid.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.User;

import rx.functions.Func1;

public class PerfectConvUserInfoFunc implements Func1<ConvBean, ConvBean> {

    @Override
    public ConvBean call(ConvBean convBean) {
        // The same object is returned, and it passes through unchanged when it has no peer or no
        // stored user.
        if (convBean != null && convBean.peer != null) {
            User user = DBManager.getInstance().getUserDaoHelper().getUserById(convBean.peer.ucid);
            if (user != null) {
                convBean.remark = user.getRemark();
                convBean.peer.compPhone = user.getComp_phone();
                convBean.peer.userStatus = user.getUser_status();
            }
        }
        return convBean;
    }
}
