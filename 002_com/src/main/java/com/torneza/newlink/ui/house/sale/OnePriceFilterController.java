/*
 * Drives a tab filter bar above a sale list. The first tab click fetches filter options once from
 * HouseApi and turns each option group into a FilterInfo list that starts with a no-limit entry.
 * It then shows the clicked tab's group in a ListView inside a dropdown panel. Picking a row
 * retitles the tab, writes the chosen value into the OnePriceFilterRequestInfo shared with the
 * caller, and notifies the OnFilterRefreshListener so the caller can reload. The panel closes on a
 * tap on its background, on a row pick, or on a second click of the same tab.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.VisibleUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.libcore.view.filterbar.FilterAdapter;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterInfo;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.libcore.view.filterbar.OnFilterSelectListener;
import com.torneza.newlink.ui.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.ui.house.model.OnePriceFilterResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class OnePriceFilterController implements FilterBarLayout.OnClickTabListener, AdapterView.OnItemClickListener, OnFilterSelectListener {

    /**
     * Tags that link each filter bar tab to one option list; update, onItemClick and onSelect
     * switch on them, so a tab with any other tag maps to no list.
     */
    public static final String TAB_SELL_STATUS = "tab_sell_status";
    public static final String TAB_BAN = "tab_ban";
    public static final String TAB_FRAMES = "tab_frames";
    public static final String TAB_STYLE = "tab_style";
    private FilterBarLayout mFilterBarLayout;
    private View mFilterPanel;
    private FilterAdapter mFilterAdapter;
    /**
     * Null until the first successful fetch; onClickTab uses null to decide whether to fetch.
     */
    private OnePriceFilterResult mFilterResult;
    private MyProgressBar mProgressBar;
    private Context mContext;
    /**
     * Kept so that a fetch still running is cancelled on a new tab click or in onDestroy.
     */
    private HttpCall<Result<OnePriceFilterResult>> mHttpCall;
    /**
     * Option lists built by buildData, each with the no-limit entry at index 0; all four are null
     * before the first fetch succeeds.
     */
    private List<FilterInfo> sell_status;
    private List<FilterInfo> ban;
    private List<FilterInfo> frames;
    private List<FilterInfo> style;
    private OnePriceFilterRequestInfo mRequestInfo;
    private OnFilterRefreshListener mOnFilterRefreshListener;
    /**
     * Above this many rows the list height is capped and the list scrolls; for example, 8 options
     * give a height of 5 * ITEM_HEIGHT.
     */
    private int mMaxVisibleItemCount = 5;
    /**
     * Row height in pixels, read from R.dimen.filter_item_height in init.
     */
    private int ITEM_HEIGHT;
    private ListView mLvFilter;
    private String mNoLimitText;

    /**
     * Private, so callers go through newInstance; init wires the tab listener at once, so the
     * controller reacts to tab clicks as soon as it is built.
     */
    private OnePriceFilterController(Context context, FilterBarLayout filterBarLayout, View filterPanel,
                                     ListView listView, OnePriceFilterRequestInfo requestInfo) {
        mContext = context;
        mProgressBar = new MyProgressBar(context);

        this.mFilterBarLayout = filterBarLayout;
        this.mFilterPanel = filterPanel;
        this.mLvFilter = listView;
        this.mRequestInfo = requestInfo;
        init();
    }

    public void setOnFilterRefreshListener(OnFilterRefreshListener onFilterRefreshListener) {
        mOnFilterRefreshListener = onFilterRefreshListener;
    }

    private void init() {
        mNoLimitText = mContext.getString(R.string.newhouse_filter_all);
        ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);
        mFilterBarLayout.setClickTabListener(this);
        // A tap that reaches the panel view itself hides it without changing any selection.
        mFilterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
    }

    public static OnePriceFilterController newInstance(Context context, FilterBarLayout filterBarLayout,
                                                       View filterPanel, ListView listView, OnePriceFilterRequestInfo requestInfo) {
        return new OnePriceFilterController(context, filterBarLayout, filterPanel, listView, requestInfo);
    }

    /**
     * Creates and attaches the adapter on the first call, then shows the option list for the given
     * tab tag. The lists are null until buildData runs, so this relies on data having been
     * fetched.
     */
    public void update(String tag) {
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter(mContext);
            mLvFilter.setAdapter(mFilterAdapter);
            mLvFilter.setOnItemClickListener(this);
        }
        List<FilterInfo> filterInfos = null;
        if (tag == null) return;
        switch (tag) {
            case TAB_SELL_STATUS:
                filterInfos = sell_status;
                break;
            case TAB_BAN:
                filterInfos = ban;
                break;
            case TAB_FRAMES:
                filterInfos = frames;
                break;
            case TAB_STYLE:
                filterInfos = style;
                break;
        }

        // Height is set through the existing layout params: six options give 5 * ITEM_HEIGHT, and
        // four give WRAP_CONTENT.
        if (filterInfos.size() > mMaxVisibleItemCount) {
            mLvFilter.getLayoutParams().height = mMaxVisibleItemCount * ITEM_HEIGHT;
        } else {
            mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mFilterAdapter.setDatas(filterInfos);
    }

    /**
     * Puts a no-limit entry, tagged like the rest, at index 0; onItemClick treats position 0 as
     * this entry and resets the tab.
     */
    private List<FilterInfo> addNoLimit(List<FilterInfo> infos,String tag) {
        infos.add(0, new FilterInfo().getNoLimitInfo(mNoLimitText).tag(tag));
        return infos;
    }

    /**
     * Rebuilds all four option lists from mFilterResult, then restores selection from the request
     * info, for sell status and frames only. A non-empty id marks the matching entry and clears
     * the rest; an empty id leaves every entry unselected.
     */
    private void buildData() {
        sell_status = addNoLimit(trans(mFilterResult.sell_status,TAB_SELL_STATUS),TAB_SELL_STATUS);
        ban = addNoLimit(trans(mFilterResult.ban,TAB_BAN),TAB_BAN);
        frames = addNoLimit(trans(mFilterResult.frames,TAB_FRAMES),TAB_FRAMES);
        style = addNoLimit(trans(mFilterResult.style,TAB_STYLE),TAB_STYLE);
        if (mRequestInfo != null) {
            if (!TextUtils.isEmpty(mRequestInfo.sell_status_id)) {
                for (int i = 0; i < sell_status.size(); i++) {
                    FilterInfo info = sell_status.get(i);
                    info.selected = mRequestInfo.sell_status_id.equals(info.value);
                }
            }
            if (!TextUtils.isEmpty(mRequestInfo.frame_id)) {
                for (int i = 0; i < frames.size(); i++) {
                    FilterInfo info = frames.get(i);
                    // A frame entry is selected only if its value matches and its name equals the
                    // title now shown on the tab at index 2.
                    info.selected = mRequestInfo.frame_id.equals(info.value) && TextUtils.equals(info.name, mFilterBarLayout.getTabEntity(2).showTitle);
                }
            }
        }

    }

    private void showPanel(boolean show) {
        VisibleUtil.show(mFilterPanel, show);
    }

    /**
     * Copies each text and value into a new FilterInfo, with its source index and the given tag. A
     * null input gives an empty list rather than null, so addNoLimit can still add its entry. The
     * recorded position is the source index, so after addNoLimit the entry at list index 1 has
     * position 0.
     */
    @NonNull
    public static List<FilterInfo> trans(@Nullable List<? extends FilterDataSet> filters, String tag) {
        List<FilterInfo> infos = new ArrayList<>();
        if (filters == null) return infos;
        FilterDataSet dataSet;
        for (int i = 0; i < filters.size(); i++) {
            dataSet = filters.get(i);
            FilterInfo info = new FilterInfo();
            info.name = dataSet.getText();
            info.value = dataSet.getValue();
            info.position = i;
            info.tag = tag;
            infos.add(info);
        }
        return infos;
    }

    /**
     * Marks only the entry at pos as selected; pos is a list index, where index 0 is the no-limit
     * entry.
     */
    private void updateFilterInfo(int pos, List<FilterInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            infos.get(i).selected = (i == pos);
        }

    }


    /**
     * An open panel closes when the same tab is clicked again and swaps its content when a
     * different tab is clicked; a closed panel opens and fills. A null lastTag matches only a null
     * tag.
     */
    public void showPanel(String lastTag, String tag) {

        if (VisibleUtil.isVisible(mFilterPanel)) {
            if (TextUtils.equals(lastTag, tag)) {
                VisibleUtil.gone(mFilterPanel);
            } else {
                update(tag);
            }
        } else {
            showPanel(true);
            update(tag);
        }
    }


    /**
     * A lastPos below 0 means there was no previous tab, so lastTag stays null. On the first click
     * the filter data is fetched, and the tags are captured as finals so the callback can open the
     * panel for the click that started the fetch.
     */
    @Override
    public void onClickTab(int lastPos, final int pos, FilterTabEntity tab) {
        String lastTag = null;
        if (lastPos >= 0) {
            lastTag = mFilterBarLayout.getTabEntity(lastPos).tag;
        }
        final String tag = mFilterBarLayout.getTabEntity(pos).tag;

        if (mFilterResult == null) {
            mProgressBar.show();
            // Cancels a fetch still running from an earlier click, so only the latest response
            // builds data.
            if (mHttpCall != null) {
                mHttpCall.cancel();
            }
            mHttpCall = ApiClient.create(HouseApi.class).getOnePriceFilter(mRequestInfo.resblock_id, mRequestInfo.property_type);
            final String finalLastTag = lastTag;
            mHttpCall.enqueue(new SimpleCallback<Result<OnePriceFilterResult>>() {
                @Override
                public void onResponse(HttpCall<Result<OnePriceFilterResult>> call, Result<OnePriceFilterResult> result) {
                    // The progress bar is dismissed before the data check, so it closes whether or
                    // not data arrived.
                    mProgressBar.dismiss();
                    // When hasData reports no data, mFilterResult stays null, so the next tab
                    // click fetches again.
                    if (hasData()) {
                        mFilterResult = result.data;
                        buildData();
                        showPanel(finalLastTag, tag);
                    }else {
                        ToastUtil.toast(mContext,R.string.toast_pull_filter_data_fail);
                    }
                }
            });

        } else {
            showPanel(lastTag, tag);
        }
    }

    /**
     * The clicked list belongs to the tab at getLastPos. Position 0 is the no-limit entry and
     * resets the tab's title; any other row puts the option's name on the tab. onSelect then
     * writes the value into the request and triggers a refresh. Finally the selection mark in the
     * matching list moves to the clicked row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        showPanel(false);
        int lastPos = mFilterBarLayout.getLastPos();
        if (position == 0) {
            mFilterBarLayout.resetTab(lastPos);
        } else {
            FilterInfo filterInfo = mFilterAdapter.getItem(position);
            FilterTabEntity oldTab = mFilterBarLayout.getTabEntity(lastPos);
            oldTab.update(filterInfo.name);
            mFilterBarLayout.updateTab(oldTab);
        }
        onSelect(mFilterAdapter.getItem(position));
        String tag = mFilterBarLayout.getTabEntity(lastPos).tag;
        if (tag == null) return;
        switch (tag) {
            case TAB_SELL_STATUS:
                updateFilterInfo(position, sell_status);
                break;
            case TAB_BAN:
                updateFilterInfo(position, ban);
                break;
            case TAB_FRAMES:
                updateFilterInfo(position, frames);
                break;
            case TAB_STYLE:
                updateFilterInfo(position, style);
                break;
        }

    }

    /**
     * For the host to call when it is destroyed: cancels a pending fetch and dismisses the
     * progress bar.
     */
    public void onDestroy() {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    /**
     * Only single choice is handled; multi-select events are ignored.
     */
    @Override
    public void onMultiSelect(List<FilterInfo> filterInfos) {
    }

    /**
     * Writes the option's value into the request field for its tag. An option with a null tag
     * returns early and triggers no refresh; an unknown non-null tag changes no field but still
     * triggers a refresh.
     */
    @Override
    public void onSelect(FilterInfo filterInfo) {
        String tag = filterInfo.tag;
        if (tag == null) return;
        switch (tag) {
            case TAB_SELL_STATUS:
                mRequestInfo.sell_status_id = filterInfo.value;
                break;
            case TAB_BAN:
                mRequestInfo.ban_id = filterInfo.value;
                break;
            case TAB_FRAMES:
                mRequestInfo.frame_id = filterInfo.value;
                break;
            case TAB_STYLE:
                mRequestInfo.style_id = filterInfo.value;
                break;
        }
        if (mOnFilterRefreshListener != null) {
            mOnFilterRefreshListener.onFilterRefresh();
        }
    }
}
