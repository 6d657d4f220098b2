/*
 * Records the app's view events as rows of a local SQLite table. init must run first: it keeps the
 * application context and the host dependency, opens the events database, tracks resumed
 * activities with PageTracker and hands ViewEventRecorder to AnalyticsEventsBridge. Each bridged
 * event goes through recordView, then newEvent, then record. newEvent takes a snapshot of the app
 * version, the dependency's ids, the active network, the time and the current and previous page.
 * record writes that snapshot as one row. The static fields below are the state these steps share.
 */
package com.cydetec.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.analytics.internal.event.AnalyticsViewEventsCallbacks;
import com.cydetec.sdk.analytics.internal.storage.bean.AnalyticsEventBaseBean;
import com.cydetec.sdk.analytics.internal.storage.bean.AnalyticsEventInputBean;
import com.cydetec.sdk.analytics.internal.storage.db.table.AnalyticsEventTable;
import com.google.gson.Gson;

/**
 * 埋点 SDK: once started, each view event the app's listeners report (clicks, list items, dialog
 * buttons, switches) is kept as a row of the events table, with the agent, the app, the network
 * and the screen it happened on.
 */
public class AnalyticsSdk {
    /**
     * The database file name, opened at schema version 1 in init.
     */
    private static final String DB_NAME = "analytics_events.db";
    private static AnalyticsSdkDependency sDependency;
    private static SQLiteDatabase sDatabase;
    private static Context sContext;
    /**
     * Class names of the latest resumed activity and of the one before it. Only PageTracker
     * changes them, and both are null until the first resume.
     */
    private static String sCurrentPage;
    private static String sLastPage;

