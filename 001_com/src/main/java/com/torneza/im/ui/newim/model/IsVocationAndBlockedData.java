/*
 * Plain holder that returns a RetDataStatueVo, a blocked flag and a MarkInfo together.
 */
package com.torneza.im.ui.newim.model;

import com.torneza.im.ui.self.model.MarkInfo;

/**
 * 判断是否在休假期的封装返回值
 */
public class IsVocationAndBlockedData {

    public RetDataStatueVo vocationNotifyVo;
    public boolean blocked;
    public MarkInfo markInfo;

}
