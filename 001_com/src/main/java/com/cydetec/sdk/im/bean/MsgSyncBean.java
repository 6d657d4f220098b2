package com.cydetec.sdk.im.bean;

import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.List;

/**
 * One page of synced messages and, when it goes past the stored one, the newest seq.
 */
public class MsgSyncBean {
    public int needUpdateSeq;
    public List<Msg> msgDatas;
}
