/*
 * Shows a four-tab header whose counts and summary tip come from one server request, and hides
 * itself when that request gives no usable data. The constructors inflate the layout, bind the
 * views, and store the four tab containers in mTabView in index order 0 to 3. update() cancels any
 * pending call and enqueues a new one; a valid result goes to refresh(), anything else to
 * onFailed(). Tab clicks go through setCurrentTab, which moves the indicator, swaps the selected
 * styling and notifies the listener. onSizeChanged keeps the indicator one tab wide, and detaching
 * cancels the pending call.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MixtureTextView;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class LJwCustomerHeaderBlockView extends LinearLayout implements IRefreshData<Result<TuokeHeadInfo>> {
    /**
     * Placeholder shown for a missing count, a blank value, or a whole missing block.
     */
    private static final String NULL_STR = " -- ";
    @BindView(R.id.tv_allocation_count)
    CommonTextView mTvAllocationCount;
    @BindView(R.id.tv_subscribe_count)
    CommonTextView mTvSubscribeCount;
    @BindView(R.id.tv_tuoke_tip)
    MixtureTextView mTvTuokeTip;

    @BindView(R.id.tv_undeal_count)
    CommonTextView mTvUndealCount;
    @BindView(R.id.tab_undeal)
    LinearLayout mTabUndeal;

    @BindView(R.id.tv_hasadd_count)
    CommonTextView mTvHasaddCount;
    @BindView(R.id.tab_hasadd)
    LinearLayout mTabHasadd;

    @BindView(R.id.tv_invalid_count)
    CommonTextView mTvInvalidCount;
    @BindView(R.id.tab_invalid)
    LinearLayout mTabInvalid;

    @BindView(R.id.tv_recycled_count)
    CommonTextView mTvRecycledCount;
    @BindView(R.id.tab_recycled)
    LinearLayout mTabRecycled;
    @BindView(R.id.indicator)
    View mIndicator;

    /**
     * Index in this list is the tab index used by setCurrentTab, TabClickListener and setSelected.
     */
    private final List<ViewGroup> mTabView = new ArrayList<>();
    private int mIndicatorWidth;
    /**
     * Starts at 0, matching the styling that init applies to the first tab.
     */
    private int mSelectedTab;
    private HttpCall<Result<TuokeHeadInfo>> mCall;

    @Nullable
    private TuokeHeadInfo.RuleInfo mRuleInfo;

    public TuokeHeadInfo.RuleInfo getRuleInfo() {
        return mRuleInfo;
    }

    /**
     * Each instance holds a fixed tab index, so clicking a tab container selects that tab.
     */
    private class TabClickListener implements OnClickListener {
        private final int mTabIndex;

        private TabClickListener(int tabIndex) {
            this.mTabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            setCurrentTab(mTabIndex);
        }
    }

    public LJwCustomerHeaderBlockView(Context context) {
        super(context);
        init();
    }

    public LJwCustomerHeaderBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_ljw_customer_head, this);
        ButterKnife.bind(this);

        // These indices must match the order in which the containers are added to mTabView below.
        mTabUndeal.setOnClickListener(new TabClickListener(0));
        mTabHasadd.setOnClickListener(new TabClickListener(1));
        mTabInvalid.setOnClickListener(new TabClickListener(2));
        mTabRecycled.setOnClickListener(new TabClickListener(3));

        mTabView.add(mTabUndeal);
        mTabView.add(mTabHasadd);
        mTabView.add(mTabInvalid);
        mTabView.add(mTabRecycled);

        // Styles tab 0 as selected so the visuals match the default mSelectedTab of 0 without
        // calling setCurrentTab.
        setSelected(0, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mTabView already holds four entries from init, so the divisor is never zero; for
        // example, a width of 1080 gives 270 per tab.
        mIndicatorWidth = getWidth() / mTabView.size();
        mIndicator.getLayoutParams().width = mIndicatorWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != mCall) {
            mCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Cancels the previous call first so that an older request cannot overwrite newer data.
     */
    public void update() {
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getTuokeHeadResponse();
        mCall.enqueue(new SimpleCallback<Result<TuokeHeadInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<TuokeHeadInfo>> call, Result<TuokeHeadInfo> response) {
                if (checkValid(response)) {
                    refresh(response);
                } else {
                    onFailed();
                }
            }
        });
    }

    public void setOnTabSelectionListener(OnTabSelectionChanged listener) {
        this.mOnTabSelectionChanged = listener;
    }

    /**
     * Every child of the tab container is cast to TextView, so each tab layout may contain only
     * TextViews.
     */
    private void setSelected(int index, boolean selected) {
        ViewGroup container = mTabView.get(index);
        container.setSelected(selected);
        for (int i = 0; i < container.getChildCount(); ++i) {
            TextView v = ((TextView) container.getChildAt(i));
            v.getPaint().setFakeBoldText(selected);
            v.setSelected(selected);
        }
    }

    public void setCurrentTab(int newTab) {
        // Out-of-range indices and the tab already selected are ignored, so reselecting a tab
        // never notifies the listener.
        if (newTab >= 0 && newTab < mTabView.size() && newTab != mSelectedTab) {

            // Animates to an absolute offset over 200 ms; with 270 per tab, tab 2 lands at 540
            // whatever the starting position.
            ObjectAnimator.ofFloat(mIndicator, "TranslationX", mIndicatorWidth * newTab).setDuration(200).start();

            // Deselects the old tab before mSelectedTab is reassigned, because after that the old
            // index is lost.
            setSelected(mSelectedTab, false);
            mSelectedTab = newTab;
            setSelected(mSelectedTab, true);

            if (null != mOnTabSelectionChanged) {
                mOnTabSelectionChanged.onTabSelectionChanged(newTab);
            }
        }
    }

    public int getCurrTab() {
        return mSelectedTab;
    }

    private OnTabSelectionChanged mOnTabSelectionChanged;

    public interface OnTabSelectionChanged {
        void onTabSelectionChanged(int tabIndex);
    }

    @Override
    public boolean checkValid(@Nullable Result<TuokeHeadInfo> response) {
        // A response counts as valid only when it exists, errno is 0 and data is present; refresh
        // relies on this check to dereference data.
        return response != null && response.errno == 0 && response.data != null;
    }

    @Override
    public void refresh(@NonNull Result<TuokeHeadInfo> response) {
        mRuleInfo = response.data.rule_info;

        //四个tab
        TuokeHeadInfo.CountInfoBean countInfo = response.data.count_info;
        // A missing count block shows the placeholder in all four tabs instead of keeping the
        // earlier values.
        mTvUndealCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.pending));
        mTvHasaddCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.add_private));
        mTvInvalidCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.invalid));
        mTvRecycledCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.recycled));

        //公共部分
        TuokeHeadInfo.StatInfoBean statInfo = response.data.stat_info;
        // When the stat block is missing, the tip is made INVISIBLE, so it keeps its space, and
        // the two stat texts keep whatever they showed before.
        if (null != statInfo) {
            mTvAllocationCount.setText(getValidString(statInfo.allocation_customer_count));
            mTvSubscribeCount.setText(getValidString(statInfo.subscribe_count));

            // The tip has three cases: an allocation count of exactly "0" gives the no-push
            // message; otherwise a blank or "0" offline count gives the no-offline message;
            // otherwise the formatted tip is filled with offline, per-day and saving-time values.
            if ("0".equals(statInfo.allocation_customer_count)) {
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_push));
            } else {
                if (StringUtil.isEmpty(statInfo.offline_customer_count) || "0".equals(statInfo.offline_customer_count)) {
                    mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_offline));
                } else {
                    mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip, getValidString(statInfo.offline_customer_count), getValidString(statInfo.pre_day_customer_count), getValidString(statInfo.saving_time)));
                }
            }
            mTvTuokeTip.setVisibility(VISIBLE);
        } else {
            mTvTuokeTip.setVisibility(INVISIBLE);
        }

        // Shows the view again after an earlier failure hid it.
        setVisibility(VISIBLE);
    }

    @Override
    public void onFailed() {
        // GONE removes the header from the layout entirely, unlike the INVISIBLE used for the tip.
        setVisibility(GONE);
    }

    /**
     * Returns the placeholder for any value StringUtil.isEmpty rejects; other values pass through
     * unchanged.
     */
    private String getValidString(String info) {
        return StringUtil.isEmpty(info) ? NULL_STR : info;
    }
}
