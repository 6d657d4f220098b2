/*
 * Shows the paged list of delegations in the "new_delegation" state and lets the user claim one
 * with the accept button. Pages of 20 are requested in getDatas and merged in setDatas in the same
 * way as the handled list. A claim sends a "claim" ChangeDelegationsRequest. On a correct response
 * it shows a toast, animates the claimed row, reloads this list and sends a local broadcast with a
 * tab-change extra of 1. The adapter built in getAdapter is started there and stopped in
 * onDestroy, and each list response also logs an end time for OwnerActivity.
 */
package com.torneza.im.ui.owner.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListWithAnimFragment;
import com.torneza.im.ui.owner.OwnerActivity;
import com.torneza.im.ui.owner.OwnerDelegationApi;
import com.torneza.im.ui.owner.adapter.NewEntrustListAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;

import java.util.List;

import retrofit2.Response;

public class NewEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>> implements OnItemClickListener<DelegationItem> {

    private static final String TAG = NewEntrustFragment.class.getSimpleName();

    /**
     * Kept so onDestroy can stop the adapter that getAdapter started; it stays null if getAdapter
     * never ran.
     */
    private NewEntrustListAdapter mNewEntrustListAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        // The first load starts here only when the inherited isFirst flag is false.
        if (!isFirst) {
            onRefresh();
        }

        return view;
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);
        TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
        // setPaddingRelative exists only from API 17, so older devices get the icon without the
        // top padding.
        if (Build.VERSION.SDK_INT >= 17) {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
            nodataTextView.setPaddingRelative(0, 20, 0, 0);
        } else {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        }
        nodataTextView.setText(R.string.empty_new_entrust);

        return view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long-pressed row's delegation_id goes to the inherited delete dialog; returning true
        // consumes the event.
        showDelDialog(getItems().get(position).delegation_id);
        return true;
    }

    @Override
    protected BaseListAdapter<DelegationItem> getAdapter() {
        mNewEntrustListAdapter = new NewEntrustListAdapter(getActivity(), this);
        // start() here is paired with stop() in onDestroy, and each call to getAdapter creates and
        // starts a new adapter.
        mNewEntrustListAdapter.start();
        return mNewEntrustListAdapter;
    }

    @Override
    protected void getDatas() {
        // The offset is the page index times the page size of 20, so page 3 asks for items 60 to
        // 79.
        int limit_offset = getPageIndex() * 20;
        HttpCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class).getDelegationList("new_delegation",
                limit_offset, 20);
        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegationItem>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null) {
                    setTotalPages(getTotalPages(result.data.total));
                    setDatas(result.data.voList);
                } else {
                    setDatas(null);
                }
                // Runs after every list response, whether it succeeded or not, and uses
                // OwnerActivity's simple name as the key.
                BootTimeUtil.logEndTime(OwnerActivity.class.getSimpleName());
            }
        });
    }

    @Override
    public void onItemClick(int position, DelegationItem item, View convertview) {
        // Only the accept button triggers an action; clicks on other row views are ignored.
        switch (convertview.getId()) {
            case R.id.btn_accept:
                acceptHouse(item, position);
                break;
            default:
                break;
        }

    }

    /**
     * 认领房源
     *
     * @param item
     * @param position
     */
    private void acceptHouse(DelegationItem item, final int position) {

        // Uses the fixed action "claim", the item's current house code and a fixed reason text.
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, "claim", item.house_code, "accept house");

        OwnerDelegationApi service = ServiceGenerator
                .createService(OwnerDelegationApi.class);
        HttpCall<Result> mStatesCall = service.handleDelegationStates(CollectionUtil.parseBean2Map(requestInfo));
        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // getActivity() is checked because getResources() and the broadcast below need an
                // attached fragment, and the response can arrive after the user has left.
                if (dataCorrect && getActivity() != null) {
                    ToastUtil.toast(getResources().getString(R.string.claim_success));
                    // Uses the position captured at tap time, which can differ from the row's
                    // position if the list changed while the request was running.
                    startAnimation(position, 2);
                    onRefresh();
                    //认领成功，你的房源列表需要刷新
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
                            new Intent("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION")
                                    .putExtra("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY", 1));
                }
            }
        });


    }

    @Override
    protected void setDatas(List<DelegationItem> items) {
        // Clears the accumulated items on a refresh so the fresh first page replaces them.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }

        // The no-data view is shown for a null or empty page only when the adapter holds nothing;
        // a null page leaves mItems untouched.
        if (items == null && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            dataLoadFinish();
        } else {
            if (items != null && items.size() == 0 && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            if (items != null) {
                for (DelegationItem entrustItem : items) {
                    mItems.add(entrustItem);
                }
            }
            // The full accumulated list, not just this page, is handed to the adapter.
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the adapter started in getAdapter before the base class tears down; the null check
        // covers a fragment whose adapter was never created.
        if (null != mNewEntrustListAdapter) {
            mNewEntrustListAdapter.stop();
        }
        super.onDestroy();
    }

}
