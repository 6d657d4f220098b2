/*
 * Activity listing the messages of one customer feed type, opened from CustomerFeedAdapter with
 * the type and a title in its bundle. onCreate wires the back button and shows the title. It also
 * shows a profile button that asks BusUtil for the CUSTOMER_MESSAGE official account profile. The
 * base list activity calls getDatas to load pages through handleCall. The pending call is
 * cancelled on each reload and on destroy.
 */
package com.torneza.newlink.ui.customer.official;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomerFeedDetailBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class CustomerFeedDetailActivity extends BaseListActivityL {

	private int type;
	private HttpCall<Result<ListVo<CustomerFeedDetailBean>>> mListCall;
	private String mTitle;

	private TextView title;
	private ImageView goProfile;

	@Override
	protected void initIntentData(Bundle bundle) {
		// Without a bundle, type keeps 0 and mTitle stays null, so the title view shows nothing.
		if (bundle != null) {
			type = bundle.getInt("type");
			mTitle = bundle.getString("data");
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_customer_feed_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView)findViewById(R.id.tv_title);
		title.setText(mTitle);
		goProfile = (ImageView)findViewById(R.id.btn_go_profile);
		goProfile.setVisibility(View.VISIBLE);
		goProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusUtil.askOfficialAccountProfile("CUSTOMER_MESSAGE");
			}
		});
	}



	@Override
	protected BaseListAdapter getAdapter() {
		return new CustomerFeedDetailAdapter(this);
	}

	@Override
	protected void getDatas() {
		if (mListCall != null) {
			mListCall.cancel();
		}
		// Pages hold 20 items and the offset is 20 times the page index, so page 2 starts at
		// offset 40.
		mListCall = ApiClient.create(CustomerApi.class).getCustomerFeedDetail(type, 20 * getPageIndex(), 20);
		handleCall(mListCall);
	}

	@Override protected void onDestroy() {
		if (mListCall != null) {
			mListCall.cancel();
		}
		super.onDestroy();
	}
}
