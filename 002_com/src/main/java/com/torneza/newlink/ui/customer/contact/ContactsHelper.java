/*
 * Reads the device call log through the plugin provider client and turns numbers into ContactInfo
 * entries, merging numbers that belong to one address-book contact. Loading pages through the log
 * using a cursor offset kept across calls. It runs in an AsyncTask after READ_CALL_LOG is granted,
 * and the page is delivered to IResult together with a flag saying whether rows remain. The static
 * lookups use a context stored by the constructor, so a helper must be built before they are
 * called. decode separately asks a binder service exposed through a content provider to decode a
 * string.
 */
package com.torneza.newlink.ui.customer.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;
import com.ke.newsale.monitor.PhoneDecipher;
import com.ke.newsale.monitor.lib.core.provider.BinderCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 通话记录及联系人－辅助类
 */

public class ContactsHelper {

    /**
     * Authority and URI of the provider that hands out the decode binder; the service name is
     * passed as the projection.
     */
    public static final String AUTHORITY = "ke.android.sync.binder.service";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/binder");
    public static final String SERVICE_PHONE_DECIPHER = "phoneDecipher";

    private static Context mContext;

    public interface IResult<T> {
        void loadFinished(boolean loadMore, List<T> list);
    }

    private QueryTask mTask;
    private IResult<ContactInfo> mIResult;

    /**
     * mTotalCount is the row count of the last log query. mCursorOffset is the last row read,
     * starting at -1 so the first read is row 0.
     */
    private int mTotalCount = 0;
    private int mCursorOffset = -1;

