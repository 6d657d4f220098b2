/*
 * Shows a paged list of call records filtered by call type, which the user picks from a dropdown
 * opened by tapping the title. The selected index mCallType starts at 0 and is sent with every
 * page request made through getLinkCall. Choosing a new filter first updates the title and the
 * empty-state text, then calls onRefresh to reload the list. Tapping a row opens the call detail
 * screen, and when that screen returns RESULT_OK for its request code, the list is refreshed
 * again.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CallListAdapter;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.ListPopWindowFactory;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.view.ProgressLayout;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.umeng.analytics.MobclickAgent;

public class CallListActivity extends BaseLinkListActivity<CallInfoVo> {

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Created lazily on the first page request and reused for every later page.
     */
    private CustomerApi mService;
    private PopupWindow mFilterPopup;
    /**
     * Index into mCallTypeNamesArray, and the same number is sent as the type in getCallList; for
     * example, choosing the third entry in the popup sends 2.
     */
    private int mCallType;
    private String[] mCallTypeNamesArray;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses the bound title bar and progress layout, so it runs only after super.onCreate
        // has finished.
        init();
    }

    private void init() {
        mCallType = 0;
        mCallTypeNamesArray = getResources().getStringArray(R.array.call_type_filter);

        TextView titleTextView = mTitleBar.getTitleView();
        titleTextView.setText(mCallTypeNamesArray[mCallType]);

        Drawable drawable = UIUtils.getDrawable(R.drawable.icon_arrow);
        // setCompoundDrawables draws the drawable inside its own bounds, so they are set to its
        // minimum size here; without bounds the arrow would not appear at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
        titleTextView.setCompoundDrawables(null, null, drawable, null);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // mFilterPopup is assigned later in init, but this listener only runs on a click
                // after init has finished, so the popup already exists by then.
                if (!mFilterPopup.isShowing()) {
                    mFilterPopup.showAsDropDown(mTitleBar);
                } else {
                    mFilterPopup.dismiss();
                }
            }
        });

        mProgressLayout.setNoContentInfo(getString(R.string.call_nodata_hint, mCallTypeNamesArray[mCallType]));
        // The popup starts with the first entry (index 0) marked, which matches mCallType = 0
        // above.
        mFilterPopup = new ListPopWindowFactory(this, mCallTypeNamesArray, mCallTypeNamesArray[0], Gravity.CENTER,
                new ListPopWindowFactory.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mTitleBar.getTitleView().setText(mCallTypeNamesArray[position]);
                        mProgressLayout.setNoContentInfo(getString(R.string.call_nodata_hint, mCallTypeNamesArray[position]));
                        // The position is stored before onRefresh, so the reload's getLinkCall
                        // requests the newly chosen type.
                        mCallType = position;
                        onRefresh();
                    }
                }).getPopWindow();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_call_list;
    }

    @Override
    protected HttpCall<Result<ListVo<CallInfoVo>>> getLinkCall(int pageIndex, int pageSize) {
        // This event fires on every page load, pagination included, not just on the first load.
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_pot_customer_index_load");
        if (mService == null) {
            mService = ServiceGenerator.createService(CustomerApi.class);
        }
        return mService.getCallList(mCallType, pageIndex, pageSize);
    }

    @Override
    protected BaseDataAdapter<CallInfoVo> createAdapter() {
        return new CallListAdapter(this);
    }

    @Override
    protected void onItemClick(View itemView, int position, CallInfoVo item) {
        // Only the row's phone and customer type are passed to the detail screen.
        CallDetailListActivity.startActivity(this, item.phone, item.customerType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, or a cancel from the detail screen, leave the list as it is.
        if (requestCode == CallDetailListActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

}
