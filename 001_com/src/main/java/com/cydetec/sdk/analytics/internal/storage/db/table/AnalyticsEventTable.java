/*
 * Names the database table "events" and its column keys as string constants, and inherits the _ID
 * and _COUNT column names from BaseColumns.
 */
package com.cydetec.sdk.analytics.internal.storage.db.table;

import android.provider.BaseColumns;

public interface AnalyticsEventTable extends BaseColumns {

    String TABLE_NAME = "events";

    String COLUMN_UCID = "ucid";

    String COLUMN_PRODUCT_ID = "pid";

    String COLUMN_SSID = "ssid";

    String COLUMN_APP_VER = "version";

    String COLUMN_CITY_ID = "cid";

    String COLUMN_NET_TYPE = "net";

    String COLUMN_NET_PROVIDER = "net_provider";

    String COLUMN_TIMESTAMP = "ts";

    String COLUMN_UI_CODE = "ui_code";

    String COLUMN_REFERER = "referer";

    String COLUMN_EVENT_ID = "evt";

    String COLUMN_EVENT_DATA = "evt_data";

    /**
     * Lists the twelve declared columns in declaration order. BaseColumns' _ID is not part of this
     * array, so a projection built only from COLUMNS leaves out the row id.
     */
    String[] COLUMNS = new String[]{
            COLUMN_UCID,
            COLUMN_PRODUCT_ID,
            COLUMN_SSID,
            COLUMN_APP_VER,
            COLUMN_CITY_ID,
            COLUMN_NET_TYPE,
            COLUMN_NET_PROVIDER,
            COLUMN_TIMESTAMP,
            COLUMN_UI_CODE,
            COLUMN_REFERER,
            COLUMN_EVENT_ID,
            COLUMN_EVENT_DATA
    };
}