    public static void init(@NonNull Context context, @NonNull AnalyticsSdkDependency dependency) {
        sContext = context.getApplicationContext();
        sDependency = dependency;
        // getWritableDatabase creates the file and runs onCreate on first open. Only the database
        // is kept, not the helper.
        sDatabase = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Builds, for example, "CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a
                // TEXT, timestamp INTEGER, b TEXT)", with one column for each entry of COLUMNS in
                // its order.
                StringBuilder sql = new StringBuilder("CREATE TABLE " + AnalyticsEventTable.TABLE_NAME + " ("
                        + AnalyticsEventTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String column : AnalyticsEventTable.COLUMNS) {
                    // The timestamp column is the only INTEGER column; every other column is TEXT.
                    sql.append(", ").append(column).append(AnalyticsEventTable.COLUMN_TIMESTAMP.equals(column)
                            ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }

            // SQLite calls this only when the version given above is higher than the stored one,
            // and that version is 1.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        ((Application) sContext).registerActivityLifecycleCallbacks(new PageTracker());
        // This runs last, so the bridge passes on events only once the context, dependency and
        // database are all set. The bridge drops any earlier events.
        AnalyticsEventsBridge.setViewEventsCallbacks(new ViewEventRecorder());
    }

    /**
     * Null until init has run.
     */
    @Nullable
    public static AnalyticsSdkDependency getDependency() {
        return sDependency;
    }

    /** Stores one event of the current screen. */
    static void record(String eventId, AnalyticsEventInputBean input) {
        // Copies the snapshot taken by newEvent into one column value per field, then adds the
        // event id and the event data.
        AnalyticsEventBaseBean base = input.mBaseBean;
        ContentValues values = new ContentValues();
        values.put(AnalyticsEventTable.COLUMN_UCID, base.mUcid);
        values.put(AnalyticsEventTable.COLUMN_PRODUCT_ID, base.mProductId);
        values.put(AnalyticsEventTable.COLUMN_SSID, base.mSsid);
        values.put(AnalyticsEventTable.COLUMN_APP_VER, base.mAppVersion);
        values.put(AnalyticsEventTable.COLUMN_CITY_ID, base.mCityId);
        values.put(AnalyticsEventTable.COLUMN_NET_TYPE, base.mNetworkType);
        values.put(AnalyticsEventTable.COLUMN_NET_PROVIDER, base.mNetworkProvider);
        values.put(AnalyticsEventTable.COLUMN_TIMESTAMP, base.mTimestamp);
        values.put(AnalyticsEventTable.COLUMN_UI_CODE, base.mUiCode);
        values.put(AnalyticsEventTable.COLUMN_REFERER, base.mReferer);
        values.put(AnalyticsEventTable.COLUMN_EVENT_ID, eventId);
        // The event data map is stored as a JSON string, such as {"view":"btn_ok","text":"OK"}.
        values.put(AnalyticsEventTable.COLUMN_EVENT_DATA, new Gson().toJson(input.mEventData));
        sDatabase.insert(AnalyticsEventTable.TABLE_NAME, null, values);
    }

    static AnalyticsEventInputBean newEvent(String eventId) {
        String version = null;
        try {
            // The app's own versionName. If the package lookup fails, version stays null.
            version = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // no version
        }
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the type becomes "none" and the extra
        // info stays null.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return new AnalyticsEventInputBean(new AnalyticsEventBaseBean(version, sDependency.getUcid(),
                sDependency.getProductId(), sDependency.getSsid(), sDependency.getCityId(),
                network == null ? "none" : network.getTypeName(), network == null ? null : network.getExtraInfo(),
                System.currentTimeMillis(), sCurrentPage, sLastPage, eventId));
    }

    /** Which screen events happen on, and the one before it. */
    private static class PageTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // A page is the fully qualified class name of the resumed activity.
            String page = activity.getClass().getName();
            // A page shifts into sLastPage only when a different activity resumes. After A and
            // then B, current is B and last is A. If B resumes again, both stay as they are.
            if (!page.equals(sCurrentPage)) {
                sLastPage = sCurrentPage;
                sCurrentPage = page;
            }
        }

        /**
         * Only resume moves the pages; the interface requires the other callbacks, and they do
         * nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Turns each reported view event into a stored event: what was touched and what it said. */
    private static class ViewEventRecorder implements AnalyticsViewEventsCallbacks {

        /**
         * data holds key and value pairs. For example, ("position", "3") adds position=3 to the
         * event data. A null view adds only those pairs.
         */
        private static void recordView(String eventId, View view, String... data) {
            AnalyticsEventInputBean event = newEvent(eventId);
            if (view != null) {
                if (view.getId() != View.NO_ID) {
                    try {
                        // Stores the resource entry name of the view's id. An id with no resource
                        // entry throws NotFoundException, and the event is then kept without a
                        // "view" key.
                        event.mEventData.put("view", view.getResources().getResourceEntryName(view.getId()));
                    } catch (android.content.res.Resources.NotFoundException ignored) {
                        // a generated id
                    }
                }
                // EditText is a TextView, so it is left out here by an explicit check. Only the
                // shown text of views such as labels and buttons is recorded.
                if (view instanceof TextView && !(view instanceof EditText)) {
                    event.mEventData.put("text", String.valueOf(((TextView) view).getText()));
                }
            }
            // The loop stops at the last complete pair, so with three values the third is dropped.
            for (int i = 0; i + 1 < data.length; i += 2) {
                event.mEventData.put(data[i], data[i + 1]);
            }
            record(eventId, event);
        }

        @Override
        public void onViewClickEvent(@Nullable View view) {
            recordView("click", view);
        }

        @Override
        public void onRecyclerAdapterEvent(@NonNull RecyclerView.Adapter recyclerView, int position) {
            // A recycler event has no view to hand, so only the bound position is recorded.
            recordView("item_show", null, "position", String.valueOf(position));
        }

        @Override
        public void onListAdapterEvent(@NonNull AdapterView adapterView, @NonNull Adapter adapter, int position) {
            // The AdapterView itself stands as the view, so its id is recorded and not the row's
            // id.
            recordView("item_show", adapterView, "position", String.valueOf(position));
        }

        @Override
        public void onDialogButtonClick(DialogInterface dialog, int which) {
            // which is the dialog button that was pressed; no view is recorded.
            recordView("dialog_click", null, "which", String.valueOf(which));
        }

        @Override
        public void onScrollViewEvent(ScrollView scrollView, int scrollY, boolean clamedTop) {
            // Only the vertical offset is stored.
            recordView("scroll", scrollView, "y", String.valueOf(scrollY));
        }

        @Override
        public void onListItemClickEvent(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's view is recorded, so its own id and text go into the event.
            recordView("item_click", view, "position", String.valueOf(position));
        }

        @Override
        public void onCompoundButtonCheckedChange(CompoundButton buttonView, boolean isChecked) {
            recordView("check", buttonView, "checked", String.valueOf(isChecked));
        }
    }
}