    public ContactsHelper(IResult<ContactInfo> result) {
        this.mIResult = result;
        mContext = LibConfig.getContext();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public static String decode(String url) {
        LibConfig.getContext().getContentResolver();
        Uri uri = CONTENT_URI;
        String[] projection = {SERVICE_PHONE_DECIPHER};
        // The provider returns a cursor carrying a binder; the result is null when the cursor, the
        // interface or the remote call is unavailable.
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, null, null, projection, null);
        if (cursor == null) {
            return null;
        }
        IBinder binder = BinderCursor.getBinder(cursor);
        PhoneDecipher decipher = PhoneDecipher.Stub.asInterface(binder);
        if (decipher == null) {
            return null;
        }
        try {
            return decipher.decode(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ContactInfo.Phone> getPhonesFromContactId(String contactId) {
        List<ContactInfo.Phone> phoneList = new ArrayList<>();
        // Without a constructed helper the result is null. A failed query instead yields an empty
        // or partial list.
        if (mContext == null) {
            return null;
        }
        Cursor phoneLookupCursor = null;
        mContext.getContentResolver();
        Uri phoneLookupUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] phoneProjection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The contact id is concatenated into the selection clause.
        String phoneSelection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId;
        try {
            phoneLookupCursor = PluginProviderClient.query(LjPlugin.getPluginContext(), phoneLookupUri, phoneProjection, phoneSelection, null, null);
            if (phoneLookupCursor != null && phoneLookupCursor.moveToFirst()) {
                do {
                    String tel = phoneLookupCursor.getString(phoneLookupCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    ContactInfo.Phone phone = new ContactInfo.Phone(tel);
                    phoneList.add(phone);
                } while (phoneLookupCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneLookupCursor != null) {
                phoneLookupCursor.close();
            }
        }
        return phoneList;
    }

    /**
     * Scans every phone row for an exact string match and returns {contactId, displayName}, or
     * null when no row matches. The cursor is closed on both paths.
     */
    public static String[] getContactIdAndNameFromPhone(String phone) {
        mContext.getContentResolver();
        Uri lookupUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), lookupUri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String tel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.equals(phone, tel)) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    cursor.close();
                    return new String[]{contactId, contactName};
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return null;
    }

    public void loadCallRecord(Activity activity) {
        loadCallRecord(activity, -1);
    }

    public void loadCallRecord(final Activity activity, final int limit) {
        // While a previous task is pending or running, the request is ignored; an AsyncTask can
        // run only once, so each load creates a new one.
        if (mTask != null && mTask.getStatus() != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        mTask = new QueryTask(limit);
        LjPermissionUtil.with(activity)
                .requestPermissions(Manifest.permission.READ_CALL_LOG)
                .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                    @Override
                    public void onPermissionResult(List<String> permissionGranted, List<String> permissionDenied) {
                        // The query runs only when nothing was denied; any denial opens the app
                        // settings page instead.
                        if (permissionDenied == null || permissionDenied.size() <= 0) {
                            mTask.execute();
                        } else {
                            LjPermissionUtil.openSettingPage(activity);
                        }
                    }
                }).begin();
    }

    public List<ContactInfo> queryCallRecord() {
        return queryCallRecord(-1);
    }

    /**
     * A limit of -1 means no limit. The limit counts merged entries, not log rows.
     */
    public List<ContactInfo> queryCallRecord(int limit) {
        List<ContactInfo> list = new ArrayList<>();
        String[] projection = {CallLog.Calls.NUMBER};
        mContext.getContentResolver();
        Uri lookupUri = CallLog.Calls.CONTENT_URI;
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), lookupUri, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        // An empty or missing log gives an empty list; the offset is left unchanged.
        if (cursor == null || cursor.getCount() <= 0) {
            mTotalCount = 0;
            return list;
        }

        mTotalCount = cursor.getCount();
        for (int i = 0; i < mTotalCount; i++) {
            // Reading resumes one row past the previous call's offset and stops at the last row.
            // With 10 rows and limit 3, where the first three numbers are distinct, the first call
            // ends at offset 2 and the next call starts at row 3.
            if (mCursorOffset >= mTotalCount - 1) {
                break;
            }
            mCursorOffset++;
            cursor.moveToPosition(mCursorOffset);
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            handle(list, number);
            if (limit != -1 && list.size() >= limit) {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Compares against each phone's origin text, exactly as the log stores it.
     */
    private boolean hasPhone(List<ContactInfo.Phone> list, String phone) {
        if (list == null) {
            return false;
        }
        for (ContactInfo.Phone tele: list) {
            if (TextUtils.equals(tele.origin, phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips a number already held by an entry. A number that belongs to a contact fills the
     * contact's entry with all of that contact's phones, reusing an existing entry equal to one
     * carrying only this id. An unknown number becomes an entry with no id or name and just this
     * number.
     */
    private void handle(List<ContactInfo> list, String phone) {
        boolean found = false;
        for (ContactInfo info: list) {
            if (hasPhone(info.phoneList, phone)) {
                found = true;
                break;
            }
        }
        if (!found) {
            String[] result = getContactIdAndNameFromPhone(phone);
            ContactInfo data = new ContactInfo();
            if (result != null) {
                data.id = result[0];
                int index = list.indexOf(data);
                if (index != -1) {
                    list.get(index).phoneList = getPhonesFromContactId(result[0]);
                } else {
                    data.name = result[1];
                    data.phoneList = getPhonesFromContactId(result[0]);
                    list.add(data);
                }
            } else {
                data.phoneList = new ArrayList<>();
                ContactInfo.Phone tele = new ContactInfo.Phone(phone);
                data.phoneList.add(tele);
                list.add(data);
            }
        }
    }

    public void onDestroy() {
        if (mTask != null) {
            // Cancels with interruption allowed, so a running background query may be interrupted.
            mTask.cancel(true);
        }
    }

    private class QueryTask extends AsyncTask<Void, Void, List<ContactInfo>> {
        private int limit;

        public QueryTask(int limit) {
            this.limit = limit;
        }

        @Override
        protected void onPostExecute(List<ContactInfo> contactInfos) {
            if (mIResult != null) {
                // Runs on the main thread; loadMore is true while unread rows remain, e.g. offset
                // 2 of 10 rows gives 3 < 10.
                mIResult.loadFinished(mCursorOffset + 1 < mTotalCount, contactInfos);
            }
        }

        @Override
        protected List<ContactInfo> doInBackground(Void... voids) {
            return queryCallRecord(limit);
        }
    }

}
