/*
 * Shows a non-cancelable dialog that shares a scheduled house-viewing appointment by WeChat web
 * page, by in-app chat card or by SMS. The appointment comes from two objects handed to the
 * constructor: the server reply (share URL, broker and customer data) and the submitted form
 * (times, address, house ids). Each click handler builds its message from these through the shared
 * time and text helpers, then the dialog is dismissed. The chat and SMS paths cast the stored
 * context to BaseActivity, so the dialog must be created from one.
 */
package com.torneza.ui.app.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.torneza.im.R;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowVo;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ContactUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ShareUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.Date;

@SuppressLint("ValidFragment")
public class ConfirmShareDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Host context; cast to BaseActivity when opening chat or SMS screens.
     */
    private Context mContext;
    private BookShowVo shareData;
    private BookShowCreateForm requestInfo;
    /**
     * Fixed image URL used as the WeChat share thumbnail.
     */
    private static final String SHARE_PIC = "http://static1.mobile.example/link/bookshow/img/icon_yuedaikan.png";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves all three fields null, so every share branch that checks shareData shows the
     * share-failed toast.
     */
    public ConfirmShareDialog() {
    }

    public ConfirmShareDialog(Context context, BookShowVo shareData, BookShowCreateForm requestInfo) {
        this.mContext = context;
        this.shareData = shareData;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user can only leave through the close button or by picking a share target.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_dialog_confir_share, null);
        view.findViewById(R.id.click_we_chat).setOnClickListener(this);
        view.findViewById(R.id.click_folio).setOnClickListener(this);
        view.findViewById(R.id.click_sms).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.click_we_chat:
                // A missing reply or an empty share URL gives a toast instead of a WeChat share.
                if (shareData != null && !Tools.isEmpty(shareData.shareUrl)) {
                    ShareUtil.shareWebpageToWechat(mContext, shareData.shareUrl,
                            UIUtils.getString(R.string.arrange_house_share_title), getDescription(requestInfo), SHARE_PIC, false);
                } else {
                    ToastUtil.toast(R.string.share_failed);
                }
                break;
            case R.id.click_folio:
                shareToIM(requestInfo);
                break;
            case R.id.click_sms:
                if (shareData != null) {
                    // A contact not yet added as a customer is texted at the raw mobile number; an
                    // added one is reached through the customer id.
                    if (!shareData.customerAdded) {
                        ((BaseActivity) mContext).goToSms(shareData.mobile, getShareSMSContent(requestInfo, shareData));
                    } else {
                        ContactUtils.goToSmsCustomer((BaseActivity) mContext, shareData.customerId, getShareSMSContent(requestInfo, shareData));
                    }
                } else {
                    ToastUtil.toast(R.string.share_failed);
                }
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
        // Runs after every branch, so any click, including a failed share, closes the dialog.
        this.dismiss();
    }

    private String getDescription(BookShowCreateForm info) {

        // Joins the meet-time range, the house count and the meeting address; with three house ids
        // the middle reads "带看3套房源,".
        String description = getMeetTime(info) + "带看" + info.houseIds.length + "套房源,"
                + info.meetAddrStr + "见";
        return description;
    }

    private void shareToIM(BookShowCreateForm requestInfo) {
        if (shareData == null) {
            ToastUtil.toast(R.string.share_failed);
            return;
        }
        // Copies the appointment into a chat card; the record id is the form's dkId as a string
        // and the link is the reply's share URL.
        ArrangeCardBean cardBean = new ArrangeCardBean();
        cardBean.setTitle(UIUtils.getString(R.string.arrange_house_share_title));
        cardBean.setAddress(requestInfo.meetAddrStr);
        cardBean.setStart_time(requestInfo.scheduleStartTime);
        cardBean.setEnd_time(requestInfo.scheduleEndTime);
        cardBean.setHouse_count(requestInfo.houseIds.length);
        cardBean.setRecord_id(String.valueOf(requestInfo.dkId));
        cardBean.setUrl(shareData.shareUrl);

        Bundle bundle = new Bundle();
        // The card travels as fastjson text under "arrangeContent" to the chat-user picker, which
        // does the sending.
        bundle.putString("arrangeContent", JSON.toJSONString(cardBean));
        ((BaseActivity) mContext).goToOthers(ChooseChatUserActivity.class, bundle);
    }

    private String getMeetTime(BookShowCreateForm info) {
        // The start time is formatted with date and time, the end time with time only, joined by "
        // — "; both fields are epoch milliseconds.
        return DateUtil.sdfMM_dd_hh_mm.format(new Date(info.scheduleStartTime)) + " — "
                + DateUtil.sdfHH_mm.format(new Date(info.scheduleEndTime));
    }

    private String getShareSMSContent(BookShowCreateForm requestInfo, BookShowVo bookShowVo) {
        // Fills the SMS template's placeholders in order: broker name, broker mobile, share URL,
        // meet time, meeting address.
        return Tools.getReleaseString(UIUtils.getString(R.string.arrange_card_sms_share), new Object[]{
                bookShowVo.brokerName,
                bookShowVo.brokerMobile,
                bookShowVo.shareUrl,
                getMeetTime(requestInfo),
                requestInfo.meetAddrStr
        }).toString();
    }
}
