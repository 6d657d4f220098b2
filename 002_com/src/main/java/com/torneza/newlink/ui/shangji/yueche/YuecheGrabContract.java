/*
 * Groups three presenter/view pairs, one for each list. Each presenter interface is typed on its
 * view through BasePresenter, and each view receives list data plus an error-state toggle. The
 * waiting and own-grab views also receive maps keyed by integer id holding YuecheBean records
 * whose countdowns they redraw, while the history pair only pages through a list.
 */
package com.torneza.newlink.ui.shangji.yueche;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;

import java.util.Map;

/**
 * 接口
 */
public interface YuecheGrabContract {

    interface BeingGrabPresenter extends BasePresenter<BeingGrabView>{
        //请求等待抢单列表
        void requestBeingGrabList();
        //请求抢单
        void requestGrab(int chanceId ,int chanceType);
    }

    interface BeingGrabView extends BaseView{
        //更新等待抢单列表数据
        void setBeingGrabData(YuecheListBean data ,Map<Integer,YuecheBean> grabRecordData);
        void grabState(int state,String warningMsg);
        //显示加载错误
        void showErrorState(boolean isShow);
        void updateGrabItemCountDownTime(Map<Integer,YuecheBean> grabRecordData);
    }

    interface HistoryGrabPresenter extends BasePresenter<HistoryGrabView>{
        /**
         * The caller passes paging as a page number and size; the own-grab list takes the same
         * pair plus a showDialog flag.
         */
        void requestHistoryGrabList(int currentPage ,int pageSize);
    }

    interface HistoryGrabView extends BaseView{
        //更新历史抢单列表数据
        void setHistoryGrabData(YuecheListBean data);

        //显示加载错误
        void showErrorState(boolean isShow);
    }

    interface OwnerGrabPresenter extends BasePresenter<OwnerGrabView>{

        /**
         * Takes its ids as one String, unlike the int ids used by the other requests.
         */
        void requestCheckRecordState(String chanceIds);
        //请求本人抢单列表
        void requestOwnerGrabList(int currentPage ,int pageSize,boolean showDialog);
        //请求抢单转私客
        void requestAddPrivateCustomer(int chanceId);
        void requestCheckReCallState(int chanceId);
    }

    interface OwnerGrabView extends BaseView{
        void setOwnerGrabData(YuecheListBean data ,Map<Integer,YuecheBean> grabRecordData);
        void refreshCurrentList();
        void showErrroState(boolean isShow);
        void updateOwnerGrabCountDownTime(Map<Integer,YuecheBean> grabRecordData);
    }
}
