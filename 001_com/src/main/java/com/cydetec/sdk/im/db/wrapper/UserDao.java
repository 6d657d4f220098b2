/*
 * Maps User entities to the sixteen columns of the USER table. Properties fixes each field's
 * ordinal and column name, bindValues writes an entity at bind index ordinal plus one, and
 * readEntity reads a cursor row at offset plus ordinal. UserDaoHelper looks users up through
 * Properties.Ucid and writes them with insertOrReplace, relying on the UCID constraint below.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER (entity {@link User}), one row per user (ucid).
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Ordinals 0 to 15 follow the CREATE TABLE column order, and only Id is the primary key. The
     * user status, user type and chat status fields are ints, and every other field besides Id is
     * a string.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nick_name = new Property(1, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Ucid = new Property(2, String.class, "ucid", false, "UCID");
        public final static Property Avatar_url = new Property(3, String.class, "avatar_url", false, "AVATAR_URL");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Org_name = new Property(5, String.class, "org_name", false, "ORG_NAME");
        public final static Property Org_id = new Property(6, String.class, "org_id", false, "ORG_ID");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Home_phone = new Property(8, String.class, "home_phone", false, "HOME_PHONE");
        public final static Property Comp_phone = new Property(9, String.class, "comp_phone", false, "COMP_PHONE");
        public final static Property User_status = new Property(10, int.class, "user_status", false, "USER_STATUS");
        public final static Property City_code = new Property(11, String.class, "city_code", false, "CITY_CODE");
        public final static Property User_code = new Property(12, String.class, "user_code", false, "USER_CODE");
        public final static Property User_type = new Property(13, int.class, "user_type", false, "USER_TYPE");
        public final static Property Chat_status = new Property(14, int.class, "chat_status", false, "CHAT_STATUS");
        public final static Property Sex = new Property(15, String.class, "sex", false, "SEX");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // UCID is UNIQUE but may be NULL, and SQLite allows many NULL values in a UNIQUE column,
        // so users without a ucid are not merged. insertOrReplace with a ucid already stored
        // removes the older row, which is why UserDaoHelper copies the stored id first to keep the
        // row id stable. The three int columns are NOT NULL and always get a value, since their
        // fields are primitives.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'USER' ("
                + "'_id' INTEGER PRIMARY KEY ,'NICK_NAME' TEXT,'UCID' TEXT UNIQUE,'AVATAR_URL' TEXT,'REMARK' TEXT,'ORG_NAME' TEXT,'ORG_ID' TEXT,'PHONE' TEXT,'HOME_PHONE' TEXT,'COMP_PHONE' TEXT,'USER_STATUS' INTEGER NOT NULL ,'CITY_CODE' TEXT,'USER_CODE' TEXT,'USER_TYPE' INTEGER NOT NULL ,'CHAT_STATUS' INTEGER NOT NULL ,'SEX' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Cleared because the statement is reused and each null string is skipped by
        // ConvDao.bindString; without it a previous user's value would remain in that slot instead
        // of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Binding a known id makes insertOrReplace target that row; leaving it NULL lets SQLite
        // pick a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        ConvDao.bindString(stmt, 2, entity.getNick_name());
        ConvDao.bindString(stmt, 3, entity.getUcid());
        ConvDao.bindString(stmt, 4, entity.getAvatar_url());
        ConvDao.bindString(stmt, 5, entity.getRemark());
        ConvDao.bindString(stmt, 6, entity.getOrg_name());
        ConvDao.bindString(stmt, 7, entity.getOrg_id());
        ConvDao.bindString(stmt, 8, entity.getPhone());
        ConvDao.bindString(stmt, 9, entity.getHome_phone());
        ConvDao.bindString(stmt, 10, entity.getComp_phone());
        stmt.bindLong(11, entity.getUser_status());
        ConvDao.bindString(stmt, 12, entity.getCity_code());
        ConvDao.bindString(stmt, 13, entity.getUser_code());
        stmt.bindLong(14, entity.getUser_type());
        stmt.bindLong(15, entity.getChat_status());
        ConvDao.bindString(stmt, 16, entity.getSex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Every string column goes through isNull, so a NULL remark is returned as null;
        // UserDaoHelper.insertUserList treats a null remark as not set and keeps the stored one.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNick_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUcid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrg_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrg_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHome_phone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComp_phone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Integer columns are read without an isNull check; the table declares them NOT NULL.
        entity.setUser_status(cursor.getInt(offset + 10));
        entity.setCity_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_type(cursor.getInt(offset + 13));
        entity.setChat_status(cursor.getInt(offset + 14));
        entity.setSex(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Sets the assigned row id on the user so later update calls on this same object address
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True allows greenDAO to write the row id back into inserted User objects.
        return true;
    }
}
