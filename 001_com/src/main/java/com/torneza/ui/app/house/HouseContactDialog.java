/*
 * Shows a bottom dialog with the contact details of a house: today's count out of a fixed 20, the
 * address, the owner's name and up to three numbers, and another contact's name and number.
 * onCreate inflates the layout, binds the views in initView and then fills them once from the
 * HouseContactInfoVo in initData. The four icons pass the owner's or the other contact's phone
 * list to ContactUtils to send an SMS or place a call. Each action checks for nulls first, and SMS
 * actions are also blocked with a toast when UIConfig reports traffic(). mContext is cast to
 * BaseActivity for these calls, so the dialog needs a BaseActivity context.
 */
package com.torneza.ui.app.house;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.config.UIConfig;
import com.torneza.im.R;
import com.torneza.model.bean.HouseContactInfoVo;
import com.torneza.model.bean.PhoneInfoVo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class HouseContactDialog extends Dialog implements View.OnClickListener {
	
	private MyTextView tv_count;
	private MyTextView tv_owner_name;
	private MyTextView tv_owner_addr;
	private MyTextView tv_owner_tel;
	private MyTextView tv_owner_home;
	private MyTextView tv_owner_office;
	private MyTextView tv_other_name;
	private MyTextView tv_other_tel;
	private ImageView iv_owner_chat;
	private ImageView iv_owner_call;
	private ImageView iv_other_chat;
	private ImageView iv_other_call;
	private LinearLayout ll_owner_tel;
	private LinearLayout ll_owner_home;
	private LinearLayout ll_owner_office;
	private RelativeLayout rl_other_layout;
	
	private Context mContext;
	/**
	 * May be null. In that case initData fills nothing and every click handler shows a toast.
	 */
	private HouseContactInfoVo mData;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public HouseContactDialog(Context context, HouseContactInfoVo data) {
		super(context, R.style.dialog_bottom);
		this.mData = data;
		this.mContext = context;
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
		iv_owner_chat = (ImageView)findViewById(R.id.iv_owner_chat);
		iv_owner_chat.setOnClickListener(this);
		iv_owner_call = (ImageView)findViewById(R.id.iv_owner_call);
		iv_owner_call.setOnClickListener(this);
		iv_other_chat = (ImageView)findViewById(R.id.iv_other_chat);
		iv_other_chat.setOnClickListener(this);
		iv_other_call = (ImageView)findViewById(R.id.iv_other_call);
		iv_other_call.setOnClickListener(this);
	}
	
	private void initData() {
		if (mData != null) {
			// For example, a todayCount of 7 shows "7/20 次"; the 20 is fixed text, not read from
			// the data.
			tv_count.setText(mData.todayCount+"/20 次");
			//业主
			tv_owner_addr.setText(Tools.trim(mData.address));
			if (mData.owner != null) {
				tv_owner_name.setText(Tools.trim(mData.owner.name));
				if (mData.owner.phoneList != null && mData.owner.phoneList.size() > 0) {
					List<PhoneInfoVo> ownerPhoneList = mData.owner.phoneList;
					
					// Types 1, 2 and 3 fill and reveal the tel, home and office rows, and any
					// other type is skipped. If two entries share a type, the later one wins
					// because it overwrites the same view. A row that gets no entry keeps the
					// visibility set in the layout.
					for (int i=0; i<ownerPhoneList.size(); i++) {
						switch (ownerPhoneList.get(i).type) {
						case 1:
							ll_owner_tel.setVisibility(View.VISIBLE);
							tv_owner_tel.setText(ownerPhoneList.get(i).phone);
							break;
						case 2:
							ll_owner_home.setVisibility(View.VISIBLE);
							tv_owner_home.setText(ownerPhoneList.get(i).phone);
							break;
						case 3:
							ll_owner_office.setVisibility(View.VISIBLE);
							tv_owner_office.setText(ownerPhoneList.get(i).phone);
							break;
							
						default:
							break;
						}
					}
				}
			}
			// 其他人
			if (mData.other != null) {
				tv_other_name.setText(mData.other.name);
				
				if(mData.other.phoneList != null && mData.other.phoneList.size() > 0) {
					List<PhoneInfoVo> otherPhoneList = mData.other.phoneList;
					// Every pass writes to the same view, so only the last phone is shown; with
					// three entries the third one is displayed.
					for (int i=0; i<otherPhoneList.size(); i++) {
						tv_other_tel.setText(otherPhoneList.get(i).phone);
					}
				}
			}else {
				//当联系人为空时，不显示 title和其他人联系电话的空格item
				rl_other_layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//业主发短信
		case R.id.iv_owner_chat:
			// SMS needs a non-empty owner list; any missing link shows no_tele_prompt instead.
			if(mData==null || mData.owner==null || mData.owner.phoneList==null || mData.owner.phoneList.isEmpty()){
				ToastUtil.toast(R.string.no_tele_prompt);
			}else{
				// The traffic() check comes after the list check. The return leaves onClick just
				// as the break would.
				if (UIConfig.getInstance().traffic()){
					ToastUtil.toast(R.string.nonsupport_sms);
					return;
				}
				// The cast throws ClassCastException if the dialog was built with a context that
				// is not a BaseActivity.
				ContactUtils.goToSms((BaseActivity)mContext, mData.owner.phoneList);
			}
			break;
			
		case R.id.iv_owner_call:
			// Only the data and owner are checked here; phoneList is passed on as is, even when
			// null or empty.
			if(mData!=null && mData.owner!=null){
				ContactUtils.goToCall((BaseActivity)mContext,mData.owner.phoneList);
			}else{
				ToastUtil.toast(UIUtils.getString(R.string.no_phone_num));
			}
			break;
			
		case R.id.iv_other_chat:
			// Same order as the owner case: the list is checked first, then traffic() is checked.
			if(mData!=null && mData.other!=null && mData.other.phoneList!=null && !mData.other.phoneList.isEmpty()){
				if (UIConfig.getInstance().traffic()){
					ToastUtil.toast(R.string.nonsupport_sms);
					return;
				}
				ContactUtils.goToSms((BaseActivity)mContext, mData.other.phoneList);
			}else{
				ToastUtil.toast(R.string.no_tele_prompt);
			}
			break;
			
		case R.id.iv_other_call:
			// A null list is refused here, but an empty list is passed on, unlike in the SMS
			// branch.
			if(mData!=null && mData.other!=null && mData.other.phoneList!=null){
				ContactUtils.goToCall((BaseActivity)mContext,mData.other.phoneList);
			}else{
				ToastUtil.toast(UIUtils.getString(R.string.no_phone_num));
			}
			break;
		}
	}
}
