/*
 * Drives the chat screen's top bar list. init wires a ChatTopBarAdapter into the ListView,
 * forwards item clicks together with the current conversation, subscribes to EventBus for external
 * bar updates, and registers a receiver for network connectivity changes. Losing connectivity adds
 * a local no-network bar and regaining it removes that bar. Each ExternalTopBarUpdateEvent reloads
 * the external bars from the business dependency. init must run before any event or broadcast
 * arrives, because both handlers use the adapter it creates; uninit undoes the EventBus and
 * receiver registrations.
 */
package com.cydetec.sdk.chatui.conv.chat.topbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.chatui.conv.chat.event.ExternalTopBarUpdateEvent;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatTopBarController {
    private static final String TAG = "ChatTopBarController";

    private ChatTopBarAdapter mChatTopBarAdapter;
    private final Context mContext;
    private final ListView mListView;
    private IChatTitleBarDependency.IChatActivityInfo mChatActivityInfo;

    private BroadcastReceiver mConnectivityChangeReceiver;
    private ChatActivityTopBarBean mConnectivityTopBarBean;

    public ChatTopBarController(@NonNull Context context, @NonNull IChatTitleBarDependency.IChatActivityInfo chatActivityInfo, @NonNull ListView listView) {
        mContext = context;
        mChatActivityInfo = chatActivityInfo;
        mListView = listView;
    }

    public void init() {
        mChatTopBarAdapter = new ChatTopBarAdapter(mContext);
        mListView.setAdapter(mChatTopBarAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                // The conversation is fetched on every click. If it is null, the click is dropped
                // and logged, because the adapter's onItemClick requires a non-null ConvBean.
                ConvBean convBean = mChatActivityInfo.getConvBean();
                if (convBean != null) {
                    mChatTopBarAdapter.onItemClick(view, position, convBean);
                } else {
                    Logg.e(TAG, "ChatTopBar.onItemClick: Convbean is null");
                }
            }
        });

        EventBus.getDefault().register(this);


        // 初始化网络状态监听
        if (mConnectivityChangeReceiver != null) {
            mContext.unregisterReceiver(mConnectivityChangeReceiver);
        }
        // It is registered without a handler, so onReceive runs on the main thread, where the
        // adapter's notifyDataSetChanged calls belong.
        mConnectivityChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // The extra defaults to false, so a broadcast without it counts as connected
                    // and removes the no-network bar.
                    boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    Logg.d(TAG, "connectivityChange, isNoConnectivity: " + noConnectivity);
                    onConnectivityChange(noConnectivity);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mConnectivityChangeReceiver, filter);
    }

    public void uninit() {
        EventBus.getDefault().unregister(this);
        // This expects init to have registered the receiver. The field is cleared afterwards so a
        // later init doesn't try to unregister it again.
        mContext.unregisterReceiver(mConnectivityChangeReceiver);
        mConnectivityChangeReceiver = null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExternalTopBarInfoUpdate(ExternalTopBarUpdateEvent event) {
        // The MAIN thread mode delivers this on the main thread, which matches the @UiThread
        // requirement of updateExternalTopBarList.
        List<ChatActivityTopBarBean> list = ChatUiSdk.getBusinessDependency().getTopBarConfig();
        // debug模式下check一下id，不可以与预置的id相同
        if (list != null && ChatUiSdk.getChatUiDependency().isDebug()) {
            for (ChatActivityTopBarBean bean : list) {
                if (bean.mId < 1) {
                    throw new IllegalArgumentException("id must >= ChatActivityTopBarBean.ID_FIRST_USER");
                }
            }
        }
        mChatTopBarAdapter.updateExternalTopBarList(list);
    }

    private void onConnectivityChange(boolean noConnectivityNow) {
        if (noConnectivityNow) {
            ensureNoConnectivityTopBar();
            // Removing before adding keeps the bar from appearing twice when several
            // no-connectivity broadcasts arrive in a row. It also places the bar last among the
            // local bars.
            mChatTopBarAdapter.removeLocalTopBar(mConnectivityTopBarBean);
            mChatTopBarAdapter.addLocalTopBar(mConnectivityTopBarBean);
        } else if (mConnectivityTopBarBean != null) {
            mChatTopBarAdapter.removeLocalTopBar(mConnectivityTopBarBean);
        }
    }

    private void ensureNoConnectivityTopBar() {
        // The bar is created once on first loss of connectivity and then reused, so the same
        // instance is later matched when it is removed.
        if (mConnectivityTopBarBean == null) {
            // preset id of the no-network bar
            mConnectivityTopBarBean = new ChatActivityTopBarBean(-2,
                    mContext.getString(R.string.chatui_chat_top_bar_no_network_tip), R.drawable.chatui_ic_msg_status_abnormal_big);
        }
    }
}
