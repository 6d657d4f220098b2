/*
 * Holds a list of MsgResultInfo records, with no count or paging field.
 */
package com.cydetec.sdk.im.bean;

import java.util.List;

public class ConvMsgRecordResult {

    public List<MsgResultInfo> list;
}
