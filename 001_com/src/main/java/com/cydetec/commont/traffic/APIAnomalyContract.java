/*
 * Holds the SQL schema for the api_anomaly table: a CREATE statement built from the Entry column
 * names, a DROP statement, and the name of the column that may be left null. Each row flattens one
 * request, so the request and response length columns sit beside the type, time, duration, URL,
 * network, method, user agent and protocol.
 */
package com.cydetec.commont.traffic;

import android.provider.BaseColumns;

final class APIAnomalyContract {

    /**
     * _ID comes from BaseColumns, so the key column is named "_id". LONG is not a native SQLite
     * type, so those columns get numeric affinity.
     */
    static final String SQL_CREATE_TABLE = "CREATE TABLE " + Entry.TABLE_NAME + " (" +
            Entry._ID + " INTEGER PRIMARY KEY," +
            Entry.COLUMN_NAME_TYPE + " TEXT," +
            Entry.COLUMN_NAME_DATA + " TEXT," +
            Entry.COLUMN_NAME_TIMESTAMP + " LONG," +
            Entry.COLUMN_NAME_DURATION + " LONG," +
            Entry.COLUMN_NAME_URL + " TEXT," +
            Entry.COLUMN_NAME_NETWORK + " TEXT," +
            Entry.COLUMN_NAME_METHOD + " TEXT," +
            Entry.COLUMN_NAME_REQUEST_USERAGENT + " TEXT," +
            Entry.COLUMN_NAME_REQUEST_CONTENTLENGTH + " LONG," +
            Entry.COLUMN_NAME_REQUEST_DATALENGTH + " LONG," +
            Entry.COLUMN_NAME_RESPONSE_CONTENTLENGTH + " LONG," +
            Entry.COLUMN_NAME_RESPONSE_DATALENGTH + " LONG," +
            Entry.COLUMN_NAME_PROTOCOL + " TEXT )";

    static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    /**
     * Holds the same string as Entry.COLUMN_NAME_URL, so the two must change together.
     */
    static final String COLUMN_NAME_NULLABLE = "url";

    /**
     * Inner class that defines the table contents
     */
    abstract static class Entry implements BaseColumns {
        static final String TABLE_NAME = "api_anomaly";
        static final String COLUMN_NAME_TYPE = "type";
        /**
         * Despite the DATA name, this constant is the "datetime" column.
         */
        static final String COLUMN_NAME_DATA = "datetime";
        static final String COLUMN_NAME_TIMESTAMP = "timestamp";
        static final String COLUMN_NAME_DURATION = "duration";
        static final String COLUMN_NAME_URL = "url";
        /**
         * This column is named "mNetwork", unlike the snake-case names around it, so any query
         * must use this exact string.
         */
        static final String COLUMN_NAME_NETWORK = "mNetwork";
        static final String COLUMN_NAME_METHOD = "method";
        static final String COLUMN_NAME_REQUEST_USERAGENT = "useragent";
        static final String COLUMN_NAME_REQUEST_CONTENTLENGTH = "req_contentlength";
        static final String COLUMN_NAME_REQUEST_DATALENGTH = "req_datalength";
        static final String COLUMN_NAME_RESPONSE_CONTENTLENGTH = "res_contentlength";
        static final String COLUMN_NAME_RESPONSE_DATALENGTH = "res_datalength";
        static final String COLUMN_NAME_PROTOCOL = "protocol";
    }
}
