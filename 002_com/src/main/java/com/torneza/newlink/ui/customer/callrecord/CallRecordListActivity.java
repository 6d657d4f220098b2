/*
 * Lets the user pick one entry from the call records loaded by ContactsHelper and returns it to
 * the caller. Pull-to-refresh is turned off. getDatas asks ContactsHelper for call records, which
 * come back through loadFinished to fill the adapter. Tapping a row's add button ends the activity
 * with the chosen ContactInfo.
 */
package com.torneza.newlink.ui.customer.callrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.ui.customer.contact.ContactsHelper;
import com.torneza.newlink.ui.customer.model.ContactInfo;

import java.util.List;

/**
 * 通话记录表选择界面
 */
public class CallRecordListActivity extends BaseListActivityL<ContactInfo>
        implements OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {

    private ContactsHelper mContactsHelper;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disablePullRefresh();
    }

    /**
     * init runs right after the layout is set, because it looks up tv_title and btn_back in that
     * layout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_callrecord2);
        init();
    }

    private void init() {
        mContactsHelper = new ContactsHelper(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.str_call_record));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        mContactsHelper.loadCallRecord(mContext, 20);
    }

    @Override
    public void onItemClick(int position, ContactInfo info, View view) {
        Intent intent = new Intent();
        // The caller reads the chosen contact from the "info" extra, with RESULT_OK as the result
        // code.
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadFinished(boolean hasMore, List<ContactInfo> datas) {
        // When hasMore is set, the total page count is one past the current index: for example,
        // index 2 gives 3 pages, and otherwise the total stays at 2.
        if (hasMore) {
            setTotalPages(getPageIndex() + 1);
        } else {
            setTotalPages(getPageIndex());
        }
        setDatas(datas);
    }
}
