/*
 * Shows the user's performance records as a list whose contents and row layout depend on the
 * selected tab. The tab code starts from the intent's "code" extra and changes when a header tab
 * is clicked, and each change reloads through onLoadingRefresh and getDatas. getDatas requests
 * either the paged tab list or the unpaged finished list. It then updates the declare button, tab
 * bar and card type from the response before handing the rows to the list. getAdapter reads
 * mCurrTab and mCurrCardType, so a rebuilt adapter follows the most recent response.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的业绩
 */
@Route(value = {"lianjialink://xinxuan/performance/deal"})
public class MyPerformanceActivity extends BaseListActivityL implements TabBarLayout.OnClickTabListener, IRefresh {

    //控件需要
    private TextView mBtnDeclare;
    // Header tab bar; it stays hidden until a response carries a non-empty tab list.
    private TabBarLayout mTabBarLayout;

    // 区别点
    private String mCurrTab;
    // Card type from the last paged-list response; it is 0 until the first one arrives, and the
    // finished list never updates it.
    private int mCurrCardType;

    // Both calls are kept so that getDatas and onDestroy can cancel a request still in flight.
    private HttpCall<Result<PerformanceResult>> mListCall;
    private HttpCall<Result<PerformanceFinishedBean>> mFinishedListCall;

    @Override
    protected void initIntentData(Bundle bundle) {
        mCurrTab = bundle.getString("code");
    }

