/*
 * Loads a new-house block's detail, sends follow or unfollow requests, and fetches share data for
 * the block. Detail results go through the base load presenter. Follow results go to a view
 * attached by attachFollowView. Share results go to a view attached by attachShareView. A
 * successful share response is turned into two share beans, one for third-party apps and one for
 * SMS, which are handed to the share view together.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseLoadPresent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.house.model.NewHouseResblockShareInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class HouseDetailPresent extends BaseLoadPresent<NewHouseResBlockDetailBean, HouseDetailContract.View> implements HouseDetailContract.Present {
    /**
     * Read without a null check when the follow response arrives, so it must be attached before
     * follow() is called.
     */
    private HouseDetailContract.IFollowView iFollowView;
    /**
     * Read without a null check in the share callback and in createShareBean, so attachShareView
     * must precede getShareResponse.
     */
    private HouseDetailContract.IShareView iShareView;

    public void attachFollowView(HouseDetailContract.IFollowView view) {
        iFollowView = view;
    }

    public void attachShareView(HouseDetailContract.IShareView view) {
        iShareView = view;
    }

    @Override
    public void getHouseResponse(String resblockId) {
        // Uses the single-argument enqueue, so no handler in this class reads the detail response.
        enqueue(ApiClient.create(HouseApi.class).getHousesDetailResult(resblockId));
    }

    @Override
    public void follow(String resblockId, final boolean follow) {
        // The boolean is sent as 1 for follow and 0 for unfollow.
        enqueue(ApiClient.create(HouseApi.class).followResblock(resblockId, follow ? 1 : 0), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (isSuccess()) {
                    // A null message tells the view the request succeeded; the requested state is
                    // reported either way.
                    iFollowView.updateFollowState(follow, null);
                } else {
                    // The default text is chosen by direction, meaning "follow failed" or
                    // "unfollow failed".
                    iFollowView.updateFollowState(follow, Result.getErrorMsg(response, follow ? "关注失败" : "取消关注失败"));
                }
            }
        }, true);
    }

    @Override
    public void getShareResponse(String resblockId) {
        enqueue(ApiClient.create(HouseApi.class).getNewHouseResblockShareResponse(resblockId),
                new SimpleCallback<Result<NewHouseResblockShareInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> response) {
                        // The bean is built only when the response carries data; otherwise the
                        // view gets an error text with a generic "failed to get data" default.
                        if (hasData()) {
                            createShareBean(response.data);
                        } else {
                            iShareView.onGetShareResultFail(Result.getErrorMsg(response, "获取数据失败"));
                        }
                    }
                }, true);
    }

    private void createShareBean(NewHouseResblockShareInfo model) {
        ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean();
        // Name and property type joined by one space, e.g. "Sunny Court" and "Residential" give
        // "Sunny Court Residential".
        shareToThirdAppBean.mTitle = StringUtil.trim(model.resblockName) + " " + StringUtil.trim(model.propertyType);
        // TextUtils.isEmpty also covers null, so mImageUrl keeps the bean's default in both cases.
        if (!TextUtils.isEmpty(model.imageUrl)) {
            shareToThirdAppBean.mImageUrl = model.imageUrl;
        }
        shareToThirdAppBean.mWebUrl = model.DMUrl;
        String avgPrice;
        // A zero or negative average price shows the "undetermined" text with no unit; a positive
        // price shows the formatted number followed by the unit string.
        if (model.avgPrice <= 0) {
            avgPrice = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        } else {
            avgPrice = StringUtil.trimPointer(String.valueOf(model.avgPrice)) + LibConfig.getResources().getString(R.string.share_dm_price_unit);
        }
        // Description is the price text and area range on one line, then the location on a second
        // line.
        shareToThirdAppBean.mDesc = avgPrice + " " + StringUtil.trim(model.areaRange)
                + "\n" + StringUtil.trim(model.location);

        ShareDialog.ShareToSmsBean shareToSmsBean = new ShareDialog.ShareToSmsBean();
        // The SMS text is the title, the district, the price text, the web URL and then the
        // from_cydetec string.
        shareToSmsBean.mSmsString = shareToThirdAppBean.mTitle + " " + StringUtil.trim(model.districtName) + " "
                + avgPrice
                + shareToThirdAppBean.mWebUrl
                + LibConfig.getResources().getString(R.string.from_cydetec);
        // The mini-program key and path are set only when wxProgram is present and are left at
        // their defaults otherwise.
        if (model.wxProgram != null) {
            shareToThirdAppBean.miniProgramKey = model.wxProgram.accessKey;
            shareToThirdAppBean.miniProgramPath = model.wxProgram.page;
        }
        iShareView.onShare(shareToThirdAppBean, shareToSmsBean);
    }

}
