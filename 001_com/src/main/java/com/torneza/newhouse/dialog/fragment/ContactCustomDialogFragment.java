/*
 * Shows a dialog without a title that holds a project's contact numbers, a name header and an
 * optional chat button. newInstance packs the name, number list, contact type and user flag into
 * arguments, and onCreate unpacks them. onCreateView finds the views and then calls
 * initPhoneDatas. That method moves the type-1 entry out of the list into a footer with its own
 * call and SMS buttons, and hands the remaining entries to the adapter. Tapping chat either shows
 * a toast or looks up the user behind a type-0 number with a network task, then opens a chat with
 * the result.
 */
package com.torneza.newhouse.dialog.fragment;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseGetUserInfoTask;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.torneza.newhouse.ui.adapter.CusomContactListAdapter;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 新房楼盘联系方式 Dialog
 */
@TargetApi(11)
public class ContactCustomDialogFragment extends DialogFragment implements View.OnClickListener {

	private Context mContext;
	private ListView lv_contact_info;
	private List<ContactCustomItemBean> mTeleInfos;
	private CusomContactListAdapter mAdapter;
	/**
	 * Shown in the header and passed on to gotoChat.
	 */
	private String mName;
	private String mTitle;
	private ImageView iv_chat;
	private TextView tv_title;
	private TextView custom_name;
	private String mSms;
	/**
	 * Created on the first chat lookup and reused on later taps.
	 */
	private MyProgressBar myProgressBar;
	/**
	 * Set by the caller. Types 0, 2 and 3 show the chat button, 0 and 1 keep the footer SMS
	 * button, 0 picks the plain phone caption, and 3 answers a chat tap with a toast.
	 */
	private int contactType;
	/**
	 * Negated when passed to gotoChat.
	 */
	private boolean mIsUser;

    private BaseAsyncTask<NewHouseReportUserResponse> getUserInfoTask;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Delegates with isUser set to false.
	 */
	public static ContactCustomDialogFragment newInstance(String name,
			List<ContactCustomItemBean> teleInfos, int contactType) {
		return newInstance(name, teleInfos, contactType, false);
	}

