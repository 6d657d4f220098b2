/*
 * Lists a potential customer's remarks page by page and lets the user add a new one. The id
 * arrives through startActivityForResult and is set, with the CustomerApi service, before
 * super.onCreate so getLinkCall can use it for page requests. The title bar's right button opens
 * WriteCustomerRemarkActivity for the same id. When that screen returns RESULT_OK, this screen
 * sets RESULT_OK for its own caller and refreshes the list. The inner RemarkListAdapter draws each
 * row with the remark text and its creation date.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.RemarkVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

public class PotentialRemarkListActivity extends BaseLinkListActivity<RemarkVo> {

    private static final String KEY_ID = "id";

    /**
     * Request code for the write-remark screen, matched again in onActivityResult.
     */
    private static final int REQUEST_WRITE_REMARK = 0;

    /**
     * One shared format turns remark times into year, month and day separated by dots.
     */
    private static final SimpleDateFormat TIME_FORMAT = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd");

    @BindView(R.id.title_bar) LinkTitleBar mTitleBar;

    private CustomerApi mCustomerApi;
    private String mId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivityForResult(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, PotentialRemarkListActivity.class);
        intent.putExtra(KEY_ID, id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs an analytics event each time the screen is created.
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_pot_detail_remark_load");
        mId = getIntent().getStringExtra(KEY_ID);
        mCustomerApi = ServiceGenerator.createService(CustomerApi.class);
        // Runs last so mId and mCustomerApi exist before the base class starts loading.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.potential_remark_layout;
    }

    @Override
    protected HttpCall<Result<ListVo<RemarkVo>>> getLinkCall(int offset, int pageSize) {
        // Fetches one page of this customer's remarks with the offset and page size given by the
        // caller.
        return mCustomerApi.getPotentialRemarkList(mId, offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<RemarkVo> createAdapter() {
        return new RemarkListAdapter(this);
    }

    @Override
    protected void onItemClick(View view, int position, RemarkVo data) {

    }

    @Override
    protected void initView(View rootView) {
        // The base setup runs first so that getListView returns the list before the header is
        // attached.
        super.initView(rootView);
        // ListView 头部加一段空白
        View headerView = new View(this);
        // A blank, full-width view whose height comes from the dimen_15dp resource. As a list
        // header it scrolls away together with the rows.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dimen_15dp)));
        getListView().addHeaderView(headerView);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // TYPE_POTENTIAL_CUSTOMER makes the write screen upload through the
                // potential-customer API rather than the customer one.
                WriteCustomerRemarkActivity.startActivityForResult(PotentialRemarkListActivity.this, mId, REQUEST_WRITE_REMARK, WriteCustomerRemarkActivity.TYPE_POTENTIAL_CUSTOMER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WRITE_REMARK:
                // Only a saved remark refreshes the list; a cancelled write leaves both the list
                // and this screen's result as they were.
                if (resultCode == RESULT_OK) {
                    // Passes the change on to whoever opened this screen, so it can reload as
                    // well.
                    setResult(RESULT_OK);
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates remark_item_layout for each row and fills it from one RemarkVo.
     */
    public class RemarkListAdapter extends ResourceListAdapter<RemarkVo> {

        public RemarkListAdapter(Context context) {
            super(context, R.layout.remark_item_layout);
        }

        @Override
        public void bindView(View convertView, int position, RemarkVo item) {
            // The views are looked up again on every bind rather than cached per row.
            TextView note = (TextView) convertView.findViewById(R.id.note_descript);
            note.setText(item.remark);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            // createTime is formatted with the shared TIME_FORMAT through DateUtil.
            time.setText(DateUtil.getDateString(item.createTime, TIME_FORMAT));
        }
    }
}
