/*
 * Contract between the house detail screen and its presenter. View receives the loaded detail
 * bean, and Present loads the detail, toggles follow and fetches share data. The narrower
 * IFollowView and IShareView receive the follow and share results separately.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.IBaseLoadView;
import com.torneza.newlink.libbase.base.IBaseView;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;

public interface HouseDetailContract {
    interface View extends IBaseLoadView<NewHouseResBlockDetailBean> {
    }

    interface Present extends BasePresenter<View> {
        void getHouseResponse(String projectId);

        /**
         * HouseDetailBottomPart passes true here when the project is not yet followed, so the flag
         * carries the requested state.
         */
        void follow(String projectId, boolean isAlreadyFollow);
        //获取分享结果
        void getShareResponse(String projectId);
    }

    interface IFollowView extends IBaseView {
        /**
         * HouseDetailBottomPart treats a non-null msg as a failure and keeps its current state.
         */
        void updateFollowState(boolean isAlreadyFollow, String msg);
    }
    interface IShareView extends IBaseView {
        //获取分享结果
        void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppModel, ShareDialog.ShareToSmsBean shareToSmsModel);
        //获取分享结果失败
        void onGetShareResultFail(String msg);
    }
}
