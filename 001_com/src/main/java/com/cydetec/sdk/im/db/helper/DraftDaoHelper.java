/*
 * Stores, reads and removes conversation drafts through the current user's DAO session, keeping
 * one row per conversation by looking up conv_id before each write or delete.
 */
package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.wrapper.Draft;
import com.cydetec.sdk.im.db.wrapper.DraftDao;

import java.util.List;

/**
 * 草稿表和数据库交互 DAO Helper: one draft per conversation.
 */
public class DraftDaoHelper {
    private static final DraftDaoHelper sInstance = new DraftDaoHelper();

    private DraftDaoHelper() {}

    public static DraftDaoHelper getInstance() {
        return sInstance;
    }

    private DraftDao getDraftDao() {
        // Looks the session up on each call, so the helper follows whichever user DBManager.initDB
        // opened last; before any init this fails on a null session.
        return DaoSessionHelper.getInstance().getDaoSession().getDraftDao();
    }

    public List<Draft> getDraftList() {
        return getDraftDao().queryBuilder().orderDesc(DraftDao.Properties.Update_time).list();
    }

    public Draft getDraftByConvId(long convId) {
        return getDraftDao().queryBuilder().where(DraftDao.Properties.Conv_id.eq(convId)).unique();
    }

    public void insertOrUpdateDraft(Draft draft) {
        Draft stored = getDraftByConvId(draft.getConv_id());
        // Copying the stored id turns insertOrReplace into an update of that row; a null id
        // inserts a new one.
        draft.setId(stored == null ? null : stored.getId());
        getDraftDao().insertOrReplace(draft);
    }

    public void deleteDraft(Draft draft) {
        deleteDraftByConvId(draft.getConv_id());
    }

    public void deleteDraftByConvId(long convId) {
        Draft stored = getDraftByConvId(convId);
        if (stored != null) {
            getDraftDao().delete(stored);
        }
    }
}
