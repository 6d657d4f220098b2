/*
 * Hosts HouseSourceListFragment so the user can tick houses for a customer, a house card, an
 * interest list or an arrangement, and then delivers the selection. initIntentData decides the
 * entry mode from a deep link or the "id" extra, and initViews builds the fragment from that mode
 * and pushes any preselected list into it. The selection itself lives in the fragment;
 * getHouseInfoList and setHouseInfoList read and write it there, and HouseAddDelActivity edits it
 * as a round trip through onActivityResult. commitResult either hands the list to the IM
 * house-card flow or posts a HouseSelectEvent, and then finishes.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.iview.IHouseSelectedActivity;
import com.torneza.im.ui.house.fragment.HouseSourceListFragment;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 房源选择Activity
 */
public class HouseSelectedActivity extends BaseOldActivity implements IHouseSelectedActivity, View.OnClickListener {
	private static final int HOUSEADDDEL_REQUESTCODE = 500;
	private MyTextView mTvTitleName;
	private Button mBtnSelectHouse, mBtnCommit;
	public static final String EXTRA_BUY_OR_RENT = "com.torneza.im.BUNDLE_BUY_OR_RENT";

	public static final String INIT_SELECTED_HOUSE_LIST = "init_selected_house_list";
	public static final String RETURN_HOUSE_LIST = "return_house_list";

	public String mFlagComeFrom;
	public static final String FROM_HOUSE = "Customer_House";
	public static final String FROM_HOUSE_CARD = "HouseCard";
	public static final String FROM_INTEREST = "Interest_House";
	public static final String FROM_ARRANGE = "Arrange_House";
	private int mBuyOrRent;

