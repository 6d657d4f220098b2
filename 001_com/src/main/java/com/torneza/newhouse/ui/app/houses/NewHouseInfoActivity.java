/*
 * Shows a read-only detail page for one new-house project built from a serialized
 * NewHouseDetailHouseInfoBean. initIntentData stores the bean, onCreate sets the layout, and init
 * then copies each bean field into its MyTextView. Text fields pass through trim1 or trim2, which
 * replace an empty or "0" value with a placeholder string, and numeric fields at or below zero
 * show the newhouse_zanwu string. The opening and handover dates are formatted from timestamps
 * given in seconds. The back button is the only view this class listens to, and it closes the
 * activity.
 */
package com.torneza.newhouse.ui.app.houses;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.model.bean.NewHouseDetailHouseInfoBean;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseInfoActivity extends BaseOldActivity implements View.OnClickListener {

	View mBackView;
	MyTextView mTitleView;
	/**
	 * Filled only by initIntentData from the "data" key; init reads it and never writes it back.
	 */
	NewHouseDetailHouseInfoBean mInfoBean;
	MyTextView mOpenDateView;
	MyTextView mCloseDateView;
	String newopen;
	String jiaofang;
	LinearLayout mKaifashangLayout;

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		mInfoBean = (NewHouseDetailHouseInfoBean) savedInstanceState.getSerializable("data");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhouse_info_activity);
		init();
	}

	private void init() {
		mOpenDateView = (MyTextView) findViewByIdExt(R.id.tv_open_date);
		mCloseDateView = (MyTextView) findViewByIdExt(R.id.tv_jiaofang);
		mBackView = findViewById(R.id.btn_back);
		mBackView.setOnClickListener(this);
		mTitleView = (MyTextView) findViewByIdExt(R.id.tv_bar_title);
		mTitleView.setVisibility(View.VISIBLE);
		// Without a bean, every field read below would throw; an empty bean instead lets each row
		// fall through to its placeholder text.
		if (mInfoBean == null) {
			mInfoBean = new NewHouseDetailHouseInfoBean();
		}
		mTitleView.setText(StringUtil.trim(mInfoBean.mName));

		// 开发商
		mKaifashangLayout = (LinearLayout) findViewByIdExt(R.id.kaifashang_layout);
		// A null developer shows the literal fallback text, while an empty or "0" value goes
		// through trim1 and shows the newhouse_detail_daiding string.
		if (mInfoBean.mKaifashang != null) {
			((MyTextView) findViewByIdExt(R.id.tv_kaifashang)).setText(trim1(mInfoBean.mKaifashang));
		} else {
			((MyTextView) findViewByIdExt(R.id.tv_kaifashang)).setText("暂无");
		}

		((MyTextView) findViewByIdExt(R.id.tv_state)).setText(trim1(mInfoBean.mState));
		String jujia = "";
		// A zero or negative price counts as unknown; a positive value such as 12000 is shown as
		// 12000 followed by the newhouse_square_meter unit string.
		if (mInfoBean.mJunjia <= 0) {
			jujia = getString(R.string.newhouse_zanwu);
		} else {
			jujia = mInfoBean.mJunjia + getString(R.string.newhouse_square_meter);
		}
		((MyTextView) findViewByIdExt(R.id.tv_cankao_price)).setText(jujia);

		// mNewOpen holds a timestamp in seconds as text, and null or "0" means no date. It is
		// scaled by 1000 to milliseconds, so "1500000000" becomes 1500000000000L, and Long.valueOf
		// throws NumberFormatException on non-numeric text.
		if (mInfoBean.mNewOpen != null && !"0".equals(mInfoBean.mNewOpen)) {
			// When the predict flag is 1, only year and month are shown, prefixed with the
			// newhouse_yuji string; any other flag value shows the full year-month-day date.
			if (1 != mInfoBean.mIs_open_date_predict) {
				newopen = DateUtil.getDateString(Long.valueOf(mInfoBean.mNewOpen) * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
				mOpenDateView.setText(newopen);
			} else {
				newopen = DateUtil.getDateString(Long.valueOf(mInfoBean.mNewOpen) * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
				mOpenDateView.setText(getResources().getString(R.string.newhouse_yuji) + newopen);
			}
		} else {
			mOpenDateView.setText(getResources().getString(R.string.newhouse_zanwu));
		}
		// The handover date follows the same rules as the opening date, using
		// mIs_hand_over_predict as its flag.
		if (mInfoBean.mJiaofang != null && !"0".equals(mInfoBean.mJiaofang)) {
			if (1 != mInfoBean.mIs_hand_over_predict) {
				jiaofang = DateUtil.getDateString(Long.valueOf(mInfoBean.mJiaofang) * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
				mCloseDateView.setText(jiaofang);
			} else {
				jiaofang = DateUtil.getDateString(Long.valueOf(mInfoBean.mJiaofang) * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
				mCloseDateView.setText(getResources().getString(R.string.newhouse_yuji) + jiaofang);
			}
		} else {
			mCloseDateView.setText(getResources().getString(R.string.newhouse_zanwu));
		}
		((MyTextView) findViewByIdExt(R.id.tv_location)).setText(trim2(mInfoBean.mLocation));
		((MyTextView) findViewByIdExt(R.id.tv_address)).setText(trim2(mInfoBean.mAddress));
		((MyTextView) findViewByIdExt(R.id.tv_shoulouchu)).setText(trim2(mInfoBean.mShoulouchu));
		((MyTextView) findViewByIdExt(R.id.tv_type)).setText(trim2(mInfoBean.mType));
		((MyTextView) findViewByIdExt(R.id.tv_nianxian)).setText(trim2(mInfoBean.mNianxian));
		((MyTextView) findViewByIdExt(R.id.tv_standard)).setText(trim2(mInfoBean.mStandard));
		((MyTextView) findViewByIdExt(R.id.tv_decoration_infomation)).setText(trim2(mInfoBean.mDecorate_comm));
		String zhuangxiujia = "";
		if (mInfoBean.mDecorate_price <= 0) {
			zhuangxiujia = getString(R.string.newhouse_zanwu);
		} else {
			zhuangxiujia = String.valueOf(mInfoBean.mDecorate_price);
		}
		((MyTextView) findViewByIdExt(R.id.tv_decoration_price)).setText(zhuangxiujia);

		String rongjilv = "";
		// Plot ratio and greening rate share one rule: a positive value gets the
		// newhouse_percentage suffix, and anything else shows the placeholder.
		if (mInfoBean.mRongjilv <= 0) {
			rongjilv = getString(R.string.newhouse_zanwu);
		} else {
			rongjilv = mInfoBean.mRongjilv + getString(R.string.newhouse_percentage);
		}
		((MyTextView) findViewByIdExt(R.id.tv_rongjilv)).setText(rongjilv);

		String lvhua = "";
		if (mInfoBean.mLvhualv <= 0) {
			lvhua = getString(R.string.newhouse_zanwu);
		} else {
			lvhua = mInfoBean.mLvhualv + getString(R.string.newhouse_percentage);
		}
		((MyTextView) findViewByIdExt(R.id.tv_lvhua)).setText(lvhua);

		String hushu = "";
		if (mInfoBean.mHushu <= 0) {
			hushu = getString(R.string.newhouse_zanwu);
		} else {
			hushu = String.valueOf(mInfoBean.mHushu);
		}
		((MyTextView) findViewByIdExt(R.id.tv_hushu)).setText(hushu);

		String chewei = "";
		if (mInfoBean.mChewei <= 0) {
			chewei = getString(R.string.newhouse_zanwu);
		} else {
			chewei = String.valueOf(mInfoBean.mChewei);
		}
		((MyTextView) findViewByIdExt(R.id.tv_chewei)).setText(chewei);

		((MyTextView) findViewByIdExt(R.id.tv_wuyeleixing)).setText(trim2(mInfoBean.mWuyeleixing));
		((MyTextView) findViewByIdExt(R.id.tv_wuyegongsi)).setText(trim2(mInfoBean.mWuyegongsi));

		String wuyefei = "";
		if (mInfoBean.mWuyefei <= 0) {
			wuyefei = getString(R.string.newhouse_zanwu);
		} else {
			wuyefei = mInfoBean.mWuyefei + getString(R.string.newhouse_square_meter_month);
		}

		((MyTextView) findViewByIdExt(R.id.tv_wuyefei)).setText(wuyefei);
		((MyTextView) findViewByIdExt(R.id.tv_gongnuan)).setText(trim2(mInfoBean.mGongnuan));
		((MyTextView) findViewByIdExt(R.id.tv_ranqi)).setText(trim2(mInfoBean.mRanqi));
	}

	/**
	 * Returns str unchanged and untrimmed unless it is null, empty or trims to "0", in which case
	 * it returns the newhouse_detail_daiding string; used for the developer and sales-state rows.
	 */
	public String trim1(String str) {
		if (TextUtils.isEmpty(str) || StringUtil.trim(str).equals("0")) {
			return getString(R.string.newhouse_detail_daiding);
		}
		return str;
	}

	/**
	 * Uses the same test as trim1 but falls back to the newhouse_detail_zhanwu string; used for
	 * descriptive rows such as location, address and utilities.
	 */
	public String trim2(String str) {
		if (TextUtils.isEmpty(str) || StringUtil.trim(str).equals("0")) {
			return getString(R.string.newhouse_detail_zhanwu);
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		// The click is reported to the analytics bridge before it is handled.
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

}
