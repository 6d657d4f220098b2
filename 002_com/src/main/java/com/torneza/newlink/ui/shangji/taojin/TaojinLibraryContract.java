/*
 * Declares the two interfaces that link the library screen and its presenter: the presenter takes
 * list, grab, contact-check and add-customer requests, and the view receives lists, grab results,
 * counts, countdown updates and failures.
 */
package com.torneza.newlink.ui.shangji.taojin;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;

import java.util.Map;

public class TaojinLibraryContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Loads the waiting list; there is no paging here, only a silent flag.
         */
        void requestTaojinBeingDataList(boolean isSilence);

        void requestTaojinHistoryDataList(int pageSize, int offset);

        void requestTaojinMineDataList(int pageSize, int offset);

        void grabGoldRequest(int position, int id);

        void requestCheckRecallStatus(int phoneNo, int type, int ipcSource, String remarkType, String firstHouseInfo, String secondHouseInfo);

        void requestAddCustomer(String chanceId);
    }

    interface View extends BaseView {

        /**
         * type is the tab index the request was made for, which lets the view drop stale results.
         */
        void onResponseSuccess(TaojinListBean chanceListBean, int type);

        /**
         * Carries the list together with a map of local entries keyed by integer, which the view
         * hands to its adapter.
         */
        void onGrabResponseSuccess(TaojinListBean chanceListBean, int requestType, Map<Integer, TaojinBean> localDatas);

        /**
         * A result of 1 is treated as success by the view.
         */
        void grabResponseSuccess(int result);

        void refreshTaojinCount(int count);

        void refreshItemCountDownTime(Map<Integer, TaojinBean> localData);

        void onResponseFail(boolean isSilence);

        void refreshCurrentTab();
    }
}
