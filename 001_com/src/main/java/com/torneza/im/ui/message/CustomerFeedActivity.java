/*
 * Shows customer activity feeds as radio-tab pages, with one tab for each business mode the app
 * has enabled, and marks unread tabs with dots. On create it cancels the notification with id 2,
 * registers with EventBus and runs initPoint. Every CustomerFeedPushEvent runs initPoint again on
 * the main thread, and onDestroy unregisters before the base class tears down. Start-up time is
 * logged from onCreate to onResume under the class's simple name.
 */
package com.torneza.im.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseRadioTabsPagerActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.event.CustomerFeedPushEvent;
import com.torneza.im.ui.message.fragment.CustomerFeedFragment;
import com.torneza.im.ui.message.model.MessageFeedRequest;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.newhouse.ui.app.message.NewHouseCustomerFeedFragment;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.BootTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户动态
 */

public class CustomerFeedActivity extends BaseRadioTabsPagerActivity {

    /**
     * Conversation id from the "id" extra. Bundle.getLong yields 0 when the extra is absent, and
     * initPoint treats 0 as no conversation to clear.
     */
    private long converstionID = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        converstionID = data.getLong("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this.getClass().getSimpleName());
        initPoint();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
        // Pairs with the unregister in onDestroy. Without this call no push events arrive; without
        // the unregister, EventBus would keep referencing the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BootTimeUtil.logEndTime(this.getClass().getSimpleName());
    }

    /**
     * Delivered on the main thread, so initPoint can change dot visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerFeedPushReceived(CustomerFeedPushEvent event) {
        initPoint();
    }

    /**
     * Runs on create and on every push event. The buy, rent and new-house unread counts map to the
     * left, middle and right dots, in the order of the tabs, and a count of 0 hides its dot.
     */
    private void initPoint() {
        if (converstionID > 0) {
            IMProxy.clearConvUnreadCount(converstionID);
        }
        MsgPushFeedBean feedBean = BaseSharedPreferences.getCustomerPushFeedData();
        if (feedBean.unReadNumBuy > 0) {
            iv_left_point.setVisibility(View.VISIBLE);
        } else {
            iv_left_point.setVisibility(View.GONE);
        }
        if (feedBean.unReadNumRent > 0) {
            iv_mid_point.setVisibility(View.VISIBLE);
        } else {
            iv_mid_point.setVisibility(View.GONE);
        }
        if (feedBean.unReadNumNewhouse > 0) {
            iv_right_point.setVisibility(View.VISIBLE);
        } else {
            iv_right_point.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<TabInfo> getTabs() {
        List<TabInfo> tabs = new ArrayList<TabInfo>();
        if (MyApplication.getInstance().hasErShouMode()) {
            Bundle b = new Bundle();
            b.putSerializable("info", new MessageFeedRequest(20, 1));
            tabs.add(new TabInfo(R.string.ershou_dynamic, CustomerFeedFragment.class, b));
        }
        if (MyApplication.getInstance().hasRentMode()) {
            Bundle b = new Bundle();
            b.putSerializable("info", new MessageFeedRequest(20, 2));
            tabs.add(new TabInfo(R.string.lease_dynamic, CustomerFeedFragment.class, b));
        }
        if (MyApplication.getInstance().hasNewHouseMode()) {
            tabs.add(new TabInfo(R.string.newhouse_dynamic, NewHouseCustomerFeedFragment.class, null));
        }

        return tabs;
    }

    @Override
    protected String getAccountUcID() {
        return "CUSTOMER_MESSAGE";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
