/*
 * Shows the paged list of historical grab records, joining BaseListFragment's paging with a
 * YuecheHistoryGrabPresenter. init creates the presenter, attaches this fragment as its view and
 * adds spacing between items; buildRequest then asks the presenter for one page using the base
 * class's page size and offset. The presenter answers through setHistoryGrabData or
 * showErrorState, which pass on to setDatas or error in the base class. refreshPage lets outside
 * code trigger the base class's refresh load.
 */
package com.torneza.newlink.ui.shangji.yueche.history;

import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class YuecheHistoryGrabFragment extends BaseListFragment implements YuecheGrabContract.HistoryGrabView {
    private YuecheHistoryGrabPresenter mHistoryGrabPresenter;

    public static YuecheHistoryGrabFragment getInstance() {
        YuecheHistoryGrabFragment grabFragment = new YuecheHistoryGrabFragment();
        return grabFragment;
    }

    @Override
    protected void init(View contentView) {
        //历史抢约
        mHistoryGrabPresenter = new YuecheHistoryGrabPresenter();
        mHistoryGrabPresenter.onAttach(this);
        ListItemDecoration itemDecoration = new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mActivity, 10f))
                .build();
        getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    protected BaseListPageAdapter getAdapter() {
        YuecheHistoryGrabAdapter grabAdapter = new YuecheHistoryGrabAdapter();
        return grabAdapter;
    }

    @Override
    public void buildRequest() {
        //抢约列表请求
        mHistoryGrabPresenter.requestHistoryGrabList(getPageSize(), getOffset());
    }

    @Override
    public void setHistoryGrabData(YuecheListBean yuecheListBean) {
        //历史抢约列表
        List<YuecheBean> list = yuecheListBean.list;
        // A response whose list is null calls neither setDatas nor error, so the list keeps
        // whatever it showed before.
        if (list != null) {
            setDatas(list, yuecheListBean.more);
        }
    }

    @Override
    public void showErrorState(boolean isNetwork) {
        error(isNetwork);
    }

    public void refreshPage(){
        loadingRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
