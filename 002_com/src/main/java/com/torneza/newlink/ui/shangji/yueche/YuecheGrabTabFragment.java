package com.torneza.newlink.ui.shangji.yueche;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.ui.shangji.model.YuecheBean;

/** A list tab of the car-viewing grab screen whose presenter lives as long as the tab. */
public abstract class YuecheGrabTabFragment<P extends HttpPresenter<?>> extends BaseListFragment<YuecheBean> {
    protected P mPresenter;

    public void refreshPage() {
        loadingRefresh();
    }

    public void showLoading() {
    }

    public void dismissLoading() {
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }
}
