/*
 * Maps Draft entities to the four columns of the DRAFT table. bindValues writes _id, CONV_ID,
 * CONTENT and UPDATE_TIME at bind indices 1 to 4, and readEntity reads them back at offset plus 0
 * to 3, matching the Properties ordinals. CONTENT is the only nullable value column and is bound
 * through ConvDao.bindString.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DRAFT (entity {@link Draft}), one row per conversation.
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    public static final String TABLENAME = "DRAFT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Conv_id = new Property(1, long.class, "conv_id", false, "CONV_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Update_time = new Property(3, long.class, "update_time", false, "UPDATE_TIME");
    }

    public DraftDao(DaoConfig config) {
        super(config);
    }

    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // CONV_ID is UNIQUE, so insertOrReplace for a conversation that already has a draft
        // deletes the old row and writes the new one.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DRAFT' ('_id' INTEGER PRIMARY KEY ,"
                + "'CONV_ID' INTEGER NOT NULL UNIQUE ,'CONTENT' TEXT,'UPDATE_TIME' INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRAFT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Draft entity) {
        // Cleared so that a null id or content leaves the parameter NULL instead of the value of
        // the previous bind; a NULL _id lets SQLite assign the row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConv_id());
        ConvDao.bindString(stmt, 3, entity.getContent());
        stmt.bindLong(4, entity.getUpdate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        Draft entity = new Draft();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setConv_id(cursor.getLong(offset + 1));
        // A NULL CONTENT is kept as null rather than turned into an empty string.
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Draft entity, long rowId) {
        // Writes the new row id into the draft so later updates address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Draft entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
