/*
 * Holds the SQL schema for the pic table. Each row stores a URL, flow, network and duration, with
 * both a formatted datetime and an epoch timestamp. Entry names the columns, and the CREATE and
 * DROP strings are assembled from them.
 */
package com.cydetec.commont.traffic;

import android.provider.BaseColumns;

final class PICContract {

    static final String SQL_CREATE_TABLE = "CREATE TABLE " + Entry.TABLE_NAME + " (" +
            Entry._ID + " INTEGER PRIMARY KEY," +
            Entry.COLUMN_NAME_TYPE + " TEXT," +
            Entry.COLUMN_NAME_DATA + " TEXT," +
            Entry.COLUMN_NAME_TIMESTAMP + " LONG," +
            Entry.COLUMN_NAME_URL + " TEXT," +
            Entry.COLUMN_NAME_FLOW + " LONG," +
            Entry.COLUMN_NAME_NETWORK + " TEXT," +
            Entry.COLUMN_NAME_DURATION + " LONG )";

    static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    static final String COLUMN_NAME_NULLABLE = "url";

    /**
     * Inner class that defines the table contents
     */
    abstract static class Entry implements BaseColumns {
        static final String TABLE_NAME = "pic";
        static final String COLUMN_NAME_TYPE = "type";
        static final String COLUMN_NAME_DATA = "datetime";
        static final String COLUMN_NAME_TIMESTAMP = "timestamp";
        static final String COLUMN_NAME_DURATION = "duration";
        static final String COLUMN_NAME_URL = "url";
        static final String COLUMN_NAME_FLOW = "flow";
        /**
         * In this table the network column is named "network", whereas api_anomaly uses
         * "mNetwork".
         */
        static final String COLUMN_NAME_NETWORK = "network";
    }
}
