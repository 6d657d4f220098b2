/*
 * Screen for choosing a customer. It hosts a customer list fragment and, unless the start type is
 * 3, an add-customer fragment, plus a search bar that opens a separate search activity. Results
 * come back through onActivityResult: a check result is passed straight to this screen's caller
 * and ends it. Query, more, filter and operation results go to the list fragment through the
 * IFragmentNotifyResult it registers with setNotifyListner. The clear button empties the search
 * text and tells the fragment the query was cleared.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.view.MyEditText;
import com.torneza.model.bean.ReportRequestInfo;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.ui.app.customer.fragment.AddCustomerEntrustFragment;
import com.torneza.newhouse.ui.app.customer.fragment.NewHousePrivateCustomeListFragment;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

/**
 * 选择客户列表页面
 */
public class NewHouseChooseCustomerListActivity extends BaseOldActivity implements ISetFragmentNotifyListner, View.OnClickListener {

    /**
     * Shows the current query. It is not typed into here: tapping it opens the search activity,
     * and its text is set from returned query results.
     */
    private MyEditText et_search;
    private Bundle mBundle;
    private ImageView btn_clear;
    /**
     * Start type from the launch bundle; a value of 3 leaves out the add-customer fragment.
     */
    private int mStartMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_privatecustomer_search);
        // Relies on initIntentData having run during super.onCreate. If it has not, mStartMode is
        // still 0 and the add-customer fragment is always added.
        if (mStartMode != 3) {
            AddCustomerEntrustFragment mFragment = new AddCustomerEntrustFragment();
            IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_goto_add_customer, mFragment, false);
        }
        initView();
    }

    @Override
    protected void initIntentData(Bundle bd) {
        mBundle = bd;
        // The launch bundle must not be null; a missing "type" reads as 0.
        mStartMode = mBundle.getInt("type");
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        // The list fragment receives the whole launch bundle.
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_list_fragment,
                NewHousePrivateCustomeListFragment.getInstance(mBundle), false);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        Bundle bundle;
        switch (v.getId()) {
            // 返回
            case R.id.btn_back:
                finish();
                break;
            // The search row and the text field both open the search activity with request code 4.
            // They pass the current text, type 1 and a bean that carries only the customerId from
            // the launch "data", if that is present.
            case R.id.rl_search:
            case R.id.et_search:
                bundle = new Bundle();
                ReportRequestInfo reportRequestInfo = (ReportRequestInfo)mBundle.getSerializable("data");
                NewHousePrivateCustomerBean newHousePrivateCustomerBean = new NewHousePrivateCustomerBean();
                if(reportRequestInfo!=null){
                    newHousePrivateCustomerBean.customerId =  reportRequestInfo.customerId;
                }
                bundle.putSerializable("data",newHousePrivateCustomerBean);
                bundle.putString("query", et_search.getText().toString());
                bundle.putInt("type", 1);
                IntentUtils.goToActivityForResult(this, NewhouseCustomerSugActivity.class, bundle,
                        4);
                break;
            case R.id.btn_clear:
                et_search.setText("");
                btn_clear.setVisibility(View.GONE);
                // Requires that the list fragment has already registered through setNotifyListner;
                // the notification uses request code 0 with no bundle.
                notifyResult.notifyResult(0, NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE, null);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A check result is passed back and ends this screen, whatever the request code.
        if (resultCode == NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE) {
            setResult(NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE, data);
            finish();
        } else if ((resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE)
                || (resultCode == NewHouseConstantUtils.KEY_CUSTOMELIST_MORE_CODE)
                || (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYFILTER_CODE)
                || (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_OPERATION_CODE)) {
            if (notifyResult != null) {

                // A null intent becomes an empty bundle, so the fragment and the getString below
                // receive a bundle object.
                Bundle mbundle = (data == null ? (new Bundle()) : (data.getExtras()));
                notifyResult.notifyResult(requestCode, resultCode, mbundle);
                // Only query-string results update the search box. Text that is empty or only
                // whitespace hides the clear button; any other text shows it.
                if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE) {
                    String query = mbundle.getString("query");
                    et_search.setText(query);
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        btn_clear.setVisibility(View.GONE);
                    } else {
                        btn_clear.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Set by the list fragment; it stays null until then, which the result path checks before
     * forwarding.
     */
    private IFragmentNotifyResult notifyResult;

    @Override
    public void setNotifyListner(IFragmentNotifyResult notify) {
        notifyResult = notify;
    }
}
