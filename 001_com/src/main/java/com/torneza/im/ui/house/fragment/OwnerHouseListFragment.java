/*
 * Shows paged house lists, 20 items per page, built from the request parameters of the parent
 * HouseSourceListFragment. A fragment argument chooses between the arrange-house list and the
 * owner-house list. Agent-mode, filter and arrange-filter events each reload the list from the
 * first page. When hosted by HouseSelectedActivity the rows can be checked: up to 99 selected
 * houses are kept by id in mSelected, and the count is reported to the activity.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.OwnerHouseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.HouseSelectedActivity;
import com.torneza.im.ui.customer.iview.IHouseSelectedActivity;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseListInfoParams;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.HouseArrangeFilterChangedEvent;
import com.torneza.model.event.HouseFilterParamsChangedEvent;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class OwnerHouseListFragment extends BaseListFragment<HouseDetailInfoVo, Result<ListVo<HouseDetailInfoVo>>> implements OnItemClickListener<HouseDetailInfoVo> {

    private static final boolean DEBUG = false;
    public static final String TAG = "OwnerHouseListFragment";

    private static final int MAX_SIZE = 99;

    private String flagCameFrom;

    /**
     * Keyed by house id, so selecting the same house twice keeps one entry.
     */
    public Map<String, HouseDetailInfoVo> mSelected = new HashMap<>();
    /**
     * 是否可以多选
     */
    private boolean checkable;

    private ArrayList<HouseDetailInfoVo> mHouseSelectedList = new ArrayList<>();

    public IHouseSelectedActivity iHouseSelectedActivity;

    public OwnerHouseListAdapter mAdapter;

    private HttpCall<Result<ListVo<HouseDetailInfoVo>>> mHouseListCall;

    private int mArrangeType = 0;

    @Override
    protected BaseListAdapter<HouseDetailInfoVo> getAdapter() {
        // Selection mode is on only when the hosting activity's simple class name is
        // HouseSelectedActivity.
        checkable = getActivity().getClass().getSimpleName().equals(HouseSelectedActivity.class.getSimpleName());
        mAdapter = new OwnerHouseListAdapter(getActivity(), checkable, mSelected, this);
        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Needs arguments to be set. Without the key the value is null and the owner-house list is
        // used.
        flagCameFrom = getArguments().getString("ARGUMENT_CAME_FROM_ARRANGE", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentModeChanged(AgentModeEvent event) {
        onRefresh();
    }

    @Override
    protected void getDatas() {
        // The parent must be a HouseSourceListFragment. Page 2, for example, requests offset 40
        // and limit 20.
        final HouseListInfoParams requestInfo = ((HouseSourceListFragment) getParentFragment()).getRequestParams();
        requestInfo.buyOrRent = BaseSharedPreferences.getBuyOrRent();
        requestInfo.offset = getPageIndex() * 20;
        requestInfo.limit = 20;

        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        Map<String, String> paramsMap = CollectionUtil.parseBean2Map(requestInfo);

        // The arrange endpoint also takes mArrangeType, which comes from the latest arrange filter
        // event.
        if ("Arrange_House".equals(flagCameFrom)) {
            mHouseListCall = service.getArrangeHouseList(paramsMap, mArrangeType);
        } else {
            mHouseListCall = service.getOwnerHouseList(paramsMap);
        }

        mHouseListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDetailInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<HouseDetailInfoVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                List<HouseDetailInfoVo> data = new ArrayList<>();
                // Total pages start at 0, so a failed or empty response leaves no further pages to
                // load.
                setTotalPages(0);
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    // 获取总页数
                    setTotalPages(getTotalPages(result.data.total));
                    data.addAll(result.data.voList);
                    refreshSelectHouseSize();
                    // 刷新数据的时候提示
                    if (mPageIndex == 0 && isVisible()) {
                        ToastUtil.toast("共" + result.data.total + "套房源");
                    }
                } else {
                    TextView vNoData = (TextView) BaseFragment.findViewById(defultNoDataView, R.id.tv_no_data);
                    // The empty-state text depends on whether a keyword search was made.
                    vNoData.setText(TextUtils.isEmpty(requestInfo.keyWord) ? R.string.error_no_data : R.string.error_no_search_data);
                }
                // Runs even on failure, so the list is refreshed with an empty page.
                setDatas(data);
                BootTimeUtil.logEndTime(HouseSourceListFragment.class.getSimpleName());
            }
        });
    }

    private void refreshSelectHouseSize() {
        if (checkable) {
            // In selection mode iHouseSelectedActivity must be set before data arrives.
            iHouseSelectedActivity.setCheckedNumber(mSelected.size());
        }
    }

    public void setiHouseSelectedActivity(IHouseSelectedActivity iHouseSelectedActivity) {
        this.iHouseSelectedActivity = iHouseSelectedActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent,view,position,id);
        HouseDetailInfoVo item = mAdapter.getItem(position);
        if (item != null) {
            HouseSourceDetailActivity.startActivity(getActivity(), item.id);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request means its callback does not run after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mHouseListCall != null) {
            mHouseListCall.cancel();
        }
    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
        // The flag is toggled before the check. Unselecting is always allowed, but selecting works
        // only while fewer than 99 are held. With 99 selected, tapping an unselected item sets the
        // flag, fails the check, and reaches the else branch.
        item.isSelected = !item.isSelected;
        if (mSelected.size() < MAX_SIZE || !item.isSelected) {
            if (!item.isSelected) {
                mSelected.remove(item.id);
            } else {
                mSelected.put(item.id, item);
            }
            refreshSelectHouseSize();
            mAdapter.notifyDataSetChanged();
        } else {
            // limit reached: undo the selection toggle
            item.isSelected = false;
            ToastUtil.toast("最多选择" + MAX_SIZE + "个");
        }
    }

    /**
     * This handler has no thread mode, so it runs on the thread that posts the event.
     */
    @Subscribe
    public void onHouseFilterChanged(HouseFilterParamsChangedEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onArrangeFilterChanged(HouseArrangeFilterChangedEvent event) {
        // A null event keeps the previous arrange type but still reloads.
        if (event != null) {
            mArrangeType = event.getArrangeType();
        }
        onRefresh();
    }

    public ArrayList<HouseDetailInfoVo> getHouseSelectedList() {
        // Returns a new list, ordered by HashMap iteration and not by selection order.
        return new ArrayList<>(mSelected.values());
    }

    public void setHouseSelectedList(ArrayList<HouseDetailInfoVo> infoList) {
        // Replaces the selection. If two houses share an id, the later one is kept. mAdapter must
        // already exist.
        mSelected.clear();
        if (infoList != null && infoList.size() > 0) {
            for (HouseDetailInfoVo infoVo : infoList) {
                mSelected.put(infoVo.id, infoVo);
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}
