/*
 * Shows a bottom dialog filled from a HouseContactInfoVo: the address, today's count, the owner's
 * name and numbers, and one other contact. It turns the chat and call icons into SMS or call
 * actions. onCreate runs initView before initData, because initData writes into the view fields
 * that initView looks up. onClick checks the phone lists and the UIConfig traffic() flag before
 * passing a list to ContactUtils. It casts mContext to Activity for those calls, so the dialog
 * must be built with an Activity context.
 */
package com.torneza.im.ui.house.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseContactInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HouseContactDialog extends Dialog implements View.OnClickListener {

    private MyTextView tv_owner_name;
    private MyTextView tv_owner_addr;
    private MyTextView tv_owner_tel; // 房主电话
    private MyTextView tv_owner_home; // 房主电话
    private MyTextView tv_owner_office; // 房主电话
    private MyTextView tv_other_name; // 其他联系人
    private MyTextView tv_other_tel;
    private MyTextView tv_count;
    private LinearLayout ll_owner_tel;
    private LinearLayout ll_owner_home;
    private LinearLayout ll_owner_office;
    private RelativeLayout rl_other_layout;
    private ImageView iv_owner_chat;
    private ImageView iv_owner_call;
    private ImageView iv_other_chat;
    private ImageView iv_other_call;
    private Context mContext;
    /**
     * May be null, in which case initData leaves every view as the layout defines it. onClick
     * still dereferences it in the owner branches.
     */
    private HouseContactInfoVo mData;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the dialog_bottom style and keeps data by reference. It is read in onCreate and again
     * on each icon click.
     */
    public HouseContactDialog(Context context, HouseContactInfoVo data) {
        super(context, R.style.dialog_bottom);
        mData = data;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_house_contact);
        initView();
        initData();
    }

    private void initView() {

        tv_count = (MyTextView) findViewById(R.id.tv_count);
        tv_owner_name = (MyTextView) findViewById(R.id.tv_owner_name);
        tv_owner_addr = (MyTextView) findViewById(R.id.tv_owner_adr);
        tv_owner_tel = (MyTextView) findViewById(R.id.tv_owner_tel);
        tv_owner_home = (MyTextView) findViewById(R.id.tv_owner_home);
        tv_owner_office = (MyTextView) findViewById(R.id.tv_owner_office);
        tv_other_name = (MyTextView) findViewById(R.id.tv_other_name);
        tv_other_tel = (MyTextView) findViewById(R.id.tv_other_tel);
        ll_owner_tel = (LinearLayout) findViewById(R.id.ll_owner_tel);
        ll_owner_home = (LinearLayout) findViewById(R.id.ll_owner_home);
        ll_owner_office = (LinearLayout) findViewById(R.id.ll_owner_office);
        rl_other_layout = (RelativeLayout) findViewById(R.id.other_content_layout);

        iv_owner_chat = (ImageView) findViewById(R.id.iv_owner_chat);
        iv_owner_chat.setOnClickListener(this);
        iv_owner_call = (ImageView) findViewById(R.id.iv_owner_call);
        iv_owner_call.setOnClickListener(this);
        iv_other_chat = (ImageView) findViewById(R.id.iv_other_chat);
        iv_other_chat.setOnClickListener(this);
        iv_other_call = (ImageView) findViewById(R.id.iv_other_call);
        iv_other_call.setOnClickListener(this);
    }

    private void initData() {
        if (mData != null) {

            // Shows the count against a fixed limit of 20; for example, todayCount 3 gives "3/20
            // 次".
            tv_count.setText(mData.todayCount + "/20 次");
            tv_owner_addr.setText(StringUtil.trim(mData.address));
            if (mData.owner != null) {

                tv_owner_name.setText(StringUtil.trim(mData.owner.name));
                if (mData.owner.phoneList != null && mData.owner.phoneList.size() > 0) {
                    List<PhoneInfoVo> phoneList = mData.owner.phoneList;
                    // A row becomes visible only when an entry of its type appears. Types other
                    // than 1, 2 and 3 are skipped, and a later entry of the same type overwrites
                    // the earlier number.
                    for (int i = 0; i < phoneList.size(); i++) {

                        // 1: 手机, 2: 住宅, 3: 办公
                        switch (phoneList.get(i).type) {
                            case 1:
                                ll_owner_tel.setVisibility(View.VISIBLE);
                                tv_owner_tel.setText(phoneList.get(i).phone);
                                break;
                            case 2:
                                ll_owner_home.setVisibility(View.VISIBLE);
                                tv_owner_home.setText(phoneList.get(i).phone);
                                break;
                            case 3:
                                ll_owner_office.setVisibility(View.VISIBLE);
                                tv_owner_office.setText(phoneList.get(i).phone);
                                break;
                        }
                    }
                }
            }
            if (mData.other != null) {
                tv_other_name.setText(mData.other.name);
                if (mData.other.phoneList != null && mData.other.phoneList.size() > 0) {
                    List<PhoneInfoVo> otherPhoneList = mData.other.phoneList;
                    // Each pass writes to the same view, so only the last number stays; with three
                    // numbers, the third one is shown.
                    for (int i = 0; i < otherPhoneList.size(); i++) {
                        tv_other_tel.setText(otherPhoneList.get(i).phone);
                    }
                }
            } else {
                // Without an other contact, the whole section is hidden. The owner rows keep
                // whatever visibility the layout gives them.
                rl_other_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_owner_chat:
                // Reads mData.owner directly, so both mData and owner must be present. A missing
                // or empty list gives a toast instead of opening SMS.
                if (mData.owner.phoneList == null || mData.owner.phoneList.isEmpty()) {
                    ToastUtil.toast(R.string.no_tele_prompt);
                } else if (UIConfig.getInstance().traffic()) {
                    ToastUtil.toast(R.string.nonsupport_sms);
                } else {
                    ContactUtils.goToSms((Activity) mContext, mData.owner.phoneList);
                }
                break;
            case R.id.iv_owner_call:
                // The owner's list goes to ContactUtils.goToCall as is; no null or empty check is
                // made in this branch.
                ContactUtils.goToCall((Activity) mContext, mData.owner.phoneList);
                break;
            case R.id.iv_other_chat:
                if (mData.other == null || mData.other.phoneList == null || mData.other.phoneList.isEmpty()) {
                    ToastUtil.toast(R.string.no_tele_prompt);
                } else if (UIConfig.getInstance().traffic()) {
                    ToastUtil.toast(R.string.nonsupport_sms);
                } else {
                    ContactUtils.goToSms((Activity) mContext, mData.other.phoneList);
                }
                break;
            case R.id.iv_other_call:
                // Checks mData, other and the list only for null, so an empty list still reaches
                // goToCall.
                if (mData == null || mData.other == null || mData.other.phoneList == null) {
                    ToastUtil.toast(UIUtils.getString(R.string.no_phone_num));
                } else {
                    ContactUtils.goToCall((Activity) mContext, mData.other.phoneList);
                }
                break;
        }
    }
}
