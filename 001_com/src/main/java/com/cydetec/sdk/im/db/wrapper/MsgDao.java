/*
 * Maps Msg entities to a per-conversation message table. Each MsgDao is built for one conversation
 * id and, on construction, creates the table named in its DaoConfig if it is missing. bindValues
 * and readEntity use the same column order as Properties and the CREATE TABLE statement: the bind
 * index is the ordinal plus one and the cursor column is the offset plus the ordinal. This DAO is
 * not registered in DaoMaster, so its tables are neither created by createAllTables nor dropped on
 * upgrade.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for one conversation's message table msg_&lt;convId&gt; (entity {@link Msg}).
 * {@link DaoSession#getMsgDao(long)} sets TABLENAME before it builds the config; the table is
 * created here when it does not exist yet.
 */
public class MsgDao extends AbstractDao<Msg, Long> {

    /**
     * Static and not final, so one value is shared by every MsgDao.
     */
    public static String TABLENAME = "msg";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_id = new Property(1, long.class, "msg_id", false, "MSG_ID");
        public final static Property Local_msg_id = new Property(2, long.class, "local_msg_id", false, "LOCAL_MSG_ID");
        public final static Property Conv_id = new Property(3, long.class, "conv_id", false, "CONV_ID");
        public final static Property Send_time = new Property(4, long.class, "send_time", false, "SEND_TIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Msg_from = new Property(6, String.class, "msg_from", false, "MSG_FROM");
        public final static Property Msg_type = new Property(7, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Receipt_timestamp = new Property(8, long.class, "receipt_timestamp", false, "RECEIPT_TIMESTAMP");
        public final static Property File_path = new Property(9, String.class, "file_path", false, "FILE_PATH");
        public final static Property Mark_read_time = new Property(10, long.class, "mark_read_time", false, "MARK_READ_TIME");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Should_hide = new Property(12, int.class, "should_hide", false, "SHOULD_HIDE");
    }

    /**
     * The conversation this DAO's table belongs to; it is kept only for getConvId, and the table
     * name itself comes from the config.
     */
    private final long mConvId;

    public MsgDao(DaoConfig config, DaoSession daoSession, long convId) {
        super(config, daoSession);
        mConvId = convId;
        // Runs on every construction; IF NOT EXISTS makes it a no-op when the conversation's table
        // already exists, so a DAO can be created before any message of that conversation is
        // stored.
        createTable(config.db, config.tablename, true);
    }

    public long getConvId() {
        return mConvId;
    }

    public static void createTable(SQLiteDatabase db, String tableName, boolean ifNotExists) {
        // Only _id is a key; MSG_ID and LOCAL_MSG_ID have no UNIQUE constraint, so insertOrReplace
        // replaces a row only when the entity's _id matches, and two entities with the same msg_id
        // become two rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + tableName + "' ("
                + "'_id' INTEGER PRIMARY KEY ,'MSG_ID' INTEGER NOT NULL ,'LOCAL_MSG_ID' INTEGER NOT NULL ,'CONV_ID' INTEGER NOT NULL ,'SEND_TIME' INTEGER NOT NULL ,'CONTENT' TEXT,'MSG_FROM' TEXT,'MSG_TYPE' INTEGER NOT NULL ,'RECEIPT_TIMESTAMP' INTEGER NOT NULL ,'FILE_PATH' TEXT,'MARK_READ_TIME' INTEGER NOT NULL ,'STATUS' INTEGER NOT NULL ,'SHOULD_HIDE' INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Msg entity) {
        // Cleared so a null id or null text field leaves NULL in its slot rather than the previous
        // message's value; a NULL _id lets SQLite assign the row id that updateKeyAfterInsert then
        // stores.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsg_id());
        stmt.bindLong(3, entity.getLocal_msg_id());
        stmt.bindLong(4, entity.getConv_id());
        stmt.bindLong(5, entity.getSend_time());
        ConvDao.bindString(stmt, 6, entity.getContent());
        ConvDao.bindString(stmt, 7, entity.getMsg_from());
        stmt.bindLong(8, entity.getMsg_type());
        stmt.bindLong(9, entity.getReceipt_timestamp());
        ConvDao.bindString(stmt, 10, entity.getFile_path());
        stmt.bindLong(11, entity.getMark_read_time());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getShould_hide());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Msg readEntity(Cursor cursor, int offset) {
        Msg entity = new Msg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Msg entity, int offset) {
        // With offset 0, content is read from column 5 and status from column 11; TEXT columns go
        // through isNull so they come back as null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMsg_id(cursor.getLong(offset + 1));
        entity.setLocal_msg_id(cursor.getLong(offset + 2));
        entity.setConv_id(cursor.getLong(offset + 3));
        entity.setSend_time(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg_from(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsg_type(cursor.getInt(offset + 7));
        entity.setReceipt_timestamp(cursor.getLong(offset + 8));
        entity.setFile_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMark_read_time(cursor.getLong(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setShould_hide(cursor.getInt(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(Msg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Msg entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write the generated row id back into each inserted Msg.
        return true;
    }
}
