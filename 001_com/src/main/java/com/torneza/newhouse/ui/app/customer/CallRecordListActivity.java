/*
 * Lists call records loaded through ContactsHelper and returns the one the user taps to the
 * calling screen. getDatas asks the helper for records, and the helper hands them back through
 * loadFinished from IResult. loadFinished sets the page count from hasMore and passes the list to
 * the base class. Tapping a row puts the record into the result Intent under "info" with RESULT_OK
 * and closes the screen.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.view.View;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.ui.app.customer.adapter.CallRecordAdapter;
import com.torneza.newhouse.ui.app.customer.iview.ContactsHelper;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;
import com.torneza.newhouse.ui.base.BaseListActivityL;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

/**
 * 通话记录
 */
public class CallRecordListActivity extends BaseListActivityL<ContactInfo> implements OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {

    private ContactsHelper mContactsHelper;

    // Hot-fix hook: references Hack so the class is not pre-verified
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setContentView() {
        // init runs after the layout is set, so btn_back can be found by findViewById.
        setContentView(R.layout.activity_system_callrecord2);
        init();
    }

    private void init() {
        // Pull-to-refresh is off, so loads come only through getDatas.
        disablePullRefresh();
        mContactsHelper = new ContactsHelper(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });
    }

    @Override
    protected BaseListAdapter<ContactInfo> getAdapter() {
        return new CallRecordAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // Passes 20 to the helper; the results come back through loadFinished.
        mContactsHelper.loadCallRecord(20);
    }

    @Override
    public void onItemClick(int position, ContactInfo item, View v) {
        Intent intent = new Intent();
        // ContactInfo travels as an Intent extra, so it must be Serializable or Parcelable for
        // this call to compile.
        intent.putExtra("info", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadFinished(boolean hasMore, List<ContactInfo> list) {
        // When there is more data, the total is set one past the current index so the base class
        // can request the next page; otherwise the total equals the index and paging stops, for
        // example index 0 gives a total of 0.
        if (hasMore) {
            setTotalPages(getPageIndex() + 1);
        } else {
            setTotalPages(getPageIndex());
        }
        setDatas(list);
    }
}
