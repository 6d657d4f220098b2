package com.torneza.newhouse.ui.app.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseRadioTabsPagerActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.event.CustomerFeedPushEvent;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.newhouse.model.request.NewHouseMessageFeedRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseCustomerFeedActivity extends BaseRadioTabsPagerActivity {
    private static final int MTYPE = 0;
    private RadioGroup mRadiogroup;
    private MyRadioButton btn_tab1;
    private MyRadioButton btn_tab2;
    private ImageView iv_left_point;
    private ImageView iv_mid_point;
    private ImageView iv_right_point;
    private MyTextView tv_title;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerFeedPushReceived(CustomerFeedPushEvent event) {
        initPoint();
    }

    private void initPoint() {
        MsgPushFeedBean bean = BaseSharedPreferences.getNewHouseCustomerPushFeedData();
        if (!MyApplication.getInstance().isNewHouseMode()) {
            if (bean.unReadNumNewhouse > 0) {
                iv_left_point.setVisibility(View.VISIBLE);
            } else {
                iv_left_point.setVisibility(View.GONE);
            }
            if (bean.unReadNumBuy > 0) {
                iv_mid_point.setVisibility(View.VISIBLE);
            } else {
                iv_mid_point.setVisibility(View.GONE);
            }
            if (bean.unReadNumRent > 0) {
                iv_right_point.setVisibility(View.VISIBLE);
            } else {
                iv_right_point.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        iv_left_point = (ImageView) findViewById(R.id.iv_left_point);
        iv_mid_point = (ImageView) findViewById(R.id.iv_mid_point);
        iv_right_point = (ImageView) findViewById(R.id.iv_right_point);
        initPoint();
        // 进入消息界面时，取消对应的通知
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(R.string.newhouse_customer_feed_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_newhouse_customer_feed_radiogroup_pager);
    }

    @Override
    protected List<TabInfo> getTabs() {
        List<TabInfo> tabList = new ArrayList<>();
        tv_title = (MyTextView) findViewById(R.id.tv_title);
        mRadiogroup = (RadioGroup) findViewById(R.id.tabs);
        btn_tab1 = (MyRadioButton) findViewById(R.id.tab1);
        btn_tab2 = (MyRadioButton) findViewById(R.id.tab2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", new NewHouseMessageFeedRequest());
        tabList.add(new TabInfo(R.string.newhouse_customer_feed_tabtitle_newhouse, NewHouseCustomerFeedFragment.class, bundle));
        return tabList;

    }

    @Override
    protected String getAccountUcID() {
        return "NEWH_CUSTOMER_DYNAMIC";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