	/**
	 * The id passed here doubles as the entry-mode tag matched in initIntentData against
	 * FROM_HOUSE, FROM_HOUSE_CARD, FROM_INTEREST and FROM_ARRANGE.
	 */
	public static void startActivity(Context context, String id, int buyOrRent, ArrayList<HouseDetailInfoVo> list) {
		Intent i = new Intent(context, HouseSelectedActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_BUY_OR_RENT, buyOrRent);
		bundle.putString("id", id);
		bundle.putSerializable(INIT_SELECTED_HOUSE_LIST, list);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		// Reads from the bundle it is given; initViews builds the fragment from mBuyOrRent and
		// mFlagComeFrom, so these must be set before it runs.
		mBuyOrRent = savedInstanceState.getInt(EXTRA_BUY_OR_RENT);
		Uri data = getIntent().getData();
		// 客源选择房源页面
		if (data != null && TextUtils.equals("ershou", data.getHost()) && TextUtils.equals("/selecthouselist", data.getPath())) {
			mFlagComeFrom = FROM_HOUSE;
		} else {
			String id = savedInstanceState.getString("id");
			// An id matching none of the four tags leaves mFlagComeFrom null, which keeps the
			// default commit label and the event-posting commit path.
			if (TextUtils.equals(FROM_HOUSE, id)) {
				mFlagComeFrom = FROM_HOUSE;
			} else if (TextUtils.equals(FROM_HOUSE_CARD, id)) {
				mFlagComeFrom = FROM_HOUSE_CARD;
			} else if (TextUtils.equals(FROM_INTEREST, id)) {
				mFlagComeFrom = FROM_INTEREST;
			} else if (TextUtils.equals(FROM_ARRANGE, id)) {
				mFlagComeFrom = FROM_ARRANGE;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_select);
		bindViews();
		initViews();
	}

	private void bindViews() {
		mTvTitleName = (MyTextView) findViewById(R.id.tv_titile_name);
		mBtnSelectHouse = (Button) findViewById(R.id.btn_select_house);// 跳到已选择房源的列表页面的button
		mBtnSelectHouse.setOnClickListener(this);
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		mBtnCommit.setOnClickListener(this);
	}

	private void initViews() {
		mTvTitleName.setText("选择房源");
		
		final ArrayList<HouseDetailInfoVo> houseDetailInfoList = (ArrayList<HouseDetailInfoVo>) getIntent().getSerializableExtra(INIT_SELECTED_HOUSE_LIST);
		// The count on the button starts from the initial list size, or 0 when no list was passed;
		// setCheckedNumber updates it later.
		mBtnSelectHouse.setText(getString(R.string.select_num_houses, houseDetailInfoList == null ? 0 : houseDetailInfoList.size()));
		
		HouseSourceListFragment houseSourceListFragment = HouseSourceListFragment.newInstance(mBuyOrRent, mFlagComeFrom);
		houseSourceListFragment.setFilterListener(this);
		IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.rl_content, houseSourceListFragment, false);
		findViewById(R.id.btn_back).setOnClickListener(this);
		if (houseDetailInfoList != null) {
			// The preselected list is pushed into the fragment one second later instead of at
			// once; setHouseInfoList finds the fragment by container id and does nothing if none
			// is attached yet.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setHouseInfoList(houseDetailInfoList);
				}
			}, 1000);
		}
		if (TextUtils.equals(mFlagComeFrom, FROM_HOUSE_CARD)) {
			mBtnCommit.setText(R.string.send_to_customer);
		} else if (TextUtils.equals(mFlagComeFrom, FROM_INTEREST)) {
			mBtnCommit.setText(R.string.interest_add_interest);
		}
	}

	@Override
	public void setCheckedNumber(int num) {
		mBtnSelectHouse.setText(getString(R.string.select_num_houses, num));
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_commit:
			commitResult(getHouseInfoList());
			break;
		case R.id.btn_select_house:
			// Empty lists are refused on the edit page only in customer-house mode, and the
			// house-card flag switches that page's button label.
			HouseAddDelActivity.startActivityForResult(HouseSelectedActivity.this, !TextUtils.equals(mFlagComeFrom, FROM_HOUSE), HOUSEADDDEL_REQUESTCODE, getHouseInfoList(), TextUtils.equals(mFlagComeFrom, FROM_HOUSE_CARD));
			break;
		}
	}

	/**
	 * Returns false only in house-card mode with a null or empty list, where it shows a tip and
	 * keeps the page open. In every other case it delivers the list, even an empty or null one
	 * through the event, and finishes.
	 */
	private boolean commitResult(ArrayList<HouseDetailInfoVo> houseInfoList) {
		if (TextUtils.equals(mFlagComeFrom, FROM_HOUSE_CARD)) {
			if (houseInfoList == null || houseInfoList.size() == 0) {
				ToastUtil.toast(R.string.select_house_tips);
				return false;
			}
			IMProxy.backForResultWithSecondHouseCard(HouseSelectedActivity.this, houseInfoList);
		} else {
			HouseSelectEvent event = new HouseSelectEvent(houseInfoList);
			EventBus.getDefault().post(event);
		}
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is not handled here and is passed straight to the fragment in
		// rl_content.
		if (requestCode == 100) {
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content);
			f.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == HOUSEADDDEL_REQUESTCODE && data != null) {
			ArrayList<HouseDetailInfoVo> houseInfo = (ArrayList<HouseDetailInfoVo>) data.getSerializableExtra(RETURN_HOUSE_LIST);
			// RESULT_OK means the user committed on the edit page, so the list is delivered and
			// this page closes; if the house-card check rejects it, the selection and count are
			// refreshed instead.
			if (resultCode == RESULT_OK) {
				//提交成功时直接结束本页面，否则刷新已选房源
				if (!commitResult(houseInfo)) {
					setHouseInfoList(houseInfo);
					setCheckedNumber(houseInfo != null ? houseInfo.size() : 0);
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Backing out of the edit page still returns the edited list: for example,
				// removing 2 of 5 houses leaves the fragment with 3 selected and the button
				// showing 3.
				setHouseInfoList(houseInfo);
				setCheckedNumber(houseInfo != null ? houseInfo.size() : 0);
			}
		}
	}

	/**
	 * Returns null when no fragment is attached, which commitResult treats as an empty selection
	 * in house-card mode.
	 */
	private ArrayList<HouseDetailInfoVo> getHouseInfoList() {
		HouseSourceListFragment houseSourceListFragment = (HouseSourceListFragment) getSupportFragmentManager().findFragmentById(R.id.rl_content);
		ArrayList<HouseDetailInfoVo> houseSelectedList = null;
		if (houseSourceListFragment != null) {
			houseSelectedList = houseSourceListFragment.getHouseSelectedList();
		}
		return houseSelectedList;
	}

	private void setHouseInfoList(ArrayList<HouseDetailInfoVo> houseInfoList) {
		HouseSourceListFragment houseSourceListFragment = (HouseSourceListFragment) getSupportFragmentManager().findFragmentById(R.id.rl_content);
		if (houseSourceListFragment != null) {
			houseSourceListFragment.setHouseSelectedList(houseInfoList);
		}
	}
}
