/*
 * greenDAO session that builds the conversation, draft and user DAOs once, from cloned
 * configurations. It also creates one message DAO per conversation on demand and caches it by
 * conversation id. getMsgDao sets the static MsgDao.TABLENAME before it builds each new message
 * DAO, and it is synchronized so that two calls cannot interleave the name and the build.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.database.sqlite.SQLiteDatabase;

import com.cydetec.nuwa.Hack;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig convDaoConfig;
    private final DaoConfig draftDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ConvDao convDao;
    private final DraftDao draftDao;
    private final UserDao userDao;

    private final DaoMaster mDaoMaster;
    private final SQLiteDatabase mDatabase;
    private final Map<Long, MsgDao> mMsgDaoMap;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DaoSession(SQLiteDatabase db, DaoMaster daoMaster, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        mDatabase = db;
        mDaoMaster = daoMaster;

        // Each config is cloned, so this session's identity scope is kept apart from the template
        // in the map. If daoConfigMap has no entry for the class, get returns null and clone
        // throws NullPointerException.
        convDaoConfig = daoConfigMap.get(ConvDao.class).clone();
        convDaoConfig.initIdentityScope(type);

        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        convDao = new ConvDao(convDaoConfig, this);
        draftDao = new DraftDao(draftDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(Conv.class, convDao);
        registerDao(Draft.class, draftDao);
        registerDao(User.class, userDao);

        mMsgDaoMap = new HashMap<>();
    }

    /**
     * Empties the identity scopes of the three fixed DAOs only; the scopes of the cached message
     * DAOs are not touched.
     */
    public void clear() {
        convDaoConfig.getIdentityScope().clear();
        draftDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
    }

    public ConvDao getConvDao() {
        return convDao;
    }

    // 每个会话的消息存在各自的表 msg_<convId> 中，按会话缓存对应的 MsgDao
    public synchronized MsgDao getMsgDao(long convId) {
        // A repeat call for the same convId returns the cached instance, so the table name and
        // config are set up once per conversation.
        MsgDao msgDao = mMsgDaoMap.get(convId);
        if (msgDao == null) {
            // This static field is shared by every MsgDao and is written just before the new
            // config and DAO are built; for example, convId 42 gives msg_42.
            MsgDao.TABLENAME = "msg_" + convId;
            DaoConfig msgDaoConfig = new DaoConfig(mDatabase, MsgDao.class);
            msgDaoConfig.initIdentityScope(IdentityScopeType.Session);
            msgDao = new MsgDao(msgDaoConfig, this, convId);
            // Every conversation registers under the same Msg.class key, so the session maps Msg
            // to the most recently created message DAO, while mMsgDaoMap keeps each one.
            registerDao(Msg.class, msgDao);
            mMsgDaoMap.put(convId, msgDao);
        }
        return msgDao;
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
