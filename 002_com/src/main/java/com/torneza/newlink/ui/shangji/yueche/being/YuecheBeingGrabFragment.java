/*
 * Shows the waiting chances as one page. The presenter loads them and keeps their countdowns, the
 * adapter redraws them on each tick, and the list size goes to the activity's tab count. After
 * every grab attempt the result is toasted and the list reloads.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabTabFragment;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.Map;

/**
 * The waiting tab of the car-viewing grab screen: the chances still to grab, with their
 * countdowns; its count goes into the tab title.
 */
public class YuecheBeingGrabFragment extends YuecheGrabTabFragment<YuecheBeingGrabPresenter> implements YuecheGrabContract.BeingGrabView {
    /**
     * Set only by getInstance, so a fragment made any other way has no activity to report the
     * count to.
     */
    private YuecheGrabActivity mGrabActivity;
    private YuecheBeingGrabAdapter mGrabAdapter;

    public static YuecheBeingGrabFragment getInstance(YuecheGrabActivity activity) {
        YuecheBeingGrabFragment fragment = new YuecheBeingGrabFragment();
        fragment.mGrabActivity = activity;
        return fragment;
    }

    @Override
    protected void init(View contentView) {
        mPresenter = new YuecheBeingGrabPresenter();
        mPresenter.onAttach(this);
        // The adapter shares the presenter created here, which the base class detaches in
        // onDestroy.
        mGrabAdapter.setPresenter(mPresenter);
    }

    @Override
    protected BaseListPageAdapter<YuecheBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        mGrabAdapter = new YuecheBeingGrabAdapter();
        return mGrabAdapter;
    }

    @Override
    public void buildRequest() {
        mPresenter.requestBeingGrabList();
    }

    @Override
    public void setBeingGrabData(YuecheListBean data, Map<Integer, YuecheBean> grabRecordData) {
        // Holders are cleared before the new list is bound. The countdown map is the presenter's
        // own map, which its tick changes in place every second.
        mGrabAdapter.resetHolderList();
        mGrabAdapter.setLocalRecordData(grabRecordData);
        // The whole list arrives in one response, so no further page is offered.
        setDatas(data.list, false);
        if (mGrabActivity != null) {
            mGrabActivity.updateGrabCount(data.list == null ? 0 : data.list.size());
        }
    }

    @Override
    public void grabState(int state, String warningMsg) {
        // Only state 1 counts as success. Anything else shows the server's warning, or the generic
        // failure text when the warning is empty.
        if (state == 1) {
            ToastUtil.toast(mActivity, R.string.taojin_success);
        } else {
            ToastUtil.toast(mActivity, TextUtils.isEmpty(warningMsg) ? getString(R.string.taojin_failure) : warningMsg);
        }
        refreshPage();
    }

    @Override
    public void showErrorState(boolean isNetwork) {
        error(isNetwork);
    }

    @Override
    public void updateGrabItemCountDownTime(Map<Integer, YuecheBean> grabRecordData) {
        mGrabAdapter.updataGrabCountDownTime(grabRecordData);
    }

}
