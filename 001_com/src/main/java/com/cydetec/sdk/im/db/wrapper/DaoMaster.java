/*
 * Builds the schema of the fixed tables and the sessions that hand out their DAOs.
 * registerDaoClass records one config per DAO class in daoConfigMap, and each newSession passes
 * that map and the database to a DaoSession. OpenHelper creates the tables when the database is
 * first opened and rebuilds them on a version change.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the IM database: creates the CONV, DRAFT and USER tables (message tables are made per
 * conversation by {@link MsgDao}) and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ConvDao.createTable(db, ifNotExists);
        DraftDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ConvDao.dropTable(db, ifExists);
        DraftDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row of CONV, DRAFT and USER is lost on a version change, since the tables are
            // dropped and created empty; per-conversation message tables are not touched.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConvDao.class);
        registerDaoClass(DraftDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so two loads of one row in a session
        // give the same object.
        return new DaoSession(db, this, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, this, type, daoConfigMap);
    }
}
