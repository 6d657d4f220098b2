/*
 * Opens TrafficFlow.db at version 1 and creates the four tables the traffic monitor stores rows
 * in: API anomalies, per-URL separation totals, picture loads and total traffic. Any version
 * change, up or down, drops all four and recreates them, so stored rows are lost.
 */
package com.cydetec.commont.traffic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetec.nuwa.Hack;

public class TrafficDbHelper extends SQLiteOpenHelper {

    /**
     * Fragments start with a space so they can follow a column name directly; LONG gets SQLite's
     * NUMERIC affinity, so whole numbers are still stored as integers.
     */
    static final String INTEGER_TYPE = " INTEGER";
    static final String TEXT_TYPE = " TEXT";
    static final String LONG_TYPE = " LONG";
    static final String COMMA_SEP = ",";

    /**
     * Changing this runs onUpgrade or onDowngrade, and both wipe all data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "TrafficFlow.db";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    TrafficDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE api_anomaly (_id INTEGER PRIMARY KEY,type TEXT,datetime TEXT,timestamp LONG,duration LONG,url TEXT,mNetwork TEXT,method TEXT,useragent TEXT,req_contentlength LONG,req_datalength LONG,res_contentlength LONG,res_datalength LONG,protocol TEXT )");
        db.execSQL("CREATE TABLE api_separation (_id INTEGER PRIMARY KEY,type TEXT,datetime TEXT,url TEXT,totalflow LONG,maxflow LONG,count INTEGER,created LONG )");
        db.execSQL("CREATE TABLE pic (_id INTEGER PRIMARY KEY,type TEXT,datetime TEXT,timestamp LONG,url TEXT,flow LONG,network TEXT,duration LONG )");
        db.execSQL(TotalTrafficContract.SQL_CREATE_TABLE);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS api_anomaly");
        db.execSQL("DROP TABLE IF EXISTS api_separation");
        db.execSQL("DROP TABLE IF EXISTS pic");
        db.execSQL(TotalTrafficContract.SQL_DELETE_TABLE);
        onCreate(db);
    }

    @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; routing to onUpgrade recreates the tables
        // instead.
        onUpgrade(db, oldVersion, newVersion);
    }
}
