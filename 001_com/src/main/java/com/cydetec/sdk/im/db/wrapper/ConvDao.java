/*
 * Maps Conv entities to rows of the CONV table for greenDAO: Properties gives each field its
 * column position and name, createTable and dropTable manage the schema, bindValues copies an
 * entity into an insert or update statement, and readEntity fills one back from a cursor row. All
 * four share one column order: the bind index is the ordinal plus one and the cursor column is the
 * offset plus the ordinal. A new column must therefore be added to each of them in the same place.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONV (entity {@link Conv}), one row per conversation.
 */
public class ConvDao extends AbstractDao<Conv, Long> {

    public static final String TABLENAME = "CONV";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Conv_id = new Property(1, long.class, "conv_id", false, "CONV_ID");
        public final static Property Conv_type = new Property(2, int.class, "conv_type", false, "CONV_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Additional_info = new Property(6, String.class, "additional_info", false, "ADDITIONAL_INFO");
        public final static Property Sumary = new Property(7, String.class, "sumary", false, "SUMARY");
        public final static Property Peer_info = new Property(8, String.class, "peer_info", false, "PEER_INFO");
        public final static Property Read_msg_id = new Property(9, long.class, "read_msg_id", false, "READ_MSG_ID");
        public final static Property Latest_msg_id = new Property(10, long.class, "latest_msg_id", false, "LATEST_MSG_ID");
        public final static Property Create_time = new Property(11, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Latest_update_time = new Property(12, long.class, "latest_update_time", false, "LATEST_UPDATE_TIME");
        public final static Property Should_hide = new Property(13, int.class, "should_hide", false, "SHOULD_HIDE");
    }

    public ConvDao(DaoConfig config) {
        super(config);
    }

    public ConvDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * CONV_ID is UNIQUE, so a plain insert of a second row for one conversation fails with a
     * constraint error, while insertOrReplace deletes the older row first. _id is an INTEGER
     * PRIMARY KEY, so SQLite gives it a new row id when it is bound as NULL.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CONV' ('_id' INTEGER PRIMARY KEY ,'CONV_ID' INTEGER NOT NULL UNIQUE ,"
                + "'CONV_TYPE' INTEGER NOT NULL ,'NAME' TEXT,'AVATAR' TEXT,'REMARK' TEXT,'ADDITIONAL_INFO' TEXT,"
                + "'SUMARY' TEXT,'PEER_INFO' TEXT,'READ_MSG_ID' INTEGER NOT NULL ,'LATEST_MSG_ID' INTEGER NOT NULL ,"
                + "'CREATE_TIME' INTEGER NOT NULL ,'LATEST_UPDATE_TIME' INTEGER NOT NULL ,'SHOULD_HIDE' INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONV'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Conv entity) {
        // Needed because the statement is reused: a null id or string below is skipped, and
        // without clearing, the value bound for the previous entity would stay in that slot
        // instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the ordinal plus one: conv_id has ordinal 1 and goes to index 2.
        stmt.bindLong(2, entity.getConv_id());
        stmt.bindLong(3, entity.getConv_type());
        bindString(stmt, 4, entity.getName());
        bindString(stmt, 5, entity.getAvatar());
        bindString(stmt, 6, entity.getRemark());
        bindString(stmt, 7, entity.getAdditional_info());
        bindString(stmt, 8, entity.getSumary());
        bindString(stmt, 9, entity.getPeer_info());
        stmt.bindLong(10, entity.getRead_msg_id());
        stmt.bindLong(11, entity.getLatest_msg_id());
        stmt.bindLong(12, entity.getCreate_time());
        stmt.bindLong(13, entity.getLatest_update_time());
        stmt.bindLong(14, entity.getShould_hide());
    }

    /**
     * Also used by the draft, message and user DAOs; a skipped null leaves the parameter NULL only
     * because each bindValues clears the statement first.
     */
    static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Conv readEntity(Cursor cursor, int offset) {
        Conv entity = new Conv();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conv entity, int offset) {
        // With offset 0, name is read from column 3 and should_hide from column 13. TEXT columns
        // go through isNull so they come back as null; NOT NULL integer columns are read directly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setConv_id(cursor.getLong(offset + 1));
        entity.setConv_type(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdditional_info(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSumary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPeer_info(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRead_msg_id(cursor.getLong(offset + 9));
        entity.setLatest_msg_id(cursor.getLong(offset + 10));
        entity.setCreate_time(cursor.getLong(offset + 11));
        entity.setLatest_update_time(cursor.getLong(offset + 12));
        entity.setShould_hide(cursor.getInt(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(Conv entity, long rowId) {
        // Called by greenDAO after an insert so the Conv carries the row id SQLite assigned; later
        // updates and deletes find the row by it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conv entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write keys back into Conv objects after insert.
        return true;
    }
}
