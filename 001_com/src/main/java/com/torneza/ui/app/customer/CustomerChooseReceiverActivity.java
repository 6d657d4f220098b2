/*
 * Shows a list of brokers that a customer can be handed to and sends the chosen broker back to the
 * server along with the customer form. Brokers come from CustomerApi three at a time, filtered by
 * a query form passed in by the launching screen. Searching or clearing the keyword reloads the
 * list. The refresh button moves to the next page and wraps to the first after the last, and each
 * response replaces the visible items instead of adding to them. Tapping a row or its checkbox
 * opens a confirmation dialog, and confirming an acceptable broker posts the recommendation and
 * returns BACK_FOR_RESULT on success. Both network calls are held in fields so that onDestroy can
 * cancel them.
 */
package com.torneza.ui.app.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.CustomerRecommendForm;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.SysBrokerInfoVo;
import com.torneza.model.request.SysBrokerQueryForm;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CustomerReceiverListAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerChooseReceiverActivity extends BaseListActivity<SysBrokerInfoVo,Result<ListVo<SysBrokerInfoVo>>> implements OnItemClickListener<SysBrokerInfoVo>, IntentListener {
    /**
     * Result code passed to backForResult after a successful recommendation, so the launching
     * screen can tell this outcome apart.
     */
    public static final int BACK_FOR_RESULT = 100;
    /**
     * Number of brokers per request; it sets both the request offset and the page count in
     * getTotalPages.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * Server errno for which the server's own error text is shown instead of the generic failure
     * message.
     */
    private static final int ERROR_CODE_30026 = 30026;
    private EditText et_search;
    private ImageView btn_clear;
    private LinearLayout btn_back;
    private LinkCall<Result<ListVo<SysBrokerInfoVo>>> mSysBrokerCall;
    /**
     * Filter sent as JSON with each broker request; search and clear both rewrite its keyWord.
     */
    private SysBrokerQueryForm mSysBrokerQueryForm;

    private CustomerReceiverListAdapter mAdapter;

    /**
     * Customer data from the intent. It is serialized into the recommendation, and its
     * delegateType picks the toast text.
     */
    private CustomerAddForm mCustomerAddForm;
    private LinkCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerRecommendAndAddCall;
    private TextView btn_refresh;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack in this class.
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
        // Both extras must be present, because search, clear, getDatas and commit use these forms
        // without null checks.
        mSysBrokerQueryForm = (SysBrokerQueryForm) bundle.getSerializable("info");
        mCustomerAddForm = (CustomerAddForm) bundle.getSerializable("data");
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever requests are still held before the base class tears down.
        if(mCustomerRecommendAndAddCall != null){
            mCustomerRecommendAndAddCall.cancel();
        }
        if(mSysBrokerCall != null){
            mSysBrokerCall.cancel();
        }

        super.onDestroy();
    }

    private void initView() {
        btn_back = (LinearLayout)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    hideInputWindow();
                    // The keyword is read from the field when search is pressed, and onRefresh
                    // then reloads the list with it.
                    mSysBrokerQueryForm.keyWord = v.getText().toString();
                    gotoSearch();
                }
                // Returning false lets the default editor action handling still run after the
                // search.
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
        mAdapter = new CustomerReceiverListAdapter(this,this);
        return mAdapter;
    }


    @Override
    protected void getDatas() {
        // The offset is a row index, not a page: page 2 gives offset 6 and asks for rows 7 to 9.
        int offset = getPageIndex() * PAGE_SIZE;
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mSysBrokerCall = service.getSysBroker(JSON.toJSONString(mSysBrokerQueryForm), offset, PAGE_SIZE);
        mSysBrokerCall.enqueue(new LinkCallbackAdapter<Result<ListVo<SysBrokerInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<SysBrokerInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The list is cleared before adding, so each response replaces it and pages are
                // shown one at a time.
                getItems().clear();
                List<SysBrokerInfoVo> data = new ArrayList<>();
                // The page count is reset to zero first, so a failed or empty response leaves zero
                // pages and onLoadMore falls back to page 0.
                setTotalPages(0);
                if(dataCorrect){
                    if(result.data != null && result.data.voList != null && result.data.voList.size() > 0){
                        setTotalPages(getTotalPages(result.data.total));
                        data.addAll(result.data.voList);
                    }
                }
                // Runs on every outcome, so a failure shows an empty list and the loading flag is
                // always cleared.
                setDatas(data);
                setLoadingMore(false);
            }
        });
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<SysBrokerInfoVo>> response) {}

    @Override
    protected int getTotalPages(int totalNum) {
        // Ceiling division: 7 brokers give 7 % 3 = 1, so 7 / 3 + 1 = 3 pages; 6 give exactly 2; 0
        // gives 0.
        return totalNum % PAGE_SIZE == 0 ? totalNum / PAGE_SIZE : totalNum / PAGE_SIZE + 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onLoadMore() {
            // Moves forward one page and wraps. With 3 pages, index 2 becomes 3 and resets to 0;
            // with 0 pages, index 0 becomes 1 and also resets to 0.
            mPageIndex++;
            if (mPageIndex >= mTotalPages) {
                // wrap around to the first page
                mPageIndex = 0;
            }
            setLoadingMore(true);
            getDatas();
    }

    @Override
    public Loader<Result<ListVo<SysBrokerInfoVo>>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_clear:
            // Clearing both the field and keyWord stops the query form from filtering by the old
            // text on refresh.
            et_search.setText("");
            mSysBrokerQueryForm.keyWord = null;
            onRefresh();
            break;
        case R.id.btn_refresh:
            // The refresh button shows the next batch of brokers rather than reloading the current
            // one.
            onLoadMore();
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(int position, SysBrokerInfoVo item, View v) {
        switch (v.getId()) {
            // The chat and call buttons act straight away; the row and the checkbox both go
            // through the confirmation dialog.
            case R.id.btn_chat:
                ChatPersonBean chatPersonBean = new ChatPersonBean(item.name, item.img, item.id, null, 0, 1, null);
                ContactUtils.goToChat(this,chatPersonBean);
                break;
            case R.id.btn_call:
                ContactUtils.goToCall(this,item.mobile);
                break;
            case R.id.ll_container:
                showReceiverDialog(item);
                break;
            case R.id.cb_is_checked:
                showReceiverDialog(item);
                break;
        }
    }

    /**
     * Asks for confirmation before recommending; the message and buttons depend on item.canAccept.
     */
    private void showReceiverDialog(final SysBrokerInfoVo item) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        String message;
        // An acceptable broker is ticked at once, and only Cancel unticks it. A broker that cannot
        // accept gets a notice whose OK button only closes the dialog.
        if(item.canAccept){
            item.isChecked = true;
            mAdapter.notifyDataSetChanged();
            message = getString(R.string.is_sure_to_go_to_recommend);
            myAlertDialog.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    item.isChecked = false;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }else{
            message = getString(R.string.recommend_agent_over_count);
        }
        myAlertDialog.setIcon(R.drawable.icon_alert_prompt).setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked again because one positive button serves both dialog messages;
                        // only acceptable brokers are submitted.
                        if(item.canAccept){
                            commit(item);
                        }
                    }
                });
        myAlertDialog.show();
    }

    private void commit(final SysBrokerInfoVo item) {
        MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        // The customer form travels as a JSON string, and resultCode is turned into text by string
        // concatenation.
        CustomerRecommendForm requestForm = new CustomerRecommendForm(JSON.toJSONString(mCustomerAddForm), item.id,mSysBrokerQueryForm.resultCode+"");
        // Progress is shown before the request and dismissed first in the callback, whatever the
        // outcome.
        mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // Tools.parseBean2Map turns the form into the map that the endpoint takes.
        mCustomerRecommendAndAddCall = service.postRecommendAndAdd(Tools.parseBean2Map(requestForm));
        mCustomerRecommendAndAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {
            @Override
            public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if(dataCorrect){
                    // The success toast depends on the payload. A non-empty list shows the
                    // add-and-recommend message only when delegateType is 3, and an empty list
                    // shows the plain recommend message. Every success closes the screen with
                    // BACK_FOR_RESULT.
                    if(result.data != null && result.data.voList != null && result.data.voList.size() > 0){
                        if(mCustomerAddForm.delegateType == 3){
                            ToastUtil.toast(R.string.customer_add_recommend_success);
                        }
                    }else{
                        ToastUtil.toast(R.string.customer_recommend_success);
                    }
                    backForResult(null, null, BACK_FOR_RESULT);
                }else{
                    // result is null-checked here because a failed call may carry no body. For
                    // 30026 the tick is cleared, the server text is shown and the generic failure
                    // toast is skipped.
                    if(result != null && result.errno == ERROR_CODE_30026){
                        item.isChecked = false;
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.toast(result.error);
                        return;
                    }
                    // A delegateType of 3 selects the add-and-recommend failure text; any other
                    // value selects the plain one.
                    if(mCustomerAddForm.delegateType == 3){
                        ToastUtil.toast(R.string.customer_add_recommend_failed);
                    }else{
                        ToastUtil.toast(R.string.customer_recommend_failed);
                    }
                    // Unticks the broker so the list no longer shows a selection the server
                    // rejected.
                    item.isChecked = false;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}
