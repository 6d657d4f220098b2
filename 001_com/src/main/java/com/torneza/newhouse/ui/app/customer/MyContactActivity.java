/*
 * Loads the phone's contacts on a background AsyncTask, sorts them by pinyin and shows them in a
 * list with an index bar and a search box that filters by keyword. onCreate sets up the adapter,
 * the search watcher and the index binder, then loadData starts QueryTask. The task fills the
 * shared mContactInfos list off the UI thread, and onPostExecute gives it to the adapter or shows
 * an empty state. Tapping a contact returns it to the caller as the "info" extra with RESULT_OK
 * and closes the screen.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.im.view.SearchView;
import com.torneza.im.view.indexview.Binder;
import com.torneza.im.view.indexview.IndexView;
import com.torneza.im.view.indexview.PinYinUtil;
import com.torneza.im.view.indexview.PinyinComparator;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.ui.app.customer.adapter.ContactAdapter;
import com.torneza.newhouse.ui.app.customer.iview.ContactsHelper;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;
import com.torneza.newhouse.view.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyContactActivity extends BaseOldActivity implements OnItemClickListener<ContactInfo> {

    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.lv_contact)
    ListView mLvContact;
    @BindView(R.id.index_view)
    IndexView mIndexView;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.container)
    RelativeLayout mContainer;

    /**
     * Full, unfiltered contact list. The background task appends to it and sorts it, and the UI
     * thread filters it. The search box is non-editable while the task runs, so filtering waits
     * for the complete list.
     */
    private List<ContactInfo> mContactInfos = new ArrayList<>();
    private ContactAdapter mAdapter;
    /**
     * Current load task, kept so that a new load or onDestroy can cancel it.
     */
    private QueryTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_contact);
        ButterKnife.bind(this);
        mStateView.initNoDataRes(R.drawable.img_no_data, R.string.toast_no_contacts, -1);
        mAdapter = new ContactAdapter(this, this);
        mLvContact.setAdapter(mAdapter);
        mSearchView.setTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(String s) {
                // Each text change filters the full list rather than the adapter's current rows,
                // so deleting characters widens the results again.
                mAdapter.setDatas(fuzzyQuery(mContactInfos, s));
            }
        });
        // Index keys come from the adapter's current rows, so the index bar follows the filtered
        // list rather than the full one.
        Binder binder = new Binder(mLvContact, mIndexView) {
            @Override
            public String getListItemKey(int position) {
                return mAdapter.getItem(position).name;
            }
        };

        binder.bind();
        loadData();
    }

    private void loadData() {
        mSearchView.setEditable(false);
        // A previous task is cancelled and the state view reset before the loading state is shown
        // again.
        if (mTask != null) {
            mTask.cancel(true);
            mStateView.normal();
        }
        mContainer.setVisibility(View.GONE);
        // The list container stays hidden under state 4 until onPostExecute switches to the normal
        // state or to state 3.
        mStateView.setState((byte) 4);
        mTask = new QueryTask();
        mTask.execute();
    }


    /**
     * Builds a new list of the entries whose fuzzyQuery(keyword) is true, in input order. The
     * input list is not changed, and an empty input gives an empty result.
     */
    public List<ContactInfo> fuzzyQuery(List<ContactInfo> list, String keyword) {

        List<ContactInfo> filterDatas = new ArrayList<ContactInfo>();
        for (ContactInfo contactInfo : list) {
            if (contactInfo.fuzzyQuery(keyword)) {
                filterDatas.add(contactInfo);
            }
        }

        return filterDatas;
    }

    /**
     * Runs on the task's background thread. It queries every row of the Contacts provider with no
     * selection or sort order and appends one ContactInfo per row to mContactInfos.
     */
    private void queryContacts() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.SORT_KEY_PRIMARY};
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);

        // A null cursor or an empty result adds nothing, which leaves the list empty so
        // onPostExecute shows state 3.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // A null display name becomes "" so the pinyin conversion and the later name sort
                // get a non-null string.
                name = name == null ? "" : name;
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.id = id;
                contactInfo.name = name;
                contactInfo.pinyin = PinYinUtil.toPinyin(name);
                contactInfo.jianpin = PinYinUtil.toJianPin(name);
                mContactInfos.add(contactInfo);
                // Phones are looked up only when HAS_PHONE_NUMBER is above 0. The object is
                // already in the list, so setting phones here still reaches the list entry.
                int count = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (0 < count) {
                    contactInfo.phones = ContactsHelper.getPhonesFromContactId(id);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask does not call onPostExecute, so the views are not touched after
        // the activity is destroyed.
        if (null != mTask) {
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, ContactInfo item, View view) {
        Intent intent = new Intent();
        // The tapped ContactInfo goes back to the starting activity under the "info" key.
        intent.putExtra("info", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class QueryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            queryContacts();
            // Sorting on the same background thread means the UI only ever receives the list
            // already in pinyin order. The ordering itself comes from PinyinComparator's compare
            // on the two names.
            Collections.sort(mContactInfos, new PinyinComparator<ContactInfo>() {
                @Override
                public int compare(ContactInfo s1, ContactInfo s2) {
                    return compare(s1.name, s2.name);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mSearchView.setEditable(true);
            // A non-empty list is shown; an empty list shows state 3 instead.
            if (null != mContactInfos && mContactInfos.size() > 0 && null != mAdapter) {
                mAdapter.setDatas(mContactInfos);
                mContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            } else {
                if (mStateView != null) {
                    mStateView.setState((byte) 3);
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }
}
