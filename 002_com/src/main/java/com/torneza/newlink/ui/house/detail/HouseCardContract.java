/*
 * Contract between the house card screen and its presenter: the presenter fetches a card by
 * project id and reports either the data or an error message.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;

public interface HouseCardContract {

    interface View extends BaseView {
        void onGetHouseCardResult(NewHouseCardBean data, String msg);
    }

    interface Present extends BasePresenter<View> {
        void getHouseCardResponse(String projectId);
    }
}
