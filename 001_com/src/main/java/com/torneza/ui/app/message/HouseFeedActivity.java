package com.torneza.ui.app.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.event.HouseFeedPushEvent;
import com.torneza.model.request.MessageFeedRequest;
import com.torneza.newhouse.ui.app.message.NewHouseCustomerFeedFragment;
import com.torneza.ui.base.BaseRadioTabsPagerActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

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
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onHouseFeedPushReceived(HouseFeedPushEvent event) {
		initPoint();
	}

	private void initPoint() {
		MsgPushFeedBean bean = mSharedPreferencesFactory.getHousePushFeedData();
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
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
