/*
 * Bottom-styled dialog that offers four reset choices and hands the tapped one to a single
 * IResetActionListener, closing itself on any tap.
 */
package com.torneza.im.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.itf.IResetActionListener;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ResetHouseStateDialog extends Dialog implements View.OnClickListener {

	private Activity context;
	private IResetActionListener shareListener;
	/**
	 * The listener must not be null, because onClick calls it without a check whenever one of the
	 * four option views is tapped.
	 */
	public ResetHouseStateDialog(Activity context,IResetActionListener shareListener) {
		super(context, R.style.dialog_bottom);
		this.context = context;
		this.shareListener = shareListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_reset_house_state);
		// Each id here must exist in dialog_reset_house_state, or the matching setOnClickListener
		// call below fails on a null view.
		TextView tv_recorded = (TextView) findViewById(R.id.tv_recorded);
		TextView tv_repeat = (TextView) findViewById(R.id.tv_repeat);
		TextView tv_pendding = (TextView) findViewById(R.id.tv_pendding);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);

		tv_recorded.setOnClickListener(this);
		tv_repeat.setOnClickListener(this);
		tv_pendding.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		//点穿
		findViewById(R.id.rl_container).setOnClickListener(this);

	}
	
	@Override
	public void onClick(View view) {
		AnalyticsEventsBridge.onViewClick(view);
		// Dismissal runs before the switch, so a tap on rl_container, whose id matches no case,
		// simply closes the dialog with no callback.
		dismiss();
		switch (view.getId()) {
			//已录SE
			case R.id.tv_recorded:
				shareListener.recordedSE();
				break;
			//再录SE
			case R.id.tv_repeat:
				shareListener.repeatSE();
				break;
			//挂起
			case R.id.tv_pendding:
				shareListener.pendding();
				break;
			//退出
			case R.id.tv_cancel:
				shareListener.cancel();
				break;
		}

	}

}
