/*
 * A bottom-anchored dialog that offers chat, call and SMS actions for one contact. Callers pick
 * one of two constructors: one supplies a ready list of phone entries, the other only a customer
 * id, and onClick chooses its branch by whichever of the two is non-null. The generated binding
 * class attaches the three buttons to onClick when ButterKnife.bind runs in onCreate. show() then
 * re-lays the window at the bottom each time it appears.
 */
package com.torneza.im.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.List;

/**
 * 联系对话框
 */
public class ContactDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private String mUcId;
    private String mName;
    private boolean mIsLj;

    private String mCustomerId;
    private List<PhoneForm> mPhoneFormList;

    /**
     * Phone-list form: mCustomerId stays null, so the call and SMS buttons work only from this
     * list.
     */
    public ContactDialog(Activity activity, String name, boolean isLj, String uciId, List<PhoneForm> phoneList) {
        super(activity, R.style.dialog_at_bottom);
        mActivity = activity;
        mIsLj = isLj;
        mUcId = uciId;
        mName = name;
        this.mPhoneFormList = phoneList;
    }

    /**
     * Customer-id form: mPhoneFormList stays null, which is what sends the call and SMS buttons
     * down their customer-id branches.
     */
    public ContactDialog(Activity activity, String name, boolean isLj, String uciId, String customer_id) {
        super(activity, R.style.dialog_at_bottom);
        mActivity = activity;
        mIsLj = isLj;
        mUcId = uciId;
        mName = name;
        this.mCustomerId = customer_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_contact_dialog);
        // Binding needs the inflated content, so it must follow setContentView; it hooks the three
        // buttons to onClick.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    @OnClick({R.id.call, R.id.chat, R.id.sms})
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.chat:
                // Chat is offered only when mIsLj is true; otherwise a toast is shown and the
                // dialog stays open.
                if (mIsLj) {
                    ContactUtils.goToChat(mActivity, mUcId);
                    dismiss();
                } else {
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }
                break;
            case R.id.call:
                // A null list means the customer-id constructor was used; if that id is also
                // empty, nothing happens and the dialog stays open.
                if (mPhoneFormList == null) {
                    if (!TextUtils.isEmpty(mCustomerId)) {
                        ContactUtils.goToCallCustomer(mActivity, mCustomerId);
                        dismiss();
                    }
                } else {
                    // An empty list does nothing. One entry dials it directly; two or more open a
                    // picker, e.g. size 3 goes to showPhoneListDialog.
                    if (mPhoneFormList.size() > 0) {
                        if (mPhoneFormList.size() == 1) {
                            ContactUtils.goToCall(getContext(), mPhoneFormList.get(0).phone);
                            dismiss();
                        } else {
                            ContactUtils.showPhoneListDialog(getContext(), mPhoneFormList);
                            dismiss();
                        }

                    }
                }
                break;
            case R.id.sms:
                // Same routing as the call button, but it ends in an SMS screen or an SMS picker.
                if (mPhoneFormList == null) {
                    if (!TextUtils.isEmpty(mCustomerId)) {
                        ContactUtils.goToSmsCustomer(mActivity, mCustomerId);
                        dismiss();
                    }
                } else {
                    if (mPhoneFormList.size() > 0) {
                        if (mPhoneFormList.size() == 1) {
                            IntentUtils.gotoSendMessage(getContext(), "", mPhoneFormList.get(0).phone);
                            dismiss();
                        } else {
                            ContactUtils.showSmsListDialog(getContext(), mPhoneFormList);
                            dismiss();
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void show() {
        super.show();
        // Bottom placement is reapplied on every show, after the base dialog has been displayed.
        DialogUtils.layoutDialogAtBottom(this);
    }

}
