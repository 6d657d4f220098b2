/*
 * Shows a dialog the user cannot cancel that shares a created viewing appointment through one of
 * three channels: a WeChat webpage share, an IM card sent in a chat, or an SMS. The three-argument
 * constructor supplies the context, the server reply holding the share link and contact data, and
 * the form the appointment was built from. With the no-argument constructor all three stay null,
 * and each channel then shows the share failure toast. onClick dispatches on the tapped view and
 * dismisses the dialog afterwards, whatever the channel did. The meeting-time text from
 * getMeetTime is used in both the WeChat description and the SMS body.
 */
package com.torneza.im.ui.arrange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torneza.im.R;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.Date;

@SuppressLint("ValidFragment")
public class ConfirmShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only by the constructor and used as the context for every share. On the customer-added
     * SMS path it is cast to Activity, so it must be an Activity there.
     */
    private Context mContext;
    /**
     * Server reply for the created appointment: share link, recipient mobile, broker name and
     * phone, customer id, and the flags that pick the SMS and IM paths.
     */
    private BookShowVo shareData;
    /**
     * Form the appointment was created from. Its times are epoch milliseconds passed to new Date,
     * and it holds the meeting address and the house list whose size is used as the house count.
     */
    private BookShowCreateForm requestInfo;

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

        // Back and outside taps do not close the dialog; only the channel buttons and the close
        // icon do.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent, so the root's own layout width and height are not applied;
        // the dialog window sizes the view.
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
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.click_we_chat:
                // The WeChat share needs a non-empty link. Without one, nothing is sent and the
                // failure toast is shown instead.
                if (shareData != null && !StringUtil.isEmpty(shareData.shareUrl)) {
                    WeiXinShareUtil.shareWebpageToWechat(mContext, shareData.shareUrl,
                            UIUtils.getString(R.string.arrange_house_share_title), getDescription(requestInfo) , "http://static.mobile.example/page/link/bookshow/img/icon_yuedaikan.png", false);
                } else {
                    ToastUtil.toast(R.string.share_failed);
                }
                break;
            case R.id.click_folio:
                shareToIM(requestInfo);
                break;
            case R.id.click_sms:
                if (shareData != null) {
                    if (!shareData.customerAdded) {
                        // A recipient who is not yet a saved customer gets the system SMS composer
                        // addressed to shareData.mobile. A saved customer is reached by customerId
                        // through the contact helper, which needs mContext to be an Activity.
                        IntentUtils.gotoSendMessage(mContext, getShareSMSContent(requestInfo, shareData), shareData.mobile);
                    } else  {
                        ContactUtils.goToSmsCustomer((Activity) mContext, shareData.customerId, getShareSMSContent(requestInfo, shareData));
                    }
                } else {
                    ToastUtil.toast(R.string.share_failed);
                }
                break;
        }

        // Runs after every branch, including iv_close which has already dismissed, so the dialog
        // closes whether or not the share started.
        dismiss();
    }

    private String getDescription(BookShowCreateForm requestInfo) {
        // Example: with 2 houses the result reads '<start MM-dd HH:mm> — <end
        // HH:mm>带看2套房源,<address>见'.
        String description = getMeetTime(requestInfo) + "带看" + requestInfo.houseInfo.size() + "套房源," + requestInfo.meetAddrStr + "见";

        return description;
    }

    private void shareToIM(BookShowCreateForm requestInfo) {
        // A missing payload shows the share failure toast. Only isLj
        // contacts can receive the IM card. Anyone else gets a toast instead.
        if (shareData == null) {
            ToastUtil.toast(R.string.share_failed);
        } else if (shareData.isLj) {
            // The card carries the raw epoch times rather than formatted text, dkId turned into a
            // string as the record id, and the same share link the other channels use.
            ArrangeCardBean cardBean = new ArrangeCardBean();
            cardBean.setTitle(UIUtils.getString(R.string.arrange_house_share_title));
            cardBean.setAddress(requestInfo.meetAddrStr);
            cardBean.setStart_time(requestInfo.scheduleStartTime);
            cardBean.setEnd_time(requestInfo.scheduleEndTime);
            cardBean.setHouse_count(requestInfo.houseInfo.size());
            cardBean.setRecord_id(String.valueOf(requestInfo.dkId));
            cardBean.setUrl(shareData.shareUrl);
            // The chat partner is the form's ucid, turned into a string by concatenation.
            IMProxy.goToChatWithArrangeCard(getActivity(), requestInfo.ucid + "", cardBean);
        } else {
            ToastUtil.toast(R.string.chat_error_userid_tips);
        }
    }

    private String getMeetTime(BookShowCreateForm requestInfo) {
        // The start is formatted with month, day and time, the end with time only. Both use the
        // device's default time zone for the conversion.
        return DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(requestInfo.scheduleStartTime)) + " — " +
                DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(requestInfo.scheduleEndTime));
    }

    private String getShareSMSContent(BookShowCreateForm requestInfo, BookShowVo bookShowVo) {
        // Passes the values to the arrange_card_sms_share template in this order: broker name,
        // broker phone, share link, meeting time, meeting address. The HTML result is flattened to
        // plain text for the SMS body.
        return StringUtil.getFromHtmlString(UIUtils.getString(R.string.arrange_card_sms_share),
                bookShowVo.brokerName, bookShowVo.brokerMobile, bookShowVo.shareUrl,
                getMeetTime(requestInfo), requestInfo.meetAddrStr).toString();
    }
}
