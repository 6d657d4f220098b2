/*
 * Pairs the house-card presenter with its view. The presenter takes a card request and answers
 * through the view with either a non-null card or an error text to show.
 */
package com.torneza.newlink.ui.house.wap;

import android.support.annotation.NonNull;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.ui.house.model.request.NewHouseCardRequest;

public interface HouseWapContract {

    interface Present extends BasePresenter<View>{
        void getHouseCardResponse(NewHouseCardRequest request);
    }

    interface View extends BaseView{

        void onGetHouseCardResponse(@NonNull NewHouseCardBean house);

        void toastError(String error);
    }

}
