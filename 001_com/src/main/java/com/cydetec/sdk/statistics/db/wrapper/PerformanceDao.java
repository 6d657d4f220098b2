/*
 * Maps Performance objects to the PERFORMANCE table for greenDAO. createTable and dropTable manage
 * the schema, and bindValues writes an entity into an insert statement. readEntity builds an
 * entity from a cursor row, and updateKeyAfterInsert copies the new row id back. Column positions
 * are fixed: _id, TYPE, START_TIME, END_TIME, DURATION, NETWORK, TIMESTAMP. Properties, the CREATE
 * statement, bindValues and readEntity all depend on that order.
 */
package com.cydetec.sdk.statistics.db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PERFORMANCE (entity {@link Performance}).
 */
public class PerformanceDao extends AbstractDao<Performance, Long> {

    public static final String TABLENAME = "PERFORMANCE";

    public static class Properties {
        /**
         * Each ordinal is the column index that readEntity's offsets use; only Id is the primary
         * key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Start_time = new Property(2, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(3, long.class, "end_time", false, "END_TIME");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Network = new Property(5, String.class, "network", false, "NETWORK");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
    }

    public PerformanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert without an id
        // gets the next one. TYPE and NETWORK may hold NULL, while every long column is NOT NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'PERFORMANCE' ('_id' INTEGER PRIMARY KEY ,"
                + "'TYPE' TEXT,'START_TIME' INTEGER NOT NULL ,'END_TIME' INTEGER NOT NULL ,'DURATION' INTEGER NOT NULL ,"
                + "'NETWORK' TEXT,'TIMESTAMP' INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PERFORMANCE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Performance entity) {
        // The statement is reused, so clearing it first makes a null id, type or network bind as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // Bind indexes are 1-based, so the column with ordinal k binds at k+1.
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getType() != null) {
            stmt.bindString(2, entity.getType());
        }
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getEnd_time());
        stmt.bindLong(5, entity.getDuration());
        if (entity.getNetwork() != null) {
            stmt.bindString(6, entity.getNetwork());
        }
        stmt.bindLong(7, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, so an unsaved row has no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Performance readEntity(Cursor cursor, int offset) {
        // Offsets count from this entity's first column in the cursor, so offset+6 is TIMESTAMP.
        // Nullable columns are checked with isNull, and the NOT NULL ones are read directly.
        return new Performance(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getLong(offset + 2),
                cursor.getLong(offset + 3), cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, Performance entity, int offset) {
        // Refilling an existing object is not supported; rows are read only through the overload
        // that returns a new Performance.
        throw new UnsupportedOperationException("Performance rows are read whole");
    }

    @Override
    protected Long updateKeyAfterInsert(Performance entity, long rowId) {
        // Writes the assigned rowid into the entity so that later getKey calls return it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Performance entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }
}
