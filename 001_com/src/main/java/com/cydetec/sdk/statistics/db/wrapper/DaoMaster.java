/*
 * Ties the greenDAO schema to its single PERFORMANCE table. Static helpers create or drop the
 * table, and an instance registers PerformanceDao so that sessions can hand out that DAO.
 * SCHEMA_VERSION feeds both SQLiteOpenHelper's version check and AbstractDaoMaster.
 */
package com.cydetec.sdk.statistics.db.wrapper;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the statistics database: its one table and its sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes StatisticsDBHelper.onUpgrade drop and recreate the table, losing
     * the stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PerformanceDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PerformanceDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PerformanceDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use a session identity scope, so loading the same key twice within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
