package com.torneza.im.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseRadioTabsPagerActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.event.HouseFeedPushEvent;
import com.torneza.im.ui.message.fragment.HouseFeedFragment;
import com.torneza.im.ui.message.model.MessageFeedRequest;
import com.torneza.im.ui.newim.SystemAccountDelegate;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.newhouse.ui.app.message.NewHouseCustomerFeedFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 房地产feed流
 */
public class HouseFeedActivity extends BaseRadioTabsPagerActivity {

	public static final String KEY_NEWHOUSE_HIDEN = "newhouse_hiden";
	private boolean hideNewHouseTab = false;

	@Override
	protected void initIntentData(Bundle intentData) {
		if(intentData != null) {
			hideNewHouseTab = intentData.getBoolean(KEY_NEWHOUSE_HIDEN, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPoint();
		((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2); // 清除feed流系统消息通知
		EventBus.getDefault().register(this);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHouseFeedPushReceived(HouseFeedPushEvent event) {
		initPoint();
	}

	private void initPoint() {
		MsgPushFeedBean bean = BaseSharedPreferences.getHousePushFeedData();
		if (bean.unReadNumBuy>0){
			iv_left_point.setVisibility(View.VISIBLE);
		}else{
			iv_left_point.setVisibility(View.GONE);
		}
		if (bean.unReadNumRent>0){
			iv_right_point.setVisibility(View.VISIBLE);
		}else{
			iv_right_point.setVisibility(View.GONE);
		}
	}

	@Override
	protected List<TabInfo> getTabs() {
		List<TabInfo> tabs = new ArrayList<TabInfo>();
		if (MyApplication.getInstance().hasErShouMode()) {
			Bundle b = new Bundle();
			b.putSerializable("info", new MessageFeedRequest(10, 1));
			tabs.add(new TabInfo(R.string.ershou_dynamic, HouseFeedFragment.class, b));
		}
		if (!hideNewHouseTab) {
			if (MyApplication.getInstance().hasNewHouseMode()){
				tabs.add(new TabInfo(R.string.newhouse_dynamic, NewHouseCustomerFeedFragment.class, null));
			}
		}
		if (MyApplication.getInstance().hasRentMode()) {
			Bundle b = new Bundle();
			b.putSerializable("info", new MessageFeedRequest(10, 2));
			tabs.add(new TabInfo(R.string.lease_dynamic, HouseFeedFragment.class, b));
		}
		return tabs;
	}
	
	@Override
	protected String getAccountUcID() {
		return SystemAccountDelegate.FANG_YUAN_DONG_TAI;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
