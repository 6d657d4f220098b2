/*
 * Holds the SQL for the total_traffic_flatten table, whose rows pair a datetime text with a
 * totalflow value; TrafficDbHelper creates and drops it alongside its other tables.
 */
package com.cydetec.commont.traffic;

import android.provider.BaseColumns;

import com.cydetec.nuwa.Hack;

final class TotalTrafficContract {

    /**
     * Expands to CREATE TABLE total_traffic_flatten(_id INTEGER PRIMARY KEY,datetime
     * TEXT,totalflow LONG); the type constants carry their own leading space.
     */
    static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + Entry.TABLE_NAME + "(" +
                    Entry._ID + " INTEGER PRIMARY KEY," +
                    Entry.COLUMN_NAME_DATA + TrafficDbHelper.TEXT_TYPE + TrafficDbHelper.COMMA_SEP +
                    Entry.COLUMN_NAME_FLOW + TrafficDbHelper.LONG_TYPE +
                    ")";
    static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;
    static final String COLUMN_NAME_NULLABLE = " ";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * BaseColumns supplies _ID; the class only holds names and is never instantiated.
     */
    abstract static class Entry implements BaseColumns {
        static final String TABLE_NAME = "total_traffic_flatten";
        static final String COLUMN_NAME_DATA = "datetime";
        static final String COLUMN_NAME_FLOW = "totalflow";

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
