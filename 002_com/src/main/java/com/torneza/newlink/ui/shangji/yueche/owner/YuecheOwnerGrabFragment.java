/*
 * Pages through the agent's grabbed chances. The adapter redraws their countdowns each time the
 * presenter ticks, and the presenter can ask for a reload after a recall check.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabTabFragment;

import java.util.Map;

/**
 * The "mine" tab of the car-viewing grab screen: the chances this agent grabbed, paged.
 */
public class YuecheOwnerGrabFragment extends YuecheGrabTabFragment<YuecheOwnerGrabPresenter> implements YuecheGrabContract.OwnerGrabView {
    private YuecheOwnerGrabAdapter mGrabAdapter;

    public static YuecheOwnerGrabFragment getInstance() {
        return new YuecheOwnerGrabFragment();
    }

    @Override
    protected void init(View contentView) {
        // The activity serves as the presenter's context for toasts and for opening screens.
        mPresenter = new YuecheOwnerGrabPresenter(mActivity);
        mPresenter.onAttach(this);
        mGrabAdapter.setPresenter(mPresenter);
    }

    @Override
    protected BaseListPageAdapter<YuecheBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        mGrabAdapter = new YuecheOwnerGrabAdapter();
        return mGrabAdapter;
    }

    @Override
    public void buildRequest() {
        mPresenter.requestOwnerGrabList(getPageSize(), getOffset(), false);
    }

    @Override
    public void setOwnerGrabData(YuecheListBean data, Map<Integer, YuecheBean> grabRecordData) {
        // Offset 0 means a first page or a refresh, so old holders are dropped; later pages keep
        // them.
        if (getOffset() == 0) {
            mGrabAdapter.resetHolders();
        }
        mGrabAdapter.setLocalRecordData(grabRecordData);
        // A null list leaves the shown data and the paging state unchanged.
        if (data.list != null) {
            setDatas(data.list, data.more);
        }
    }

    @Override
    public void refreshCurrentList() {
        // Called by the presenter when the recall check does not return status 1.
        refreshPage();
    }

    @Override
    public void showErrroState(boolean isNetwork) {
        error(isNetwork);
    }

    @Override
    public void updateOwnerGrabCountDownTime(Map<Integer, YuecheBean> grabRecordData) {
        mGrabAdapter.updateOwnerCountDownTime(grabRecordData);
    }

}
