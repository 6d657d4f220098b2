/*
 * Holds the SQL schema for the api_separation table, which stores per-URL flow figures: total and
 * maximum flow, a count, and a creation time next to type and datetime. Entry supplies the names,
 * and the CREATE and DROP strings are built from them.
 */
package com.cydetec.commont.traffic;

import android.provider.BaseColumns;

final class APISeparationContract {

    /**
     * count is declared INTEGER while the flow and time columns use LONG, which SQLite gives
     * numeric affinity.
     */
    static final String SQL_CREATE_TABLE = "CREATE TABLE " + Entry.TABLE_NAME + " (" +
            Entry._ID + " INTEGER PRIMARY KEY," +
            Entry.COLUMN_NAME_TYPE + " TEXT," +
            Entry.COLUMN_NAME_DATA + " TEXT," +
            Entry.COLUMN_NAME_URL + " TEXT," +
            Entry.COLUMN_NAME_TOTAL + " LONG," +
            Entry.COLUMN_NAME_MAXFLOW + " LONG," +
            Entry.COLUMN_NAME_COUNT + " INTEGER," +
            Entry.COLUMN_NAME_CREATED_TIMESTAMP + " LONG )";

    static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    static final String COLUMN_NAME_NULLABLE = "url";

    /**
     * Inner class that defines the table contents
     */
    abstract static class Entry implements BaseColumns {
        static final String TABLE_NAME = "api_separation";
        static final String COLUMN_NAME_TYPE = "type";
        static final String COLUMN_NAME_DATA = "datetime";
        static final String COLUMN_NAME_URL = "url";
        static final String COLUMN_NAME_TOTAL = "totalflow";
        static final String COLUMN_NAME_MAXFLOW = "maxflow";
        static final String COLUMN_NAME_COUNT = "count";
        /**
         * This creation time is stored in a column named "created", not "timestamp" as in the
         * other two tables.
         */
        static final String COLUMN_NAME_CREATED_TIMESTAMP = "created";
    }
}
