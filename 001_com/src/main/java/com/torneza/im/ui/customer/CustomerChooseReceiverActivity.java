/*
 * Shows a paged list of brokers a customer can be recommended to, and sends the recommendation
 * once a broker is picked and confirmed. The query form and the customer form arrive in the launch
 * bundle. getDatas posts the query form as JSON with an offset of page index times PAGE_SIZE, and
 * each response replaces the items shown. The refresh button steps through the pages in a loop,
 * search and clear rewrite the query keyword and reload, and tapping a row opens a confirm dialog
 * that leads to commit. A successful commit returns BACK_FOR_RESULT to the caller and closes the
 * screen.
 */
package com.torneza.im.ui.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.adapter.CustomerReceiverListAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerRecommendForm;
import com.torneza.im.ui.customer.model.bean.SysBrokerInfoVo;
import com.torneza.im.ui.customer.model.bean.SysBrokerQueryForm;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 推荐客源，选择接收方activity
 */
public class CustomerChooseReceiverActivity extends BaseListActivity<SysBrokerInfoVo, Result<ListVo<SysBrokerInfoVo>>>
        implements OnItemClickListener<SysBrokerInfoVo>, View.OnClickListener {

    /**
     * Result code set on success so the launching screen can tell that a recommendation was made.
     */
    public static final int BACK_FOR_RESULT = 100;
    /**
     * Only three brokers per page; the same value sets the request limit, the offset step and the
     * page count.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * Server error number that commit handles on its own: the server's message is shown instead of
     * the generic failure text.
     */
    private static final int ERROR_CODE_30026 = 30026;
    private CustomerReceiverListAdapter mAdapter;
    private CustomerAddForm mCustomerAddForm;
    private SysBrokerQueryForm mSysBrokerQueryForm;
    /**
     * The server's "more" flag from the last page response; the refresh button only pages while it
     * is true.
     */
    private boolean hasMore;
    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private HttpCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerRecommendAndAddCall;
    /**
     * Kept so onDestroy can cancel the page request if it is still pending.
     */
    private HttpCall<Result<ListVo<SysBrokerInfoVo>>> mSysBrokerCall;

    private LinearLayout btn_back;
    private EditText et_search;
    private ImageView btn_clear;
    private TextView btn_refresh;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_choose_receiver);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Both forms are read under the keys "info" and "data"; search, paging and commit all read
        // them later.
        mSysBrokerQueryForm = (SysBrokerQueryForm) bundle.getSerializable("info");
        mCustomerAddForm = (CustomerAddForm) bundle.getSerializable("data");
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled as the screen goes away, because their callbacks update
        // the list and may call finish.
        if (mCustomerRecommendAndAddCall != null) {
            mCustomerRecommendAndAddCall.cancel();
        }
        if (mSysBrokerCall != null) {
            mSysBrokerCall.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query: the typed text becomes the
                // keyword and the list reloads through onRefresh. Returning false leaves the
                // action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideInputWindow(CustomerChooseReceiverActivity.this);
                    mSysBrokerQueryForm.keyWord = v.getText().toString();
                    gotoSearch();
                }
                return false;
            }
        });

        btn_clear = (ImageView) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        btn_refresh = (TextView) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
    }

    private void gotoSearch() {
        onRefresh();
    }

    @Override
    protected BaseListAdapter<SysBrokerInfoVo> getAdapter() {
        mAdapter = new CustomerReceiverListAdapter(this, this);
        return mAdapter;
    }

    @Override
    protected void getDatas() {
        // Page index 2 gives offset 6, so rows 7 to 9 are requested.
        int offset = getPageIndex() * PAGE_SIZE;
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);

        mSysBrokerCall = service.getSysBroker(DataUtil.mGson.toJson(mSysBrokerQueryForm), offset, PAGE_SIZE);
        mSysBrokerCall.enqueue(new LinkCallbackAdapter<Result<ListVo<SysBrokerInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<SysBrokerInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // Items are cleared and the page count is reset to 0 before the result is read, so
                // a failed or empty response leaves an empty list with no pages rather than the
                // previous page.
                getItems().clear();
                List<SysBrokerInfoVo> data = new ArrayList<>();
                setTotalPages(0);

                if (dataCorrect && result.data != null) {
                    // hasMore is only updated when a data body arrives; on failure it keeps its
                    // last value.
                    hasMore = result.data.more;
                    if (result.data.voList != null && result.data.voList.size() > 0) {
                        setTotalPages(getTotalPages(result.data.total));
                        data.addAll(result.data.voList);
                    }

                }
                setDatas(data);
                setLoadingMore(false);
            }
        });
    }

    @Override
    protected int getTotalPages(int totalNum) {
        // Ceiling division: 7 brokers give 7 % 3 = 1, so 1 + 7 / 3 = 3 pages; 6 brokers give
        // exactly 2.
        return (totalNum % PAGE_SIZE == 0) ? (totalNum / PAGE_SIZE) : (1 + totalNum / PAGE_SIZE);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

    }

    /**
     * 循环翻页：到最后一页后回到第一页
     */
    @Override
    public void onLoadMore() {
        // With 3 pages the index runs 0, 1, 2 and then back to 0, so each press of refresh keeps
        // showing some page.
        mPageIndex++;
        if (mPageIndex >= mTotalPages) {
            mPageIndex = 0;
        }

        // The loading flag is set before the request; the response callback clears it.
        setLoadingMore(true);
        getDatas();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Clearing also drops the keyword from the query form, so the reload lists brokers
                // without a text filter.
                et_search.setText("");
                mSysBrokerQueryForm.keyWord = null;
                onRefresh();
                break;
            case R.id.btn_refresh:
                // Paging is allowed only while the last response reported more results; otherwise
                // a "no more agents" toast is shown and the list stays as it is.
                if (hasMore) {
                    onLoadMore();
                } else {
                    ToastUtil.getToast(getString(R.string.error_no_more_agent));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, SysBrokerInfoVo item, View v) {
        switch (v.getId()) {
            case R.id.btn_chat:
                // Chat uses the broker id and call uses the mobile number; the row and its
                // checkbox both lead to the confirm dialog.
                ContactUtils.goToChat(this, item.id);
                break;
            case R.id.btn_call:
                ContactUtils.goToCall(this, item.mobile);
                break;
            case R.id.ll_container:
            case R.id.cb_is_checked:
                showReceiverDialog(item);
                break;
            default:
                break;
        }
    }

    private void showReceiverDialog(final SysBrokerInfoVo item) {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(CustomerChooseReceiverActivity.this);
        String message;
        // A broker who can accept is marked checked at once, so the row shows the choice while the
        // dialog is open; cancel unchecks it again.
        if (item.canAccept) {
            item.isChecked = true;
            mAdapter.notifyDataSetChanged();
            message = getString(R.string.is_sure_to_go_to_recommend);
            myAlertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    dialog.dismiss();
                    item.isChecked = false;
                    mAdapter.notifyDataSetChanged();
                }

            });
        } else {
            // Brokers who cannot accept get only an over-count message and no cancel button;
            // confirming just closes the dialog.
            message = getString(R.string.recommend_agent_over_count);
        }

        myAlertDialog.setIcon(R.drawable.icon_alert_prompt)
                .setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                        // canAccept is tested again here because this positive button is shared by
                        // both dialog variants.
                        if (item.canAccept) {
                            commit(item);
                        }
                    }

                });

        myAlertDialog.show();
    }

    private void commit(final SysBrokerInfoVo sysBrokerInfoVo) {
        BaseSharedPreferences.getBuyOrRent();
        // The request carries the customer form as JSON, the chosen broker id and the query form's
        // result code as text.
        CustomerRecommendForm requestForm = new CustomerRecommendForm(DataUtil.mGson.toJson(mCustomerAddForm), sysBrokerInfoVo.id, mSysBrokerQueryForm.resultCode + "");
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();

        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // The request bean is sent as a map of its fields.
        mCustomerRecommendAndAddCall = service.postRecommendAndAdd(CollectionUtil.parseBean2Map(requestForm));
        mCustomerRecommendAndAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {

            @Override
            public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // The progress bar is dismissed before any branch, so it closes on success and on
                // failure alike.
                progressBar.dismiss();
                if (dataCorrect) {
                    // With a non-empty result list the success toast appears only for delegate
                    // type 3; with an empty list the general recommend-success toast is shown.
                    // Both paths then return BACK_FOR_RESULT and finish.
                    if (result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                        if (mCustomerAddForm.delegateType == 3) {
                            ToastUtil.toast(R.string.customer_add_recommend_success);
                        }
                    } else {
                        ToastUtil.toast(R.string.customer_recommend_success);
                    }

                    setResult(BACK_FOR_RESULT);
                    finish();
                } else {
                    // result is null-checked here because a failed call may bring no body; error
                    // 30026 shows the server's own text.
                    if (result != null && result.errno == ERROR_CODE_30026) {
                        sysBrokerInfoVo.isChecked = false;
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.toast(result.error);

                    } else {
                        // Other failures pick the failure text by delegate type 3 versus any other
                        // type. On every failure the broker is unchecked, so the row matches the
                        // unsent state.
                        if (mCustomerAddForm.delegateType == 3) {
                            ToastUtil.toast(R.string.customer_add_recommend_failed);
                        } else {
                            ToastUtil.toast(R.string.customer_recommend_failed);
                        }

                        sysBrokerInfoVo.isChecked = false;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
