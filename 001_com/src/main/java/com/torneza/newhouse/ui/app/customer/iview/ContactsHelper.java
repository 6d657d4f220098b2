/*
 * Reads the phone's call log and groups its numbers into ContactInfo entries by matching them
 * against the contacts provider. queryCallRecord pages through the call log. It keeps its position
 * in mCursorOffset between calls, so repeated calls continue where the last one stopped.
 * loadCallRecord runs the same query in a QueryTask off the main thread and reports the list and a
 * has-more flag to the IResult given to the constructor. The static lookup helpers use the static
 * mContext, which is only set by the constructor, so a ContactsHelper must be constructed before
 * they are called.
 */
package com.torneza.newhouse.ui.app.customer.iview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {

	private static Context mContext;

	/**
	 * Row count of the call log at the last query, or 0 if the query gave no rows.
	 */
	private int mTotalCount = 0;
	/**
	 * Index of the last call-log row already read; it starts at -1 and is never reset, so each
	 * query resumes after it.
	 */
	private int mCursorOffset = -1;
	private QueryTask mTask;

	private IResult<ContactInfo> mIResult;

	public int getTotalCount() {
		return mTotalCount;
	}

	public ContactsHelper(IResult<ContactInfo> pl) {
		mIResult = pl;
		mContext = MyApplication.getInstance();
	}

	public static interface IResult<T> {

		void loadFinished(boolean hasMore, List<T> list);
	}

	/**
	 * remove non numeral chars
	 */
	public static String getValid(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int m = 0; m < str.length(); m++) {
			char c = str.charAt(m);
			if ((c >= '0') && (c <= '9')) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * get a contact's phone list from contact id
	 */
	public static List<String> getPhonesFromContactId(String contactId) {
		List<String> phones = new ArrayList<String>();
		String[] projection = { Phone.NUMBER };
		// The contact id is appended directly into the selection text rather than passed as a
		// selection argument.
		Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI, projection, "contact_id=" + contactId, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String phoneNum = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
					phoneNum = getValid(phoneNum);
					phones.add(phoneNum);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return phones;
	}

	/**
	 * get a contact's id and name from phone number
	 * <p/>
	 * 
	 * @return the first element of the array is contact's id <p/>
	 * the second element of the array is contact's name
	 */
	public static String[] getContactIdAndNameFromPhone(String phone) {
		String[] contactInfo = { null, null };
		phone = getValid(phone);
		ContentResolver resolver = mContext.getContentResolver();
		String[] projection = { Phone.NUMBER, Phone.CONTACT_ID, Phone.DISPLAY_NAME };
		Cursor phonesCursor = resolver.query(Phone.CONTENT_URI, projection, null, null, null);
		if (phonesCursor != null) {
			if (phonesCursor.moveToFirst()) {
				do {
					String num = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.NUMBER));
					num = getValid(num);
					if (TextUtils.equals(phone, num)) {
						contactInfo[0] = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.CONTACT_ID));
						contactInfo[1] = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.DISPLAY_NAME));
						phonesCursor.close();
						return contactInfo;
					}
				} while (phonesCursor.moveToNext());
			}
			phonesCursor.close();
		}
		return null;
	}

	/**
	 * load all data of call record from phone in a background thread.
	 */
	public void loadCallRecord() {
		loadCallRecord(-1);
	}

	/**
	 * load data of call record from phone in a background thread.
	 */
	public void loadCallRecord(int number) {
		// A new task starts only when none exists or the previous one has finished, so a call made
		// while a query is running is ignored.
		if (mTask == null || mTask.getStatus() == null || mTask.getStatus() == AsyncTask.Status.FINISHED) {
			mTask = new QueryTask(number);
			mTask.execute();
		}
	}

	/**
	 * query data of call record from phone in current thread
	 * 
	 * @return all data
	 */
	public List<ContactInfo> queryCallRecord() {
		return queryCallRecord(-1);
	}

	/**
	 * query data of call record from phone in current thread.
	 * 
	 * @return limited data
	 */
	public List<ContactInfo> queryCallRecord(int number) {

		List<ContactInfo> list = new ArrayList<ContactInfo>();
		String[] projection = { CallLog.Calls.NUMBER };
		Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		// An empty or missing log sets the total to 0, which makes the QueryTask report no more
		// data.
		if (cursor == null || cursor.getCount() <= 0) {
			mTotalCount = 0;
			return list;
		}
		mTotalCount = cursor.getCount();

		for (int i = 0; i < mTotalCount; i++) {

			// Stops once the last row has been read, so later calls return an empty list.
			if (mCursorOffset >= mTotalCount - 1) {
				// load complete
				break;
			}
			mCursorOffset += 1;

			cursor.moveToPosition(mCursorOffset);

			String phoneNum = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
			handle(list, phoneNum);

			// The limit counts list entries, not rows, so more rows than the limit can be read.
			// For example, with number 2 and rows A, A, B, three rows are read, because the second
			// A is merged into the first entry.
			if (number != -1 && list.size() >= number) {
				// get limited number data
				break;
			}
		}

		cursor.close();
		return list;
	}

	/**
	 * handle phone number, fill ContactInfo data
	 */
	private void handle(List<ContactInfo> list, String phoneNum) {
		// A number already held by any entry is skipped, so repeated calls from one number add
		// nothing.
		boolean exist = false;
		for (ContactInfo item : list) {
			if (item.phones != null && item.phones.contains(phoneNum)) {
				exist = true;
				break;
			}
		}
		if (!exist) {
			String[] contactInfo = getContactIdAndNameFromPhone(phoneNum);
			ContactInfo info = new ContactInfo();
			if (contactInfo != null) {
				info.id = contactInfo[0];
				// The probe carries only an id, so the match depends on how ContactInfo defines
				// equality.
				int result = list.indexOf(info);
				if (result != -1) {
					// contact exists in list
					info = list.get(result);
					// An existing entry for the same contact only has its phone list reloaded; its
					// name is kept.
					info.phones = getPhonesFromContactId(contactInfo[0]);
				} else {
					info.name = contactInfo[1];
					info.phones = getPhonesFromContactId(contactInfo[0]);
					list.add(info);
				}
			} else {
				// A number without a matching contact gets an entry with no id or name that holds
				// the raw number as the log gave it.
				info.phones = new ArrayList<String>();
				info.phones.add(phoneNum);
				list.add(info);
			}
		}
	}

	private class QueryTask extends AsyncTask<Void, Void, List<ContactInfo>> {

		private int limit;

		public QueryTask(int number) {
			limit = number;
		}

		@Override
		protected List<ContactInfo> doInBackground(Void... files) {
			return queryCallRecord(limit);
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			if (mIResult != null) {
				// Has-more is true while unread rows remain. For example, with 10 rows and offset
				// 9, 9 + 1 < 10 is false.
				mIResult.loadFinished(mCursorOffset + 1 < mTotalCount, result);
			}
		}
	}

	public void onDestroy() {
		if (mTask != null) {
			// A cancelled AsyncTask does not call onPostExecute, so the listener gets no result
			// after this.
			mTask.cancel(true);
		}
	}
}
