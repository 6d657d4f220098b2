/*
 * Searches the user's private new-house customers by the text in the search box and lists matching
 * results page by page, in one of two modes chosen by the "type" extra. In mode 1 it works as a
 * picker: the IME search action returns the trimmed query, tapping a row returns that customer
 * through setResult, and the customer passed in as "data" is marked selected among the results. In
 * any other mode searching runs in place, tapping a row opens CustomDetailActivity and a row's
 * report button opens NewReportActivity. Every fetch goes through getDatas, which restarts loader
 * 0; onCreateLoader builds the paged request and loadFinished puts the returned rows into the
 * list.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.model.request.NewHouseCustomerRequest;
import com.torneza.newhouse.model.response.NewHousePrivateCustomerListResponse;
import com.torneza.newhouse.ui.adapter.NewHousePrivateCustomersAdapter;
import com.torneza.newhouse.ui.app.customer.fragment.NewHousePrivateCustomeListFragment;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two item-click interfaces: the platform one for a tap on a whole row and the
 * project's OnItemClickListener for a button inside a row, told apart by their parameter lists.
 */
public class NewhouseCustomerSugActivity extends
        BaseListActivity<NewHousePrivateCustomerBean, NewHousePrivateCustomerListResponse>
        implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, OnItemClickListener<NewHousePrivateCustomerBean>, View.OnClickListener {

    private ImageView btn_clear;
    private MyEditText et_search;
    private MyTextView tv_add_project_cancle;
    /**
     * One request object shared by every loader; onCreateLoader overwrites its offset, limit and
     * query before each load.
     */
    private NewHouseCustomerRequest request = new NewHouseCustomerRequest();
    /**
     * Stays true until the search text first changes; while it is true, initLoading shows the list
     * without fetching.
     */
    private boolean isFirst = true;
    /**
     * Value of the "type" extra; 1 means picker mode and any other value means browse mode.
     */
    private int mStartMode;
    protected String query_str;
    private NewHousePrivateCustomerBean mSelectCustomer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // query_str comes from the "query" extra; setting it here runs searchWatcher, which clears
        // isFirst and shows the clear button.
        if (!TextUtils.isEmpty(query_str)) {
            et_search.setText(query_str);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_customersug);
    }

    public void initView() {
        // Pull-to-refresh is turned off, so loads start only from the search paths.
        mRefreshView.setEnabled(false);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        tv_add_project_cancle = (MyTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mStartMode = bundle.getInt("type");
        mSelectCustomer = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        query_str = bundle.getString("query");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Dropping query_str and emptying the box makes getSearchSuggests take its empty
                // branch and clear the list.
                query_str = null;
                et_search.setText("");
                getSearchSuggests();
                break;
            case R.id.tv_add_project_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Every text change clears isFirst. In picker mode an emptied box keeps the current
        // results; in browse mode it wipes them and hides the no-data view.
        public void afterTextChanged(Editable s) {
            isFirst = false;
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                if (mStartMode != 1) {
                    mItems.clear();
                    setDatas(new ArrayList<NewHousePrivateCustomerBean>());
                    ll_no_data.setVisibility(View.GONE);
                }
                btn_clear.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Non-empty text restarts paging at page 0 and fetches; empty text clears the list instead of
     * sending a query.
     */
    private void getSearchSuggests() {
        String query = et_search.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            mPageIndex = 0;
            isRefresh = true;
            getDatas();
        } else {
            mItems.clear();
            setDatas(new ArrayList<NewHousePrivateCustomerBean>());
            ll_no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed, so other editor actions keep their default handling.
        boolean isReturn = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UIUtils.hideInputWindow(this);
            // In picker mode the trimmed text goes back to the caller instead of being searched
            // here.
            if (mStartMode == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("query", et_search.getText().toString().trim());
                setResult(NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE, new Intent().putExtras(bundle));
                finish();
            } else {
                getSearchSuggests();
            }
        } else {
            isReturn = false;
        }
        return isReturn;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes getItems(), the list the adapter is showing.
        NewHousePrivateCustomerBean mBean = getItems().get(position);
        bundle.putSerializable("data", mBean);
        if (mStartMode == 1) {
            setResult(NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE, new Intent().putExtras(bundle));
            finish();
        } else {
            bundle.putInt("from", CustomDetailActivity.COME_FROM_PRIVATE);
            IntentUtils.goToActivity(this, CustomDetailActivity.class, bundle);
        }
    }

    @Override
    protected void loadFinished(int action, NewHousePrivateCustomerListResponse result) {
        // A no-data view built from the response replaces the default one only when it is not
        // null.
        View defultNoDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, result);
        if (defultNoDataView != null) {
            this.defultNoDataView = defultNoDataView;
        }
        List<NewHousePrivateCustomerBean> items = new ArrayList<>();

        // Reset first so that a null or failed response leaves zero pages.
        setTotalPages(0);
        //有数据的话
        if (result != null && result.data != null && result.data.voList != null) {
            // 如果是选择模式，标记出默认选中项
            if (mStartMode == 1 && mSelectCustomer != null) {
                for (NewHousePrivateCustomerBean b : result.data.voList) {
                    if (!TextUtils.isEmpty(mSelectCustomer.customerId) &&
                        mSelectCustomer.customerId.equals(b.customerId)) {
                        b.selected = 1;
                    }
                }
            }

            items.addAll(result.data.voList);
            // The page count comes from the server total; the toast with that total appears only
            // for the first page.
            setTotalPages(getTotalPages(result.data.total));
            if (getPageIndex() == 0) {
                ToastUtil.toast(getString(R.string.newhouse_toast_string, result.data.total));
            }
        }
        // Results are applied only while the box has text, so a response that arrives after the
        // box was cleared leaves the list empty.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            setDatas(items);
        }
    }

    @Override
    public Loader<NewHousePrivateCustomerListResponse> onCreateLoader(int id, Bundle args) {

        // Pages hold 20 rows: page 2 gives offset 40 and limit 20.
        int pageIndex = args.getInt("pageIndex", 0);
        request.offset = pageIndex * 20;
        request.limit = 20;
        request.query = args.getString("query");

        return new BaseAsyncTaskLoader<NewHousePrivateCustomerListResponse>(this) {
            @Override
            public NewHousePrivateCustomerListResponse loadInBackground() {
                // Any failure is logged and null is returned, which loadFinished handles as no
                // data.
                NewHousePrivateCustomerListResponse result = null;
                try {
                    result = new NewHouseLinkApi().getNewHousePrivateCustomers(request);
                } catch (Exception e) {
                    LogUtil.d(NewHousePrivateCustomeListFragment.class.getSimpleName(), e.getMessage());
                }
                return result;
            }
        };
    }


    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        return new NewHousePrivateCustomersAdapter(this, this, mStartMode);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        String query = et_search.getText().toString();
        bundle.putString("query", query);
        bundle.putInt("pageIndex", getPageIndex());
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void initLoading() {
        // The list is shown when there are items or on the first load; a fetch runs only after the
        // text has changed and only outside picker mode.
        if ((getItems() != null && !getItems().isEmpty()) || isFirst) {
            setListShown(true);
        } else {
            setListShown(false);
        }
        if (!isFirst && mStartMode != 1) {
            getDatas();
        }
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean item, View v) {
        switch (v.getId()) {
            case R.id.btn_add_report:
                // A report can be started only when leftTempUnfollowDay is zero or less; otherwise
                // a notice is shown. item.trans() supplies the bean passed to NewReportActivity.
                if (item.leftTempUnfollowDay <= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item.trans());
                    IntentUtils.goToActivity(this, NewReportActivity.class, bundle);
                } else {
                    ToastUtil.toast(getString(R.string.unattend_notice));
                }
                break;
            default:
                break;
        }
    }
}
