/*
 * Carries out contact actions for the shared function interface. Opening a chat is handed straight
 * to ContactUtils. Placing a call gathers every known phone number into one list, then shows a
 * contact picker dialog, or a toast when there is no number at all.
 */
package com.torneza.newlink.ui.work.bus;

import android.app.Activity;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionWorkImpl implements FunctionWork{

    @Override
    public void gotoChatWithCheck(String brokerId, NewhouseReportUserBean chatTag) {
        // Passes the arguments on unchanged; nothing is checked in this class before the chat
        // opens.
        ContactUtils.gotoChat(brokerId, chatTag);
    }

    @Override
    public void goToCall(String customerId, String mTitle, List<PhoneWrap> phoneList, String arrivalName, String arrivalPhone, int arrivalContactValid, Activity activity, DigOnTelephoneClickListener mDigOnClick) {
        // Phone-list entries go in before the arrival contact, so two phones plus a non-empty
        // arrival phone give the dialog three items in that order.
        List<ContactCustomItemBean> contactCustomItemBeans = new ArrayList<>();

        if (phoneList != null) {
            for (PhoneWrap phoneWrap : phoneList) {
                ContactCustomItemBean contactDialogItem = new ContactCustomItemBean(mTitle, phoneWrap, 0);
                contactDialogItem.customerId = customerId;
                contactCustomItemBeans.add(contactDialogItem);
            }
        }
        if (!TextUtils.isEmpty(arrivalPhone)) {
            // The arrival contact is built from a bare number and its validity flag with a last
            // argument of 1, while list phones are built with 0.
            ContactCustomItemBean contactDialogItem = new ContactCustomItemBean(arrivalName, arrivalPhone, arrivalContactValid, 1);
            contactDialogItem.customerId = customerId;
            contactCustomItemBeans.add(contactDialogItem);
        }

        if (contactCustomItemBeans.size() > 0) {
            ContactCustomDialogFragment.newInstance(mTitle, contactCustomItemBeans, 1, mDigOnClick)
                    .show(activity.getFragmentManager(), "tag");
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.no_phone_num);
        }
    }
}
