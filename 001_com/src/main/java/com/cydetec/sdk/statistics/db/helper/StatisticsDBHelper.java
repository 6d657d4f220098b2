/*
 * Opens a separate SQLite file for each user id: ucid "42", for example, gives statistics_42.db.
 * The table is created on first open. When the schema version changes, the helper drops and
 * recreates the table, so stored rows are lost on upgrade.
 */
package com.cydetec.sdk.statistics.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetec.sdk.statistics.db.wrapper.DaoMaster;

/**
 * Opens the user's statistics database "statistics_&lt;ucid&gt;.db".
 */
public class StatisticsDBHelper extends SQLiteOpenHelper {

    public StatisticsDBHelper(Context context, String ucid) {
        super(context, "statistics_" + ucid + ".db", null, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
