/*
 * Runs an agent's customer search: a keyboard action on the search box takes the typed keyword,
 * getSearchResult sends it with the buy-or-rent type taken from the launching intent, and
 * handleSearchResult fills two preview lists, one for entrusted customers and one for own
 * potential customers. A section whose list is empty is hidden, and the error layout replaces the
 * result scroll view when both are hidden or the request fails. The last keyword is kept in
 * mKeyWords so the two 'view all' rows open the full search pages for the same term, while tapping
 * a row opens that customer's detail page. The pending call is kept so onDestroy can cancel it.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CustomerSearchDeleAdapter;
import com.torneza.im.ui.customer.adapter.CustomerSearchPotenAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerSearchResponse;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyScrollView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

/**
 * 经纪人客户搜索页
 */

public class CustomerSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlTitleBar;
    private LinearLayout mLlBtnBack;
    private EditText mEtKeyword;
    private ScrollView mSvSearchResult;
    private LinearLayout mLlCustomerDelegation;
    private LinearLayout mLlCustomerPotential;
    private TextView mTvDelegationCount;
    private TextView mTvPotentialCount;
    private ListView mLvDelegation;
    private ListView mLvPotential;
    private RelativeLayout mRlDelegateSearch;
    private RelativeLayout mRlPotentialSearch;
    private LinearLayout mLlError;
    /**
     * Holds the most recent search request so onDestroy can cancel it; each new search replaces it
     * without cancelling the one before.
     */
    private HttpCall<Result<CustomerSearchResponse>> mCustomerSearchCall;
    private CustomerSearchDeleAdapter mDelegatAdapter;
    private CustomerSearchPotenAdapter mPotentialAdapter;
    /**
     * Keyword of the last submitted search; null until the first search runs, and passed to both
     * 'view all' pages.
     */
    private String mKeyWords;
    /**
     * Sent with every search and passed on to the entrusted customers 'view all' page.
     */
    private int mBuyOrRent;
    private ImageView mIvClear;

    /**
     * Puts the buy-or-rent type under the "type" extra, which onCreate reads back into mBuyOrRent.
     */
    public static void startActivity(Context context, int buyOrRent) {
        Intent intent = new Intent(context, CustomerSearchActivity.class);
        intent.putExtra("type", buyOrRent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Falls back to 1 when the caller put no "type" extra in the intent.
        mBuyOrRent = getIntent().getIntExtra("type", 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);
        initView();

        // The adapters are created once and reused; each search replaces their data and binds them
        // to the lists again.
        mDelegatAdapter = new CustomerSearchDeleAdapter(this);
        mPotentialAdapter = new CustomerSearchPotenAdapter(this);

        // 沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For the immersive status bar, the title bar's top padding grows by the status bar
            // height so its content sits below it on KitKat and later.
            mRlTitleBar.setPadding(mRlTitleBar.getPaddingLeft(), mRlTitleBar.getPaddingTop() + UIUtils.getStatusBarHeight(), mRlTitleBar.getPaddingRight(), mRlTitleBar.getPaddingBottom());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest request is cancelled here; the callback's own isDestroyed check guards
        // any other reply that still arrives.
        if (mCustomerSearchCall != null) {
            mCustomerSearchCall.cancel();
        }
    }

    private void initView() {
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        mLlBtnBack = (LinearLayout) findViewById(R.id.btn_back);
        mLlBtnBack.setOnClickListener(this);

        mEtKeyword = (EditText) findViewById(R.id.et_search);
        mEtKeyword.setOnEditorActionListener(mEditorActionListener);

        // The view is a MyScrollView in the layout but is kept as a plain ScrollView, since only
        // visibility is changed on it.
        mSvSearchResult = (MyScrollView) findViewById(R.id.sv_search_result);

        mLlCustomerDelegation = (LinearLayout) findViewById(R.id.ll_customer_delegation);
        mLlCustomerPotential = (LinearLayout) findViewById(R.id.ll_customer_potential);

        mTvDelegationCount = (TextView) findViewById(R.id.tv_customer_delegation_count);

        mTvPotentialCount = (TextView) findViewById(R.id.tv_customer_potential_count);

        mLvDelegation = (ListView) findViewById(R.id.lv_customer_delegation);
        mLvDelegation.setOnItemClickListener(mOnDelegationItemClickListerner);

        mLvPotential = (ListView) findViewById(R.id.lv_customer_potential);
        mLvPotential.setOnItemClickListener(mOnPotentialItemClickListerner);

        mRlDelegateSearch = (RelativeLayout) findViewById(R.id.rl_delegate_search);
        mRlDelegateSearch.setOnClickListener(this);

        mRlPotentialSearch = (RelativeLayout) findViewById(R.id.rl_potential_search);
        mRlPotentialSearch.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.ll_error);

        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics bridge before acting on it.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回
                finish();
                break;
            case R.id.iv_clear:// 清空搜索框
                // Clears only the text; the shown results and mKeyWords stay until the next
                // search.
                mEtKeyword.setText("");
                break;
            case R.id.rl_delegate_search:// 委托客户查看全部
                // Both 'view all' pages get the last searched keyword, which is still null if no
                // search has run yet.
                CustomerDelegateSearchActivity.startActivity(CustomerSearchActivity.this, mKeyWords, mBuyOrRent);
                break;
            case R.id.rl_potential_search:// 自有客户查看全部
                CustomerPotentialSearchActivity.startActivity(this, mKeyWords);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress bar and enqueues one search for the keyword and type, with the fixed
     * arguments 2 and 0 passed as they are; the callback then shows either the results or the
     * error layout.
     */
    private void getSearchResult(String keywords, int buyOrRent) {
        final MyProgressBar myProgressBar = new MyProgressBar(CustomerSearchActivity.this);
        myProgressBar.show();
        mCustomerSearchCall = ServiceGenerator.createService(CustomerApi.class).getCustomerSearch(keywords, 2, 0, buyOrRent);
        mCustomerSearchCall.enqueue(new LinkCallbackAdapter<Result<CustomerSearchResponse>>() {
            @Override
            public void onResponse(Result<CustomerSearchResponse> entity, Response<?> response, Throwable throwable) {
                // Returns before touching any view once the page is destroyed, so a late reply
                // cannot update a finished page; the progress bar is not dismissed on this path.
                if (CustomerSearchActivity.this.isDestroyed()) {
                    return;
                }
                myProgressBar.dismiss();
                // The base callback handles the reply first, and only after that is the inherited
                // dataCorrect flag read.
                super.onResponse(entity, response, throwable);
                // Results are shown only when the reply is marked correct and carries data; any
                // other reply, including one that ended with a throwable, shows the error layout.
                if (dataCorrect && entity.data != null) {
                    mLlError.setVisibility(View.GONE);
                    mSvSearchResult.setVisibility(View.VISIBLE);
                    handleSearchResult(entity.data);
                } else {
                    mLlError.setVisibility(View.VISIBLE);
                    mSvSearchResult.setVisibility(View.GONE);
                }
            }
        });
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME send, IME done, or an Enter key-down all start a search; returning false lets
            // the editor go on with its default handling of the action.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                // Stores the trimmed text as the current keyword before sending it.
                mKeyWords = StringUtil.isBlanks(v.toString()) ? "" : StringUtil.trim(v.getText().toString());
                getSearchResult(mKeyWords, mBuyOrRent);
            }
            return false;
        }
    };

    /**
     * Shows each section only when its list has at least one item, and fills that section's count
     * from the server's total field rather than the list size. Example: customer with total 12 and
     * two items shows the section with count 12 and two rows, while a potentialCustomer with an
     * empty voList hides its section.
     */
    private void handleSearchResult(CustomerSearchResponse response) {
        if (response.customer == null || response.customer.voList == null || response.customer.voList.size() <= 0) {
            mLlCustomerDelegation.setVisibility(View.GONE);
        } else {
            mLlCustomerDelegation.setVisibility(View.VISIBLE);
            mTvDelegationCount.setText(getString(R.string.customer_count, response.customer.total));
            mDelegatAdapter.setDatas(response.customer.voList);
            mLvDelegation.setAdapter(mDelegatAdapter);
        }
        if (response.potentialCustomer == null || response.potentialCustomer.voList == null || response.potentialCustomer.voList.size() <= 0) {
            mLlCustomerPotential.setVisibility(View.GONE);

        } else {
            mLlCustomerPotential.setVisibility(View.VISIBLE);
            mTvPotentialCount.setText(getString(R.string.customer_count, response.potentialCustomer.total));
            mPotentialAdapter.setDatas(response.potentialCustomer.voList);
            mLvPotential.setAdapter(mPotentialAdapter);
        }
        // When both sections are hidden, the page shows the error layout even though the request
        // itself succeeded.
        if (mLlCustomerDelegation.getVisibility() == View.GONE
                && mLlCustomerPotential.getVisibility() == View.GONE) {
            mLlError.setVisibility(View.VISIBLE);
            mSvSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail page of the tapped entrusted customer, using the id of the adapter item at
     * that position.
     */
    private AdapterView.OnItemClickListener mOnDelegationItemClickListerner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            CustomerDetailActivityNew.startActivity(CustomerSearchActivity.this, mDelegatAdapter.getItem(position).id);
        }
    };

    /**
     * Opens the potential customer detail page for the id of the tapped row's adapter item.
     */
    private AdapterView.OnItemClickListener mOnPotentialItemClickListerner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            PotentialDetailActivity.startActivity(CustomerSearchActivity.this, mPotentialAdapter.getItem(position).id);
        }
    };
}
