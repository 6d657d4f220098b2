/*
 * Bottom-styled dialog that collects a name, an optional remark and an optional company for a
 * given mobile number, and hands the result to an OnItemClickListener as a VocationForm. The
 * company is picked in FriendlyCompanyListActivity and comes back as a FriendlyCompanyEvent over
 * the default EventBus, which the dialog joins in onCreate and leaves in onDetachedFromWindow.
 * Confirm does not dismiss the dialog; it only builds the form and passes it on when the name is
 * filled in.
 */
package com.torneza.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.R;
import com.torneza.model.bean.VocationForm;
import com.torneza.model.event.FriendlyCompanyEvent;
import com.torneza.ui.app.message.FriendlyCompanyListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 
 * 联系弹出框
 * 
 */
public class RemarkPeerDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the built form on confirm as item position 0, with a null third argument.
     */
    OnItemClickListener onItemClickListener;
	String userDisplayMobile;
	private MyEditText et_name;
	private MyEditText et_remark;
    private MyTextView tv_company;
	private MyTextView tv_mobile;
    /**
     * Last company delivered over EventBus; it stays null until one arrives and is sent back to
     * the picker so the picker can show the current choice.
     */
    private FriendlyCompanyEvent companyEvent;
    public RemarkPeerDialog(Context context, OnItemClickListener listener,String userDisplayMobile) {
		super(context, R.style.dialog_bottom);
		onItemClickListener = listener;
		this.userDisplayMobile=userDisplayMobile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_reamrk_peer);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		tv_mobile = (MyTextView) findViewById(R.id.tv_user_mobile);
		et_name = (MyEditText) findViewById(R.id.et_name);
		et_remark = (MyEditText) findViewById(R.id.et_remark_more);
        tv_company = (MyTextView) findViewById(R.id.tv_company);
        tv_company.setOnClickListener(this);
		
	}

	/**
	 * Registration comes after initView so that refreshCompanyName always has tv_company to write
	 * into; it is paired with the unregister in onDetachedFromWindow.
	 */
	private void initData() {
		tv_mobile.setText(userDisplayMobile);
        EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			VocationForm temp= commitVocation();
			if (temp!=null) {
				onItemClickListener.onItemClick(0, temp, null);
			}
			break;
        case R.id.tv_company:
            // The "type" extra tells the picker whether a "data" company is attached: true with
            // the previous event, false when none has been chosen yet.
            Intent intent = new Intent(getContext(), FriendlyCompanyListActivity.class);
            if (companyEvent!=null){
                intent.putExtra("data",companyEvent);
                intent.putExtra("type",true);
            }else {
                intent.putExtra("type",false);
            }

            getContext().startActivity(intent);
            break;
		}
	}
	
	/**
	 * Returns null and shows a toast when the trimmed name is empty, so onClick skips the
	 * listener; otherwise it copies the company only when the company label has text, which
	 * happens once an event has filled it.
	 */
	private VocationForm commitVocation() {
		VocationForm mVocationForm;
		if (Tools.isEmpty(et_name.getText().toString().trim())) {
			ToastUtil.toast("请输入姓名");
			return null;
		}else{
			mVocationForm = new VocationForm();
            if (!Tools.isEmpty(tv_company.getText().toString().trim()))
            {
                mVocationForm.company = companyEvent.company;
                mVocationForm.companyId = companyEvent.id;
            }
			mVocationForm.phone = userDisplayMobile;
			mVocationForm.remark = et_remark.getText().toString().trim();
			mVocationForm.name = et_name.getText().toString().trim();
			return mVocationForm;
		}
		
        
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
	}

    /**
     * Runs on the main thread for each posted FriendlyCompanyEvent; a later event replaces an
     * earlier one in both the field and the label.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCompanyName(FriendlyCompanyEvent companyEvent){
        this.companyEvent = companyEvent;
        tv_company.setText(this.companyEvent.company);

    }

}
