/*
 * Hosts a customer-picking screen built from a list fragment and, unless the start mode is 3, an
 * entry fragment for adding a customer. The incoming bundle, tagged with from=2, is what the list
 * fragment is built from. Tapping the search box opens the suggestion screen with request code 4,
 * and the results that come back are either passed on to this screen's caller or used to update
 * the list fragment and the search text. The clear button empties the query and tells the list
 * fragment that the query was cleared.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.ui.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.router2.annotation.Route;

/**
 * 搜索私客列表Activity
 */

@Route("lianjialink://xinxuan/customer/choose")
public class NewHouseChooseCustomerListActivity extends BaseActivity {

    private NewHouseCustomeSelectListFragment mCustomeListFragment;//列表卡片
    private int mStartMode;//模式状态
    private MyEditText et_search;
    private ImageView btn_clear;
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_privatecustomer_search);
        // mStartMode is set in initIntentData; if that has not run yet, the int default of 0 still
        // adds the entry fragment.
        if (mStartMode != 3) {
            AddCustomerEntrustFragment entrancePrivateCustomerFragment = new AddCustomerEntrustFragment();
            FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_goto_add_customer,
                    entrancePrivateCustomerFragment, false);
        }
        initView();
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
        // The bundle is changed in place, so the from=2 flag reaches the list fragment that
        // initView builds from this same bundle.
        mBundle.putInt("from", 2);
        mStartMode = mBundle.getInt("type");
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        mCustomeListFragment = NewHouseCustomeSelectListFragment.getInstance(mBundle);
        FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_list_fragment,
                mCustomeListFragment, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 返回按钮
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_search:
            case R.id.rl_search:
                // A fresh bundle carries only the customerId of the request info, the current
                // search text and type 1, not the whole incoming bundle.
                Bundle bundle = new Bundle();
                ReportRequestInfo requestInfo = (ReportRequestInfo) mBundle.getSerializable("data");
                NewHousePrivateCustomerBean data = new NewHousePrivateCustomerBean();
                if (requestInfo != null) {
                    data.customerId = requestInfo.customerId;
                }
                bundle.putSerializable("data", data);
                bundle.putString("query", et_search.getText().toString());
                bundle.putInt("type", 1);
                // Request code 4; the answer comes back through onActivityResult, which branches
                // on the result code only.
                IntentUtil.goToOthersForResult(mContext, NewhouseCustomerSugActivity.class, bundle, 4);
                break;
            case R.id.btn_clear:
                et_search.setText("");
                btn_clear.setVisibility(View.GONE);
                // Request code 0 and a null bundle are passed, so only the clear result code
                // carries information to the list fragment.
                mCustomeListFragment.notifyResult(0, ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle bundle) {
        //添加私客回填状态
        if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            // Passes the add-customer result straight back to this screen's caller with the same
            // code.
            IntentUtil.backForResult(mContext, bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        }
        if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE ||
                resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYFILTER_CUSTOMER_CODE) {
            // Both query and filter results are dropped if the list fragment was never built.
            if (mCustomeListFragment != null) {
                mCustomeListFragment.notifyResult(requestCode, resultCode, bundle);
                if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
                    String query = bundle.getString("query");
                    et_search.setText(query);
                    // The clear button shows only for non-blank text: for example, a returned
                    // query of "  " trims to empty and hides it.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        btn_clear.setVisibility(View.VISIBLE);
                    } else {
                        btn_clear.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
