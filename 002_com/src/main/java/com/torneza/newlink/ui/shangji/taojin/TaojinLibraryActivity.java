/*
 * Shows a three-tab list (waiting, history, mine) and hands all loading and grab work to a
 * presenter that it attaches in init and detaches in onDestroy. The base list class calls
 * buildRequest, which picks the presenter request by the current tab index. Presenter callbacks
 * come back tagged with that same index, and results for a tab the user has already left are
 * dropped. The waiting tab loads without paging and receives countdown updates from the presenter.
 * The history and mine tabs page by size and offset and reload on every resume. mCanGrab stops
 * further grab requests from being sent until a success or failure dialog resets it.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.Map;

@Route("lianjialink://xinxuan/panning/waitgrablist")
public class TaojinLibraryActivity extends BaseListActivity<TaojinBean> implements OnTabSelectListener, TaojinLibraryContract.View,
        TaojinAdapter.OnItemEventListener {
    /**
     * These indices serve as the tab position, the adapter type and the request type that
     * presenter callbacks echo back, so they must follow the order of the tab entries added in
     * init.
     */
    public final static int GRAB_TYPE_WAIT = 0;
    public final static int GRAB_TYPE_HISTORY = 1;
    public final static int GRAB_TYPE_MINE = 2;

    @BindView(R.id.taojin_tablayout_fl)
    FrameLayout mTaojinTabLayoutFl;
    @BindView(R.id.taojin_tablayout_ctl)
    CommonTabLayout mTaojinTabLayout;
    @BindView(R.id.taojin_tablayout_divider)
    View mTabLayoutDivider;
    private TaojinAdapter mTaojinAdapter;
    private TaojinLibraryPresenter mTaojinLibraryPresenter;
    /**
     * Starts at 0, the waiting tab, matching the adapter type set in getAdapter.
     */
    private int mCurrentTabIndex;
    /**
     * Cleared when a grab is sent and set back only by the success or failure dialog, so taps in
     * between send nothing.
     */
    private boolean mCanGrab = true;
    /**
     * Set when switching to the waiting tab so that only the next buildRequest asks for a silent
     * load and clears the adapter's holder data.
     */
    private boolean mIsChangeTabRequest;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_taojin_library_layout);
        setTitle(R.string.taojin_activity_title);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListPageAdapter<TaojinBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        // The adapter field is created here; most methods below use it without a null check, so
        // they rely on this having run.
        mTaojinAdapter = new TaojinAdapter();
        mTaojinAdapter.setType(GRAB_TYPE_WAIT);
        mTaojinAdapter.setOnEventListener(this);
        return mTaojinAdapter;
    }

    @Override
    protected void init() {
        // Every request below goes through this instance, which is detached again in onDestroy.
        mTaojinLibraryPresenter = new TaojinLibraryPresenter();
        mTaojinLibraryPresenter.onAttach(this);
        mTaojinTabLayout.setOnTabSelectListener(this);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        //初始化时显示0，之后会刷新
        customTabEntities.add(new TextTabEntity(getString(R.string.taojing_loading_tab_default)));
        customTabEntities.add(new TextTabEntity(getString(R.string.taojing_history_tab)));
        customTabEntities.add(new TextTabEntity(getString(R.string.taojing_mine_tab)));
        // Entries are added in index order, so tabs 0, 1 and 2 line up with the GRAB_TYPE
        // constants; refreshTaojinCount later rewrites the title of tab 0.
        mTaojinTabLayout.setTabData(customTabEntities);

        // 10 dp is converted to pixels for the current screen, e.g. 30 px at a density of 3.
        ListItemDecoration decoration =
                new ListItemDecoration.Builder()
                        .space(DensityUtil.dip2px(mContext, 10))
                        .build();
        getListDelegate().getRecyclerView().addItemDecoration(decoration);

        // The tab strip's background and divider follow the app theme: the title colour with no
        // divider, or white with the divider shown.
        if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link) {
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_title));
            mTabLayoutDivider.setVisibility(View.GONE);
        } else {
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mTabLayoutDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the history and mine tabs reload on resume; the waiting tab keeps its current list.
        if (mCurrentTabIndex != GRAB_TYPE_WAIT) {
            getListDelegate().loadingRefresh();
        }
    }

    @Override
    public void buildRequest() {
        // The waiting tab is requested without page size or offset; the flag decides whether the
        // load is silent.
        if (mCurrentTabIndex == GRAB_TYPE_WAIT) {
            // The flag is consumed at once so later loads of the same tab are not silent.
            if (mIsChangeTabRequest) {
                mIsChangeTabRequest = false;
                mTaojinLibraryPresenter.requestTaojinBeingDataList(true);
                mTaojinAdapter.resetHolderListData();
            } else {
                mTaojinLibraryPresenter.requestTaojinBeingDataList(false);
            }
        } else if (mCurrentTabIndex == GRAB_TYPE_HISTORY) {
            // History and mine load page by page from the list delegate's current size and offset.
            mTaojinLibraryPresenter.requestTaojinHistoryDataList(getPageSize(), getOffset());
        } else {
            mTaojinLibraryPresenter.requestTaojinMineDataList(getPageSize(), getOffset());
        }
    }

    @Override
    public void grabResponseSuccess(int result) {
        // The result can arrive after the screen has started closing; no dialog is shown then.
        if (isFinishing()) {
            return;
        }
        // A result of 1 means the grab succeeded; any other value goes down the failure path.
        if (result == 1) {
            showGrabSuccessDialog();
        } else {
            showGrabFailureDailog();
        }
        dismissLoading();
    }

    @Override
    public void onGrabResponseSuccess(TaojinListBean chanceListBean, int type, Map<Integer, TaojinBean> localData) {
        // Responses for a tab the user has already left are ignored.
        if (mCurrentTabIndex != type) {
            return;
        }
        // The old holder data is cleared before the new local map is set, so no countdown state
        // from the previous list carries over.
        mTaojinAdapter.resetHolderListData();
        mTaojinAdapter.setLocalDatas(localData);
        setDatas(chanceListBean.list, chanceListBean.more);
    }

    private void showGrabSuccessDialog() {
        final MyAlertDialog mGrabSuccessDialog = new MyAlertDialog(mContext)
                .setIcon(R.drawable.icon_dialog_success)
                .setSubTitle(R.string.taojin_success)
                .setMessage(R.string.taojin_success_desc);
        mGrabSuccessDialog.setCanceledOnTouchOutside(false);
        // Checked again right before show, since showing a dialog on a finishing activity is not
        // allowed.
        if (isFinishing()) {
            return;
        }
        mGrabSuccessDialog.show();
        // After 2000 ms the mine tab is selected; onTabSelect is called directly as well, so the
        // list type and data follow the indicator, then the dialog closes and grabbing is enabled
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTaojinTabLayout.setCurrentTab(GRAB_TYPE_MINE);
                onTabSelect(GRAB_TYPE_MINE);
                mGrabSuccessDialog.dismiss();
                mCanGrab = true;
            }
        }, 2000);
    }

    private void showGrabFailureDailog() {
        MyAlertDialog grabFailureDialog = new MyAlertDialog(mContext)
                .setIcon(R.drawable.icon_dialog_failure)
                .setSubTitle(R.string.taojin_failure)
                .setMessage(R.string.taojin_failure_desc)
                .setNegativeButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the button moves the user to the history tab and re-enables
                        // grabbing.
                        mTaojinTabLayout.setCurrentTab(GRAB_TYPE_HISTORY);
                        onTabSelect(GRAB_TYPE_HISTORY);
                        dialog.dismiss();
                        mCanGrab = true;
                    }
                });
        // Touching outside the dialog does not close it, so it cannot be dismissed that way
        // without the button's tab switch and the mCanGrab reset.
        grabFailureDialog.setCanceledOnTouchOutside(false);
        if (isFinishing()) {
            return;
        }
        grabFailureDialog.show();
    }

    @Override
    public void onResponseSuccess(TaojinListBean chanceListBean, int type) {
        if (mCurrentTabIndex != type) {
            return;
        }
        setDatas(chanceListBean.list, chanceListBean.more);
    }

    @Override
    public void refreshTaojinCount(int taojinCount) {
        // The count is formatted into tab 0's title, replacing the placeholder set in init.
        mTaojinTabLayout.getTitleView(0).setText(getString(R.string.taojing_loading_tab, taojinCount));
    }

    @Override
    public void refreshItemCountDownTime(Map<Integer, TaojinBean> datas) {
        // Countdown pushes are ignored when another tab is shown, because the adapter is then
        // showing rows of a different type.
        if (mTaojinAdapter != null && mCurrentTabIndex == GRAB_TYPE_WAIT) {
            mTaojinAdapter.notifyCountDownTime(datas);
        }
    }

    @Override
    public void onResponseFail(boolean isSilence) {
        // isSilence is passed to the base error handling unchanged.
        error(isSilence);
    }

    @Override
    public void refreshCurrentTab() {
        // The presenter can force a visible reload of whichever tab is current.
        getListDelegate().loadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown.
        mTaojinLibraryPresenter.onDetach();
    }

    @Override
    public void onGrabEvent(int position, int chanceId) {
        // A grab request is sent only while no earlier grab is still waiting for its result
        // dialog.
        if (mCanGrab) {
            showLoading();
            mCanGrab = false;
            mTaojinLibraryPresenter.grabGoldRequest(position, chanceId);
        }
    }

    @Override
    public void onPhoneContactEvent(int phoneNo) {
        // The second argument marks this as the phone path (2) rather than the IM path (1); the
        // text arguments are empty.
        mTaojinLibraryPresenter.requestCheckRecallStatus(phoneNo, 2, 1, "", "", "");
    }

    @Override
    public void onIMContactEvent(int type, String firstHouseInfo, String secondHouseInfo, String thirdHosueInfo) {
        mTaojinLibraryPresenter.requestCheckRecallStatus(type, 1, 1, firstHouseInfo, secondHouseInfo, thirdHosueInfo);
    }

    @Override
    public void addPrivateCustomer(int position) {
        // The value named position is sent, as a string, as the presenter's chanceId argument.
        mTaojinLibraryPresenter.requestAddCustomer(String.valueOf(position));
    }

    @Override
    public void markInvalid(int position, int chanceId) {
        // MarkInvalidationActivity reads invalid_type, chance_type and chance_id from these
        // extras; both ids are sent as strings.
        Bundle bundle = new Bundle();
        bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_TAOJIN);
        bundle.putString("chance_type", String.valueOf(position));
        bundle.putString("chance_id", String.valueOf(chanceId));
        IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, bundle);
    }

    @Override
    public void onTabSelect(int position) {
        // Selecting the tab that is already current does nothing.
        if (mCurrentTabIndex != position) {
            mCurrentTabIndex = position;
            mTaojinAdapter.setType(position);
            // The waiting tab reloads silently and flags buildRequest; the other tabs use a
            // visible refresh.
            if (position == GRAB_TYPE_WAIT) {
                mIsChangeTabRequest = true;
                getListDelegate().silenceRefresh();
            } else {
                getListDelegate().refresh();
            }
        }
    }

    /**
     * Reselecting a tab is deliberately a no-op.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
