/*
 * Shows the house-project news feed page in the base web view screen, adds a home icon to the
 * message button, and clears the feed's unread state once a page loads. The intent extras clear
 * the IM unread count for the given conversation id. The web view client checks connectivity when
 * each page finishes: online it zeroes and saves the stored newhouse unread number and posts a
 * FeedPushEvent, then shows the content; offline it shows the error view.
 */
package com.torneza.newhouse.ui.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import org.greenrobot.eventbus.EventBus;

/**
 * 楼盘动态feed Activity
 */
public class NewHouseLoupanFeedActivity extends NewHouseBaseWebviewActivity{

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to Hack
        // stays in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // getLong returns 0 when "id" is absent, so only a positive conversation id clears its
        // unread count.
        if(savedInstanceState.getLong("id")>0) {
            IMProxy.clearConvUnreadCount(savedInstanceState.getLong("id"));
        }
    }

    /**
     * Empty override, so no right-side view is added for any url.
     */
    @Override
    protected void addRightView(String url) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The icon goes inside btn_msg, and clicks on it reach onClick below, which opens the
        // official accounts screen.
        ImageView ivZhuYe = new ImageView(this);
        ivZhuYe.setImageResource(R.drawable.icon_zhuye);
        btn_msg.addView(ivZhuYe);
        btn_msg.setOnClickListener(this);
    }

    @Override
    protected WebViewClient initWebViewClient() {
        return new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if(NetworkUtil.isConnected(NewHouseLoupanFeedActivity.this)){
                    MsgPushFeedBean bean = BaseSharedPreferences.getNewhouseHousePushFeedData();
                    // Only a nonzero count is reset, so an already-read feed causes no preference
                    // write and no FeedPushEvent.
                    if (bean.unReadNumNewhouse != 0) {
                        bean.unReadNumNewhouse = 0;
                        BaseSharedPreferences.setNewhouseHousePushFeedData(bean);
                        // Subscribers get the event after the zeroed bean is saved, so anything
                        // they read from preferences already shows zero.
                        EventBus.getDefault().post(new FeedPushEvent());
                    }
                    showContentView();
                }else{
                    showErrorView();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // super.onClick runs first so the base screen still handles its own buttons before the
        // btn_msg case.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_msg:
                OfficialAccountsActivity.startActivity(this,"NEWH_BUILD_DYNAMIC");
                break;
        }
    }
}
