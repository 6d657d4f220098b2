/*
 * Shares a house listing from its detail data. shareHouse builds the link, image, title and
 * message texts, then opens a ShareDialog for third-party apps and SMS. Choosing the link option
 * sends the house as a card into the in-app chat through shareToIM.
 */
package com.torneza.im.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.IntentUtils;

public class ShareHelper {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void shareHouse(final Activity activity, final HouseDetailInfoVo item) {
        // Without a detail URL there is nothing to share, so a toast is shown and no dialog opens.
        if (item == null || TextUtils.isEmpty(item.mUrl)) {
            ToastUtil.toast(R.string.share_unavailable);
            return;
        }

        // The link carries the logged-in agent's id, read from the stored login info.
        String url = UriUtil.getUriAgentHouseWapNew(item.mUrl, BaseSharedPreferences.getLoginResultInfo().id);
        String imgUrl = UriUtil.getImageUrl(item.img, 150, 150);
        String title = item.resblockName;
        String contentOfWachat = getShareContent(item);
        String contentOfSms = getSmsShareContent(item);

        ShareDialog.ShareToThirdAppBean appBean = new ShareDialog.ShareToThirdAppBean(
                title, contentOfWachat, url, imgUrl, null
        );

        ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean(contentOfSms);

        new ShareDialog(activity, appBean, smsBean, new ShareDialog.OnLinkShareClickListener() {
            @Override
            public void onLinkShare(ShareDialog dialog) {
                shareToIM(activity, item);
            }
        }).show();
    }

    private static void shareToIM(Context context, HouseDetailInfoVo data) {
        HouseCardBean card = data.makeHouseCardBean();
        Bundle b = new Bundle();
        // The card travels as JSON under "content", with MSG_TYPE 1, to the chat-user picker.
        b.putString("content", DataUtil.mGson.toJson(card));
        b.putInt(ChatMsgCardDelegate.MSG_TYPE, 1);
        IntentUtils.goToActivity(context, ChooseChatUserActivity.class, b);
    }

    private static String getSmsShareContent(HouseDetailInfoVo item) {
        StringBuffer content = new StringBuffer();
        // Builds comma-separated parts; a sale (delType 1) gets name, room, area in ㎡, average
        // price in 元/㎡ and total in 万, then the face, with area and total truncated to int.
        content.append(item.resblockName).append(",").append(item.roomCn).append(",").append((int) item.area +
                "㎡").append(",");
        if (item.delType == 1) {
            content.append(item.avgPrice + "元/㎡").append(",");
        }
        content.append((int) item.totalPrice + (item.delType == 1 ? "万" : "元/月")).append(",").append(item.face);

        String url;
        // Falls back to the id-based link when no detail URL is set.
        if (TextUtils.isEmpty(item.mUrl)) {
            url = UriUtil.getUriAgentHouseWap(item.id, item.delType, BaseSharedPreferences.getLoginResultInfo().id);
        } else {
            url = UriUtil.getUriAgentHouseWapNew(item.mUrl, BaseSharedPreferences.getLoginResultInfo().id);
        }

        return StringUtil.getFromHtmlString(UIUtils.getString(R.string.house_sms_share_content),
                content.toString(), url).toString();

    }

    private static String getShareContent(HouseDetailInfoVo item) {
        // Picks the sale or rental template by delType 1 and fills it with the name, room, area
        // and price, the price in 万 for a sale and 元/月 otherwise.
        String content = UIUtils.getString(item.delType == 1 ? R.string.sell_house_share_content
                : R.string.rent_house_share_content);

        String price = (int) item.totalPrice + (item.delType == 1 ? "万" : "元/月");
        return StringUtil.getFromHtmlString(content, item.resblockName, item.room, (int) item.area + "㎡", price).toString();
    }

}