    @Override
    protected View initHeaderChildView() {
        mTabBarLayout = new TabBarLayout(mContext);
        mTabBarLayout.setIndicatorRes(R.drawable.bg_performance_indicator);
        mTabBarLayout.setVisibility(View.GONE);
        mTabBarLayout.setOnClickTabListener(this);
        // The fixed 55dp height is converted to pixels; AbsListView.LayoutParams is the type a
        // list expects for the views it holds, such as this header.
        mTabBarLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 55)));
        mTabBarLayout.setBackgroundResource(R.color.white);
        mTabBarLayout.setDividerDrawable(getResources().getDrawable(R.drawable.vdivider_myperformance));
        mTabBarLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return mTabBarLayout;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myperformance);
        setTitle(R.string.work_my_performace);
        mBtnDeclare = (TextView) findViewByIdExt(R.id.tv_bar_right);
        mBtnDeclare.setVisibility(View.GONE);
        mBtnDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goToOthers(mContext, ReplaceDeclareActivity.class);
            }
        });
    }

    @Override
    protected BaseListAdapter getAdapter() {
		// The finished tab gets year rows. Otherwise PerformanceReportAreaAdapter.isReportArea
		// picks, from tab and card type, between report-area rows and normal rows, and the normal
		// rows also receive this activity as IRefresh.
		if (PerformanceConstant.FINISH.equals(mCurrTab)) {
			return new PerformanceFinishedAdapter(mContext);
		} else if (PerformanceReportAreaAdapter.isReportArea(mCurrTab, mCurrCardType)) {
		    return new PerformanceReportAreaAdapter(mContext, mCurrTab, mCurrCardType);
        } else {
			return new PerformanceWaitExamineNormalAdapter(mContext, mCurrTab, mCurrCardType, this);
		}
    }

    @Override
    protected void getDatas() {

		// Both pending calls are cancelled, because a tab switch can change which of the two
		// requests is used.
		if (mListCall != null) {
			mListCall.cancel();
		}

		if(mFinishedListCall != null) {
			mFinishedListCall.cancel();
		}

		if(!PerformanceConstant.FINISH.equals(mCurrTab)) {

        // Pages hold 20 rows and the offset counts rows, not pages, so page index 2 asks for rows
        // from offset 40.
        mListCall = ApiClient.create(PerformanceApi.class)
                .getPerformanceList(mCurrTab, 20, getPageIndex() * 20);
        mListCall.enqueue(new SimpleCallback<Result<PerformanceResult>>() {
            @Override
            public void onResponse(HttpCall<Result<PerformanceResult>> call, Result<PerformanceResult> result) {

                List<PerformanceResult.PerformanceBean> list = null;
                if (hasData()) {

                    if (result.data.helpDeclarePermission && result.data.helpDeclare != null) {
                            mBtnDeclare.setText(getString(R.string.work_declare_x, result.data.helpDeclare.text, result.data.helpDeclare.count));
                            mBtnDeclare.setVisibility(View.VISIBLE);
                        } else {
                            mBtnDeclare.setVisibility(View.GONE);
                        }

                    // Saved before initAdapter below, so a rebuilt adapter is chosen with this
                    // response's card type.
                    mCurrCardType = result.data.cardType;
                    if (CollectionUtil.isNotEmpty(result.data.tabList)) {
                        // The default is only set while nothing is selected, so the intent's tab
                        // is highlighted on first load and a later user choice is kept.
                        if (mTabBarLayout.getCurrValue() == null) {
                            mTabBarLayout.setDefaultValue(mCurrTab);
                        }
                        mTabBarLayout.setData(result.data.tabList);
                        mTabBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTabBarLayout.setVisibility(View.GONE);
                    }
                    // A null voList yields an empty list and leaves the total size untouched; when
                    // hasData() is false, list stays null and null is passed to setDatas.
                    if (result.data.voList != null) {
                        setTotalSize(result.data.total);
                        list = result.data.voList;
                    } else {
                        list = new ArrayList<>();
                    }
                }

                // On refresh the adapter is rebuilt, which lets a tab or card-type change switch
                // between the row layouts.
                if (isRefresh) {
                    initAdapter();
                }

                setDatas(list);
            }
        });

		} else {

				// This request takes no paging parameters, so each call asks for the whole
				// finished list.
				mFinishedListCall = ApiClient.create(PerformanceApi.class)
					.getPerformanceFinishedList();

				mFinishedListCall.enqueue(new SimpleCallback<Result<PerformanceFinishedBean>>() {
					@Override
					public void onResponse(HttpCall<Result<PerformanceFinishedBean>> call, Result<PerformanceFinishedBean> result) {

						if (hasData()) {

							if (result.data.helpDeclarePermission && result.data.helpDeclare != null) {
								mBtnDeclare.setText(getString(R.string.work_declare_x, result.data.helpDeclare.text, result.data.helpDeclare.count));
								mBtnDeclare.setVisibility(View.VISIBLE);
							} else {
								mBtnDeclare.setVisibility(View.GONE);
							}

							if (CollectionUtil.isNotEmpty(result.data.tabList)) {
								if (mTabBarLayout.getCurrValue() == null) {
									mTabBarLayout.setDefaultValue(mCurrTab);
								}
								mTabBarLayout.setData(result.data.tabList);
								mTabBarLayout.setVisibility(View.VISIBLE);
							} else {
								mTabBarLayout.setVisibility(View.GONE);
							}

							List<PerformanceFinishedBean.YearPerformanceBean> list = new ArrayList<>();
							if (result.data.list != null && result.data.list.size() > 0) {
								list = result.data.list;

								// Each year row gets the response-level actionType, which the
								// finished adapter passes on to its month rows.
								for(PerformanceFinishedBean.YearPerformanceBean bean:list){
									bean.actionType = result.data.actionType;
								}
							}

							if (isRefresh) {
								initAdapter();
							}

							// Unlike the paged branch, this branch reaches setDatas only when
							// hasData() is true.
							setDatas(list);

						}
					}
				});
			}

    }

    @Override
    public void onClickTab(TabBarLayout.TabDataSet data, boolean isSelected) {
        mCurrTab = data.getValue();
        onLoadingRefresh();
    }

    @Override
    public void onCallRefresh() {
        // Lets the normal-rows adapter, which holds this activity, reload the list.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListCall != null) {
            mListCall.cancel();
        }
        if(mFinishedListCall != null) {
            mFinishedListCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK reloads the list; neither the request code nor the
        // returned data is read.
        if (resultCode == RESULT_OK) {
            onLoadingRefresh();
        }
    }

}
