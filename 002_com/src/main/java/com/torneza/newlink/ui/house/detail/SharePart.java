/*
 * A TextView that also acts as the view for house-detail sharing and for the house card presenter.
 * onShare opens a ShareDialog whose link option asks HouseCardPresent for a card by the project
 * name set in bindData. The card that comes back is sent on through IMHandler, and each share item
 * click is logged through digClick. The presenter is attached in the constructor and detached when
 * the view leaves its window.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.cydetec.common.ui.utils.ToastUtil;

public class SharePart extends TextView implements HouseDetailContract.IShareView, HouseCardContract.View, View.OnAttachStateChangeListener {

    private HouseCardPresent present;
    private String projectName;

    public SharePart(Context context) {
       this(context, null);
    }

    /**
     * The presenter exists from construction, so it is ready before the view is ever attached;
     * detaching happens in onViewDetachedFromWindow.
     */
    public SharePart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnAttachStateChangeListener(this);
        present = new HouseCardPresent();
        present.onAttach(this);
    }

    /**
     * Must be called before a share-link tap for that tap to request a card. With no name set, the
     * tap does nothing.
     */
    public void bindData(String projectName){
        this.projectName = projectName;
    }

    @Override
    public void onShare(ShareDialog.ShareToThirdAppBean bean, ShareDialog.ShareToSmsBean smsBean) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dm_share_layout, null);
        new ShareDialog.Builder()
                .setContext(getContext())
                .setShareBean(bean)
                .setSmsBean(smsBean)
                .setSupportShareLink(true)
                .setContentView(contentView)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        if (!TextUtils.isEmpty(projectName)){
                            present.getHouseCardResponse(projectName);
                        }
                    }
                })
                .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int mode) {
                        digClick(mode);
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onGetShareResultFail(String msg) {
        ToastUtil.toast(LibConfig.getContext(), msg);
    }

    @Override
    public void onGetHouseCardResult(NewHouseCardBean data, String message) {
        // An empty avgPrice is replaced with the undetermined-price string before the card is
        // turned into a message and sent.
        if (TextUtils.isEmpty(data.avgPrice)){
            data.avgPrice  = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        }
        IMHandler.sendNewHouseCard(null,NewHouseMsgBean.valueOf(data));
    }

    /**
     * Maps share modes 0 to 4 and mode 7 to their own click codes. Any other mode, such as 5 or 6,
     * still logs an event, but without one of those codes.
     */
    public static void digClick(int mode) {
        String clickCode = "";
        switch (mode){
            case 0:
                clickCode = "75036";
                break;
            case 1:
                clickCode = "75037";
                break;
            case 2:
                clickCode = "75038";
                break;
            case 3:
                clickCode = "75039";
                break;
            case 4:
                clickCode = "75040";
                break;
            case 7:
                clickCode = "75041";
                break;
            default:
                break;
        }

        DigStatisticsManager.saveClickEventWithAction("newh/detail/dm",new DigActionParams.Builder()
                .put("linkxinfangapp_click",clickCode).build());
    }

    /**
     * Like dismissLoading below, this needs the context to be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void showLoading() {
        ((BaseActivity)getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity)getContext()).dismissLoading();
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * Detaches the presenter when the view leaves its window; onViewAttachedToWindow does nothing
     * in return.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        present.onDetach();
    }
}
