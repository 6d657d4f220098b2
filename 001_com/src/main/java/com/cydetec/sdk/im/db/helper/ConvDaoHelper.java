package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.ConvDao;
import com.google.gson.Gson;

import java.util.List;

/**
 * 会话表和数据库交互 DAO Helper。should_hide 是逻辑删除标识：1 的会话不在会话列表中，
 * 有新消息到达时恢复为 0。
 */
public class ConvDaoHelper {
    private static final ConvDaoHelper sInstance = new ConvDaoHelper();

    private ConvDaoHelper() {}

    public static ConvDaoHelper getInstance() {
        return sInstance;
    }

    private ConvDao getConvDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getConvDao();
    }

    public Conv getConvById(long convId) {
        return getConvDao().queryBuilder().where(ConvDao.Properties.Conv_id.eq(convId)).unique();
    }

    /** Shown conversations, the most recently updated first. */
    public List<Conv> getVisibleConvList() {
        return getConvDao().queryBuilder().where(ConvDao.Properties.Should_hide.eq(0))
                .orderDesc(ConvDao.Properties.Latest_update_time).list();
    }

    /** The conversation whose peer (private chat) is the given user, or null. */
    public Conv queryConvByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        Gson gson = new Gson();
        for (Conv conv : getConvDao().queryBuilder().where(ConvDao.Properties.Peer_info.isNotNull()).list()) {
            ShortUserInfo peer = gson.fromJson(conv.getPeer_info(), ShortUserInfo.class);
            if (peer != null && userId.equals(peer.ucid)) {
                return conv;
            }
        }
        return null;
    }

    /**
     * Inserts the conversation, or replaces the stored row of the same conv_id; a hidden
     * (deleted) conversation stays hidden and the read mark never moves back.
     */
    public void insertOrUpdateConv(Conv conv) {
        Conv stored = getConvById(conv.getConv_id());
        if (stored != null) {
            conv.setId(stored.getId());
            conv.setShould_hide(stored.getShould_hide());
            conv.setRead_msg_id(Math.max(conv.getRead_msg_id(), stored.getRead_msg_id()));
        }
        getConvDao().insertOrReplace(conv);
    }

    public void insertConvList(final List<Conv> convList) {
        getConvDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Conv conv : convList) {
                    insertOrUpdateConv(conv);
                }
            }
        });
    }

    /** Hides the conversation; false when it is not stored. */
    public boolean deleteConv(long convId) {
        Conv conv = getConvById(convId);
        if (conv == null) {
            return false;
        }
        updateConvDisplayType(conv, 1);
        return true;
    }

    public void updateConvDisplayType(Conv conv, int shouldHide) {
        conv.setShould_hide(shouldHide);
        getConvDao().update(conv);
    }

    public void updateConvReadMsgId(long convId, long readMsgId) {
        Conv conv = getConvById(convId);
        if (conv != null) {
            conv.setRead_msg_id(readMsgId);
            getConvDao().update(conv);
        }
    }
}
