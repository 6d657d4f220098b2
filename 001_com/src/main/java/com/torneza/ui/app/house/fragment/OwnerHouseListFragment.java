/*
 * Lists the owner's houses page by page from the house API. The filters live in a static request
 * bean that every instance shares, and agent-mode events or filter refreshes reset it and reload.
 * Selection mode is switched on when the host activity's simple class name is
 * HouseSelectedActivity. In that mode, taps toggle houses in a static id-keyed map capped at
 * mMaxSize, and each change pushes the count and the selected list to the IHouseSelectedActivity
 * given through the setter. getDatas builds the query, enqueues the call and hands every result to
 * setDatas; onDestroy unregisters from EventBus and cancels the pending call.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.OwnerHouseListInfo;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.OwnerHouseListAdapter;
import com.torneza.ui.app.customer.iview.IHouseSelectedActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.ItfFilterRefresh;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OwnerHouseListFragment extends
        BaseListFragment<HouseDetailInfoVo, Result<ListVo<HouseDetailInfoVo>>>
        implements ItfFilterRefresh, OnItemClickListener<HouseDetailInfoVo> {

    /**
     * Static, so filter values survive fragment recreation and are shared by every instance;
     * getDatas fills buyOrRent, offset and limit on each request, while clearAllSelected resets
     * only the filter fields.
     */
    public static OwnerHouseListInfo requestInfo = new OwnerHouseListInfo();
    /**
     * Selected houses keyed by item id; static like requestInfo, so selections outlive this
     * instance, and clearAllSelected leaves this map as it is.
     */
    public static Map<String, HouseDetailInfoVo> mSelected = new HashMap<String, HouseDetailInfoVo>();
    // 多选最大数目控制
    private int mMaxSize = 99;
    // 选择好的房源
    private ArrayList<HouseDetailInfoVo> mHouseSelectedList = new ArrayList<HouseDetailInfoVo>();

    /**
     * When isChecked is true this must be set through setiHouseSelectedActivity before data loads
     * or items are toggled, since both refresh methods call it without a null check.
     */
    public IHouseSelectedActivity iHouseSelectedActivity;
    public OwnerHouseListAdapter mAdapter;
    public static int addPos;

    private LinkCall<Result<ListVo<HouseDetailInfoVo>>> mHouseListCall;
    /**
     * True only in selection mode; decided in getAdapter and read by both refresh methods.
     */
    private boolean isChecked;

    /**
     * Nulls every filter and sort field of requestInfo so the next getDatas sends an unfiltered
     * query; paging fields and buyOrRent are left alone because getDatas overwrites them anyway.
     */
    public static void clearAllSelected() {
        requestInfo.minPrice = null;
        requestInfo.maxPrice = null;
        requestInfo.minArea = null;
        requestInfo.maxArea = null;
        requestInfo.keyWord = null;
        requestInfo.tipUnionIds = null;
        requestInfo.face = null;
        requestInfo.age = null;
        requestInfo.vertical = null;
        requestInfo.minRoom = null;
        requestInfo.maxRoom = null;
        requestInfo.role = null;
        requestInfo.status = null;
        requestInfo.tags = null;
        requestInfo.ownership = null;
        requestInfo.order = null;
    }

    @Override
    protected BaseListAdapter<HouseDetailInfoVo> getAdapter() {
        // Selection mode depends on the host activity's simple class name as a string, so renaming
        // that activity turns selection mode off.
        isChecked = getActivity().getClass().getSimpleName()
                .equals("HouseSelectedActivity");
        // The adapter gets this fragment as its item-click listener, which routes its taps to
        // onItemClick(int, HouseDetailInfoVo, View).
        mAdapter = new OwnerHouseListAdapter(getActivity(), isChecked, this);
        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so agent-mode events arrive for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because onRefresh touches the list UI; filters are cleared first so
     * the reload starts without the old criteria.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAgentModeChanged(AgentModeEvent event) {
        clearAllSelected();
        onRefresh();
    }

    @Override
    protected void getDatas() {
        // Read from preferences on each request, so a buy/rent switch elsewhere applies to the
        // next page loaded.
        requestInfo.buyOrRent = sharedPreferencesFactory.getBuyOrRent();

        // Fixed page size of 20: page index 0 gives offset 0 and index 2 gives offset 40, so limit
        // must stay equal to this multiplier.
        requestInfo.offset = getPageIndex() * 20;
        requestInfo.limit = 20;
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mHouseListCall = service.getOwnerHouseList(Tools
                .parseBean2Map(requestInfo));
        mHouseListCall
                .enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDetailInfoVo>>>() {

                    @Override
                    public void onResponse(
                            Result<ListVo<HouseDetailInfoVo>> result,
                            Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);
                        List<HouseDetailInfoVo> data = new ArrayList<HouseDetailInfoVo>();
                        // Reset to zero first so a failed or empty response leaves no further
                        // pages to load.
                        setTotalPages(0);
                        if (dataCorrect && result.data != null
                                && result.data.voList != null) {
                            // Total pages come from the server's total count, not from the size of
                            // this page.
                            setTotalPages(getTotalPages(result.data.total));
                            data.addAll(result.data.voList);
                            // Selection state is pushed on each successful page because the static
                            // map may already hold houses chosen before this load.
                            refreshSelectHouseSize();
                            refreshHouseSelectedList();
                            // 及时刷新UI，刷出多少套房源
                            if (mPageIndex == 0 && isVisible()) {
                                // Shown only for the first page and only when the fragment is
                                // visible, so loading later pages or a hidden tab does not repeat
                                // the toast.
                                ToastUtil.toast("共" + result.data.total + "套房源");
                            }
                        } else {
                            // The placeholder text depends on whether a keyword was searched: a
                            // non-empty keyWord picks the no-search-results message, otherwise the
                            // plain no-data message.
                            TextView vNoData = (TextView) findViewById(
                                    defultNoDataView, R.id.tv_no_data);
                            vNoData.setText(TextUtils
                                    .isEmpty(requestInfo.keyWord) ? R.string.error_no_data
                                    : R.string.error_no_search_data);
                        }
                        // Called in both branches, with an empty list on failure, so the base list
                        // always receives a result.
                        setDatas(data);
                    }
                });
    }

    @Override
    protected void loadFinished(int action,
            Result<ListVo<HouseDetailInfoVo>> arg1) {

    }

    private void refreshSelectHouseSize() {
        if (isChecked) {
            iHouseSelectedActivity.setCheckedNumber(mSelected.size());
        }
    }

    /**
     * Rebuilds the list from scratch out of the map's values; HashMap iteration has no fixed
     * order, so the activity may see selections in any order.
     */
    private void refreshHouseSelectedList() {
        if (isChecked) {
            mHouseSelectedList = new ArrayList<HouseDetailInfoVo>();
            for (Map.Entry<String, HouseDetailInfoVo> entry : mSelected
                    .entrySet()) {
                mHouseSelectedList.add(entry.getValue());
            }
            iHouseSelectedActivity.setSelectHouse(mHouseSelectedList);
        }
    }

    @Override
    public Loader<Result<ListVo<HouseDetailInfoVo>>> onCreateLoader(int arg0,
            Bundle arg1) {
        return null;
    }

    public void setiHouseSelectedActivity(
            IHouseSelectedActivity iHouseSelectedActivity) {
        this.iHouseSelectedActivity = iHouseSelectedActivity;
    }

    /**
     * Opens the detail screen for the tapped row by its id; a null item from the adapter is
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        HouseDetailInfoVo item = mAdapter.getItem(position);
        if (item != null) {
            HouseSourceDetailActivity.startActivity(getActivity(), item.id);
        }
    }

    /**
     * Filter-refresh hook; reloads using whatever requestInfo holds at that moment.
     */
    @Override
    public void iRefresh() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // unregister an activity or fragment
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cancelling the pending list call keeps its callback from touching the views of a
        // destroyed fragment.
        if (mHouseListCall != null) {
            mHouseListCall.cancel();
        }
    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
        // the limit only blocks new selections, deselecting is always allowed
        if (mSelected.get(item.id) == null && mSelected.size() >= mMaxSize) {
            ToastUtil.toast("最多选择" + mMaxSize + "个");
            return;
        }
        // Flips the item's own flag for the adapter, then mirrors it in the map by id: present
        // means remove, absent means add. With 99 selected, tapping a selected house drops the
        // count to 98, while tapping an unselected one is stopped by the check above.
        item.isSelected = !item.isSelected;
        if (mSelected.get(item.id) != null) {
            mSelected.remove(item.id);
        } else {
            mSelected.put(item.id, item);
        }
        // The new count and list go to the activity before the rows are redrawn.
        refreshSelectHouseSize();
        refreshHouseSelectedList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws rows without reloading, for callers that changed item state in place.
     */
    @Override
    public void iNotifyDatas() {
        mAdapter.notifyDataSetChanged();
    }

}