	public static ContactCustomDialogFragment newInstance(String name,
			List<ContactCustomItemBean> teleInfos, int contactType, boolean isUser){
		ContactCustomDialogFragment frg = new ContactCustomDialogFragment();
		Bundle iBundle = new Bundle();
		iBundle.putString("name", name);
		// The list must be Serializable at runtime, or this cast throws ClassCastException.
		iBundle.putSerializable("data", (Serializable) teleInfos);
		iBundle.putInt("type", contactType);
		iBundle.putBoolean("isUser", isUser);
		frg.setArguments(iBundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle iBundle = getArguments();
		if (iBundle != null) {
			mTeleInfos = (List<ContactCustomItemBean>) iBundle
					.getSerializable("data");
			mName = iBundle.getString("name");
			contactType = iBundle.getInt("type");
			mIsUser = iBundle.getBoolean("isUser");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_newhouse_contact_custom,
				container, false);
		custom_name = (TextView)view.findViewById(R.id.custom_name);
		lv_contact_info = (ListView) view.findViewById(R.id.lv_contact_info);
		custom_name.setText(mName);
		iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
		// For any other type the chat button is hidden, so onClick never receives it.
		if (contactType == 0 || contactType == 2 || contactType == 3) {// 展示聊天按钮
			iv_chat.setOnClickListener(this);
		} else {
			iv_chat.setVisibility(View.GONE);
		}
		// Must run after lv_contact_info is found, because the footer and the adapter are attached
		// to it.
		initPhoneDatas(inflater);
		return view;
	}

    private void initPhoneDatas(LayoutInflater inflater) {
        ContactCustomItemBean backBean = null;
        List<ContactCustomItemBean> teleInfos = mTeleInfos;
        if (mTeleInfos != null) {
            // The loop does not break, so when several entries have type 1, only the last one
            // becomes the footer. For example, types [0, 1] put the second entry in the footer and
            // leave one row.
            for (ContactCustomItemBean bean : mTeleInfos) {
                if (bean.type == 1){
                    backBean = bean;
                }
            }
        }
        if (backBean != null) {
            // Taken out of a copy of the list so it is shown only as the footer, not also as a row.
            teleInfos = new ArrayList<ContactCustomItemBean>(mTeleInfos);
            teleInfos.remove(backBean);
            View footerView = inflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, null);
            TextView backupname = (TextView) footerView.findViewById(R.id.backupname);
            TextView phone_txt = (TextView)footerView.findViewById(R.id.phone_txt);
            TextView phone_num = (TextView) footerView.findViewById(R.id.phone_num);
            TextView donot_disturb = (TextView)footerView.findViewById(R.id.donot_disturb);
            ImageView contact_tele = (ImageView) footerView.findViewById(R.id.contact_tele);
            ImageView contact_sms = (ImageView) footerView.findViewById(R.id.contact_sms);
            View ll_back_info = footerView.findViewById(R.id.ll_back_info);
            // With no backup name the name block is hidden, and the item container gets 15dp
            // margins on both sides, converted to pixels.
            if(TextUtils.isEmpty(backBean.name)){
                ll_back_info.setVisibility(View.GONE);
                View contentView = footerView.findViewById(R.id.item_container);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(),15),0,DensityUtil.dip2px(getActivity(),15),0);
            }else{
                backupname.setText(StringUtil.trim(backBean.name));
            }
            if(contactType == 0){
                phone_txt.setText(R.string.phone_txt_title);
            }else{
                phone_txt.setText(R.string.back_phone_txt_title);
            }
            phone_num.setText(StringUtil.trim(backBean.telNum));
            // is_enable 0 disables the call icon, shows the disabled image and reveals the
            // do-not-disturb label. Any other value restores the enabled state.
            if(backBean.is_enable == 0){
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            }else{
                contact_tele.setEnabled(true);
                contact_tele.setImageResource(R.drawable.newhouse_icon_tele);
                donot_disturb.setVisibility(View.GONE);
            }
            // Copied into a final local so the anonymous listeners can capture it.
            final ContactCustomItemBean finalBackBean = backBean;
            contact_tele.setOnClickListener(new View.OnClickListener() {
                static {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // Before dialing, the number goes through StringUtil.replaceAndTrim with the
                    // localized turn text and a comma. The SMS button cleans it the same way.
                    NewhouseContactUtils.goToCall(mContext, StringUtil.replaceAndTrim(finalBackBean.telNum, getString(R.string.turn), ","));
                }
            });
		    if(contactType == 0 || contactType == 1){
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    static {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        NewhouseContactUtils.goToSms(mContext, StringUtil.replaceAndTrim(finalBackBean.telNum, getString(R.string.turn), ","));
                    }
                });
            }else{
		        contact_sms.setVisibility(View.GONE);
            }
            // The footer is added before setAdapter, which ListView requires on older Android
            // versions.
            lv_contact_info.addFooterView(footerView);
        }

        // The adapter gets the copy without the footer entry, or the original list when there is
        // no type-1 entry. A null list leaves it empty.
        mAdapter = new CusomContactListAdapter(mContext, contactType);
        lv_contact_info.setAdapter(mAdapter);

        if (teleInfos != null) {
            mAdapter.setDatas(teleInfos);
        }
    }

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_chat:
			// Type 3 answers with a toast and makes no lookup.
			if(contactType == 3){
				ToastUtil.toast(getActivity().getResources().getString(R.string.newhouse_contract_anchang));
			}else{
				getUserInfo();
			}
			break;

		default:
			break;
		}
	}
	
	private void getUserInfo() {
	    ContactCustomItemBean bean = null;
		// Takes the last type-0 entry with a non-empty number. If there is none, the tap does
		// nothing and shows no message.
		if(mTeleInfos != null && mTeleInfos.size() > 0){
			for(ContactCustomItemBean itemBean : mTeleInfos){
                if (itemBean.type == 0&&!TextUtils.isEmpty(itemBean.telNum)) {
                    bean = itemBean;
                }
			}

		}
		if(bean != null){
			
			// When offline, the no-network toast is shown and the task is not started.
			if (NetworkUtil.isConnected(getActivity())) {
				if(myProgressBar == null){
					myProgressBar = new MyProgressBar(getActivity());
				}
				myProgressBar.show();
				new NewHouseGetUserInfoTask(bean.telNum,
						new OnPostResultListener<NewHouseReportUserResponse>() {
							static {
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onPostResult(
									NewHouseReportUserResponse result) {
								// The spinner is dismissed before the checks, so it also closes on
								// a failed or null result.
								myProgressBar.dismiss();
								// The chat opens only when errorno is 0, data is present and the
								// activity still exists and is not finishing. Every other outcome
								// shows the no-network toast.
								if (result != null && result.errorno == 0
										&& result.data != null
										&& getActivity() != null
										&& !getActivity().isFinishing()) {
									NewhouseContactUtils.gotoChat(getActivity(), !mIsUser, mName,
											result.data);
								} else {
									ToastUtil.toast(R.string.error_no_net);
								}
							}
						}).execute();
			} else {
				ToastUtil.toast(R.string.error_no_net);
			}
		}
		
	}
}
