/*
 * Shows the paged list of new delegations and lets the user claim one. getDatas fetches 20 rows
 * per page of type new_delegation, and setDatas appends them, clearing on refresh and toggling the
 * empty placeholder. Claiming a row sends a claim request. On a correct reply the row is animated,
 * the list refreshes and a local broadcast asks OwnerFragment to change tab. The adapter is
 * started when it is created and stopped in onDestroy; the field holding it links the two steps.
 */
package com.torneza.ui.app.owner.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.OwnerDelegationApi;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.NewEntrustListAdapter;
import com.torneza.ui.base.BaseListWithAnimFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.List;

import retrofit2.Response;

/**
 * 新的委托
 */
public class NewEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>> implements OnItemClickListener<DelegationItem> {
    private static final String TAG = NewEntrustFragment.class.getSimpleName();

    /**
     * Kept so that onDestroy can stop the adapter that getAdapter started.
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
        if (!isFirst) {
            //不是第一次加载才去主动刷新
            onRefresh();
        }
        return view;

    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_no_data, null);
        TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
        // Relative padding needs API 17; below that only the top drawable is set.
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
        // A long press opens the inherited delete dialog for the pressed row's delegation_id and
        // consumes the event.
        showDelDialog(getItems().get(position).delegation_id);
        return true;
    }


    @Override
    protected BaseListAdapter<DelegationItem> getAdapter() {
        mNewEntrustListAdapter = new NewEntrustListAdapter(getActivity(), this);
        // start() here pairs with stop() in onDestroy.
        mNewEntrustListAdapter.start();
        return mNewEntrustListAdapter;
    }

    @Override
    protected void getDatas() {
        // Page index 3 gives offset 60 with a limit of 20.
        int limit_offset = (getPageIndex()) * 20;
        LinkCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class)
                .getDelegationList("new_delegation", limit_offset, 20);

        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegationItem>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // When dataCorrect is false or data is null, setDatas(null) still ends the load
                // and may show the placeholder.
                if (dataCorrect && result.data != null) {
                    setTotalPages(getTotalPages(result.data.total));
                    setDatas(result.data.voList);
                } else {
                    setDatas(null);
                }
            }
        });

    }


    @Override
    public Loader<Result<ListVo<DelegationItem>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<DelegationItem>> result) {

    }

    @Override
    public void onItemClick(int position, DelegationItem item, View v) {
        switch (v.getId()) {
            // Only the accept button does anything in this list; other clicks are ignored.
            case R.id.btn_accept:
                acceptHouse(item, position);
                break;
            default:
                break;
        }
    }

    private void acceptHouse(DelegationItem item, final int position) {
        // Action claim keeps the item's house_code and sends a fixed reason text.
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, "claim", item.house_code, "accept house");
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));

        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // getActivity() is checked because getResources and getBaseActivity below need the
                // fragment to still be attached when the reply arrives.
                if (dataCorrect && getActivity() != null) {
                    ToastUtil.toast(getResources().getString(R.string.claim_success));
                    startAnimation(position, 2);
                    onRefresh();
                    // The broadcast carries ITabIndex.left, which is 1, and OwnerFragment's
                    // receiver passes that value to setTabChange.
                    LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext())
                            .sendBroadcast(new Intent(OwnerFragment.TAB_CHANGE_ACTION).putExtra(OwnerFragment.TAB_CHANGE_KEY, OwnerFragment.ITabIndex.left));
                }
            }
        });
    }

    @Override
    protected void setDatas(List<DelegationItem> items) {
        // Uses the same merge rules as the handled list: clear once on refresh, then append. The
        // placeholder shows only when nothing is held and the page is null or empty.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }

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
                for (DelegationItem item : items) {
                    mItems.add(item);
                }
            }
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }

    }

    @Override
    public void onDestroy() {
        // Stops the adapter started in getAdapter before the base teardown; the null check covers
        // a fragment destroyed before its adapter was made.
        if (mNewEntrustListAdapter != null) {
            mNewEntrustListAdapter.stop();
        }
        super.onDestroy();
    }
}
