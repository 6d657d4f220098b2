/*
 * Shows a paged list of customer suggestions for a keyword. The keyword comes from the fragment
 * arguments or from a refresh event on the plugin event bus. A matching event stores the keyword
 * in query and calls onLoadingRefresh, and getDatas then requests one 20-item page for that query.
 * The response fills the list and sets the page count, and on the first page it toasts the total.
 * Tapping a row routes to the private customer detail screen by customer id.
 */
package com.torneza.newlink.ui.customer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.torneza.model.event.SearchContentRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.ke.eventbus.PluginEventBusIPC;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("lianjialink://xinxuan/fragment/customer/search")
public class NewhouseCustomerSearchFragment extends BaseOldListFragment<NewHouseCustomerSugBean> {
    public static String sPluginName = PluginEventBusIPC.class.getName();
    private String query;
    /**
     * Holds the in-flight request so that a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> listCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            query = bundle.getString("query");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // the fragment's view exists.
        PluginEventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchContentRefreshEvent event) {
        // Events flagged as resold mode are ignored. Any other event replaces query with its
        // keyword before the list is refreshed.
        if (!event.isResoldMode) {
            query = event.keyWord;
            onLoadingRefresh();
        }
    }

    private boolean keyWordCheck(SearchContentRefreshEvent event) {
        String keyword = event.keyWord;
        if (!TextUtils.isEmpty(keyword)) {
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(keyword);
            if (!m.matches()) {
                return true;
            }
            char[] array = keyword.toCharArray();
            if (array != null && array.length > 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's item list directly. Tapping a row with a null bean
        // or an empty customerId does nothing.
        NewHouseCustomerSugBean customerBean = getItems().get(position);
        if (customerBean != null && !TextUtils.isEmpty(customerBean.customerId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("customerId", customerBean.customerId);
            Router.create("lianjialink://xinxuan/customer/detail/private").with(bundle).navigate(getActivity());
        }
    }

    @Override
    protected BaseListAdapter<NewHouseCustomerSugBean> getAdapter() {
        return new NewHouseCustomerSugAdapter(LibConfig.getContext());
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Returning false opts out of the base class's automatic first load, so nothing is fetched
        // until a refresh is triggered, for example by onEvent.
        return false;
    }

    @Override
    protected View initNoDataView() {
        return getPluginLayoutInflater().inflate(R.layout.search_customer_no_data, null);
    }

    @Override
    protected void getDatas() {
        // Cancelling the previous call keeps an older, slower response from replacing the results
        // of a newer query or page.
        if (listCall != null) {
            listCall.cancel();
        }
        // Pages hold 20 items, so page index 2 requests offset 40 with limit 20.
        int offset = getPageIndex() * 20;
        listCall = ApiClient.create(CustomerApi.ListApi.class).getCustomerSugList(query, offset, 20);
        listCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseCustomerSugBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> call, Result<ListVo<NewHouseCustomerSugBean>> retData) {
                // setDatas runs even when the response carries no list; in that case it receives
                // an empty list.
                List<NewHouseCustomerSugBean> dataList = new ArrayList<>();
                if (retData != null && retData.data != null && retData.data.voList != null) {
                    // The keyboard is hidden only after a response with a list arrives, using the
                    // view that currently has focus in the hosting activity.
                    hideInputWindow(getActivity());
                    dataList.addAll(retData.data.voList);
                    setTotalPages(getTotalPages(retData.data.total));
                    if (getPageIndex() == 0) {
                        // The total-count toast is shown for page index 0 only, so loading later
                        // pages does not repeat it.
                        ToastUtil.toast(getPluginContext(), getPluginContext().getResources().getString(R.string.newhouse_toast_string, retData.data.total));
                    }
                }
                setDatas(dataList);
            }
        });
    }

    @Override
    public void onDestroyView() {
        PluginEventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops a request that is still pending when the fragment is destroyed.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 隐藏输入框软键盘
     */
    public void hideInputWindow(Activity activity) {
        // Nothing happens if no view has focus or the focused view has no window token, because
        // there is nothing to hide the keyboard against.
        View v = activity.getCurrentFocus();
        if (v != null) {
            IBinder token = v.getWindowToken();
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
