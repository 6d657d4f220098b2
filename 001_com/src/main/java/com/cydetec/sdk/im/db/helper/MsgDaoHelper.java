package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.db.wrapper.MsgDao;

import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 消息表和数据库交互 DAO Helper；每个会话的消息在各自的表中（{@link MsgDao}）。
 * Status: 1 sending, 2 sent, 3 delivered, 4 failed, 5 read.
 */
public class MsgDaoHelper {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final MsgDaoHelper sInstance = new MsgDaoHelper();

    private MsgDaoHelper() {}

    public static MsgDaoHelper getInstance() {
        return sInstance;
    }

    private MsgDao getMsgDao(long convId) {
        return DaoSessionHelper.getInstance().getDaoSession().getMsgDao(convId);
    }

    /**
     * A page of shown messages sent before startingTime (0: the newest), at most size (0: 20),
     * oldest first.
     */
    public List<Msg> getConvMsgList(long convId, int size, long startingTime) {
        QueryBuilder<Msg> builder = getMsgDao(convId).queryBuilder().where(MsgDao.Properties.Should_hide.eq(0));
        if (startingTime > 0) {
            builder.where(MsgDao.Properties.Send_time.lt(startingTime));
        }
        List<Msg> list = builder.orderDesc(MsgDao.Properties.Send_time).limit(size == 0 ? DEFAULT_PAGE_SIZE : size).list();
        Collections.reverse(list);
        return list;
    }

    public Msg getMsgById(long convId, long msgId) {
        return getMsgDao(convId).queryBuilder().where(MsgDao.Properties.Msg_id.eq(msgId)).limit(1).unique();
    }

    /**
     * Stores a message this user sends: the row of the same local_msg_id (a resend) is replaced.
     */
    public void insertOrUpdateLocalMsg(Msg msg) {
        MsgDao dao = getMsgDao(msg.getConv_id());
        Msg stored = dao.queryBuilder().where(MsgDao.Properties.Local_msg_id.eq(msg.getLocal_msg_id()),
                MsgDao.Properties.Msg_from.eq(msg.getMsg_from())).limit(1).unique();
        msg.setId(stored == null ? null : stored.getId());
        dao.insertOrReplace(msg);
    }

    /** Stores received or synced messages; one already stored (same msg_id) is replaced. */
    public void insertMsgsList(List<Msg> msgList) {
        for (Msg msg : msgList) {
            MsgDao dao = getMsgDao(msg.getConv_id());
            Msg stored = getMsgById(msg.getConv_id(), msg.getMsg_id());
            if (stored == null && msg.getLocal_msg_id() != 0) {
                stored = dao.queryBuilder().where(MsgDao.Properties.Local_msg_id.eq(msg.getLocal_msg_id()),
                        MsgDao.Properties.Msg_from.eq(msg.getMsg_from())).limit(1).unique();
            }
            msg.setId(stored == null ? null : stored.getId());
            dao.insertOrReplace(msg);
        }
    }

    public void updateMsgStatus(long convId, long msgId, int status) {
        Msg msg = getMsgById(convId, msgId);
        if (msg != null) {
            msg.setStatus(status);
            getMsgDao(convId).update(msg);
        }
    }

    /** Marks the message delivered unless it is already read; returns it, or null. */
    public Msg markMsgDelivered(long convId, long msgId) {
        Msg msg = getMsgById(convId, msgId);
        if (msg != null && msg.getStatus() != 5) {
            msg.setStatus(3);
            getMsgDao(convId).update(msg);
        }
        return msg;
    }

    public Msg markMsgReaded(long convId, long msgId, long time) {
        Msg msg = getMsgById(convId, msgId);
        if (msg != null) {
            msg.setStatus(5);
            msg.setMark_read_time(time);
            getMsgDao(convId).update(msg);
        }
        return msg;
    }

    /** The latest shown message of the conversation, or null. */
    public Msg getConvLatestMsg(long convId) {
        List<Msg> list = getMsgDao(convId).queryBuilder().where(MsgDao.Properties.Should_hide.eq(0))
                .orderDesc(MsgDao.Properties.Send_time).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The latest shown message that someone else sent, or null. */
    public Msg getOpposingLatestMsg(long convId) {
        List<Msg> list = getMsgDao(convId).queryBuilder()
                .where(MsgDao.Properties.Should_hide.eq(0),
                        MsgDao.Properties.Msg_from.notEq(DaoSessionHelper.getInstance().getUserId()))
                .orderDesc(MsgDao.Properties.Msg_id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Shown messages of others above the conversation's read mark. */
    public int getConvUnreadMsgCount(long convId, long readMsgId) {
        return (int) getMsgDao(convId).queryBuilder()
                .where(MsgDao.Properties.Msg_id.gt(readMsgId), MsgDao.Properties.Should_hide.eq(0),
                        MsgDao.Properties.Msg_from.notEq(DaoSessionHelper.getInstance().getUserId()))
                .count();
    }

    /** Second-hand house cards (type 1) of the house, sent within [minTime, maxTime]. */
    public List<Msg> querySecondHandHouseCardMsg(long convId, String houseCode, long minTime, long maxTime) {
        return getMsgDao(convId).queryBuilder()
                .where(MsgDao.Properties.Msg_type.eq(1), MsgDao.Properties.Content.like("%" + houseCode + "%"),
                        MsgDao.Properties.Send_time.between(minTime, maxTime))
                .orderAsc(MsgDao.Properties.Send_time).list();
    }
}
