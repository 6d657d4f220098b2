/*
 * Shows the conversation list. Each view creation registers for EventBus events, syncs the server
 * conversation list through MessageListPresenter, and loads rows through MessageListWrapper into
 * the base list adapter. Push, message, draft and user events call getDatas, so the list is
 * rebuilt from the wrapper each time rather than patched. Taps route each row by sender tag or
 * message type to a feed screen, a chat screen or a public-eye flow, and long presses offer
 * deletion. The network banner follows both NetEvent and the IM connection callback. onDestroyView
 * releases the wrapper, the EventBus registration and the feedback subscriptions.
 */
package com.torneza.ui.app.message.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.Service.domain.FeedbackUseCase;
import com.torneza.Service.domain.UseCase;
import com.torneza.Service.rxcompat.SimpleObserver;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.chat.IM;
import com.torneza.im.sdk.chat.MsgEvent;
import com.torneza.im.sdk.chat.MsgSendEvent;
import com.torneza.im.sdk.chat.MsgSentEvent;
import com.torneza.im.sdk.chat.MsgUnreadNumEvent;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.model.event.NetEvent;
import com.torneza.model.event.UpdateDraftEvent;
import com.torneza.model.event.UpdateUserEvent;
import com.torneza.model.event.YeZhuDongTaiPushEvent;
import com.torneza.model.event.YeZhuWeiTuoPushEvent;
import com.torneza.model.request.FeedBackRequest;
import com.torneza.model.response.Result;
import com.torneza.newhouse.ui.app.NewHouseCustomerHelperListActivity;
import com.torneza.newhouse.ui.app.NewHouseLoupanFeedActivity;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.MessageListAdapter;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.arrange.BookShowActivity;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.CustomerFeedActivity;
import com.torneza.ui.app.message.HouseFeedActivity;
import com.torneza.ui.app.message.MessageListSearchActivity;
import com.torneza.ui.app.message.presenter.MessageListPresenter;
import com.torneza.ui.app.message.presenter.MessageListWrapper;
import com.torneza.ui.app.owner.PersonalServiceActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ConstantUtil;
import com.torneza.util.DataUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseListFragment<ChatPersonBean, Cursor> implements IM.ConnectionListener {

    private static final String TAG = MessageListFragment.class.getSimpleName();
    /**
     * Supplies both the local conversation rows and the dynamic-feed refresh, and is closed in
     * onDestroyView.
     */
    private MessageListWrapper mWrapper;
    /**
     * Syncs the conversation list from the server, on each view creation and on pull-to-refresh.
     */
    private MessageListPresenter mPresenter;
    /**
     * The inflated view is kept across view recreations, so later calls reuse the same hierarchy
     * instead of inflating again.
     */
    private View view;
    /**
     * Reports taps on public-eye conversations; its subscriptions are dropped in onDestroyView.
     */
    private UseCase<FeedBackRequest, Result> feedBackUseCase = FeedbackUseCase.createdUseCase();
    /**
     * Banner shown while offline; it stays null until onCreateView has inflated the layout.
     */
    private LinearLayout mConnectStatus;

    public MessageListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MessageListPresenter();
        mWrapper = new MessageListWrapper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the views. Later calls must detach the cached view
        // from its old parent, because a view can have only one parent and adding it to the new
        // container would otherwise fail.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message_list, container, false);
            initStatusBar(view);
            findViewById(view, R.id.rl_search).setOnClickListener(this);
            mConnectStatus = (LinearLayout) findViewById(view, R.id.ll_state);
            initViews(view);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }

        // These steps run on every view creation, including reuse, so the banner, event
        // registration and data are refreshed each time. The registration is paired with the
        // unregister in onDestroyView.
        onConnectionChanged(Tools.isConnectNet(MyApplication.getInstance()));
        EventBus.getDefault().register(this);
        getConvList();
        getDynamicData();
        return view;
    }

    /**
     * 沉浸式状态栏，设置占位
     */
    private void initStatusBar(View view) {
        // Only on KitKat and later, and only when hosted by MainActivity, the placeholder image is
        // sized to the status bar height reported by the activity's tint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() instanceof MainActivity) {
            ImageView iv_status_bar = (ImageView) view.findViewById(R.id.iv_status_bar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getBaseActivity().mTintManager.getConfig().getStatusBarHeight());
            iv_status_bar.setLayoutParams(params);
        }
    }

    /**
     * On success the local rows are re-read through getDatas; the refresh spinner is stopped
     * whether or not loading succeeded.
     */
    private void getConvList() {
        mPresenter.getConvList(baseActivity, new OnPostResultListener<Boolean>() {
            @Override
            public void onPostResult(Boolean loadingSuccess) {

                if (!loadingSuccess) {
                    mRefreshView.setRefreshing(false);
                } else {
                    getDatas();
                    mRefreshView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mWrapper != null) {
            mWrapper.close();
        }
        EventBus.getDefault().unregister(this);
        feedBackUseCase.unsubscribe();
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_search:
                goToSearch();
                break;
        }
    }

    /**
     * 启动搜索页面
     */
    private void goToSearch() {
        goToOthersForResult(MessageListSearchActivity.class, null, 1);
    }

    /**
     * Branches are tried in order: the trimmed sender tag first, then the message type. A row
     * whose tag matches an earlier branch never reaches the chat or public-eye branches.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatPersonBean item = getItems().get(position);
        String msgFrom = Tools.trim(item.msgFrom);

        if (UIUtils.getString(R.string.house_feed).equals(msgFrom)) { // 房客动态
            Bundle bundle = new Bundle();
            bundle.putBoolean("newhouse_hiden", true);
            goToOthers(HouseFeedActivity.class, bundle);

        } else if (UIUtils.getString(R.string.customer_feed).equals(msgFrom)) { // 客源动态
            goToOthers(CustomerFeedActivity.class);
            AnalyticsAgent.onEvent("customerdynamic_click");

        } else if (UIUtils.getString(R.string.newhouse_house_msgtitle).equals(msgFrom)) { // 楼盘动态
            AnalyticsAgent.onEvent("housedynamic_click");
            Bundle iBundle = new Bundle();
            iBundle.putString("name", getString(R.string.newhouse_house_msgtitle));
            iBundle.putString("url", item.tarUrl);
            goToOthers(NewHouseLoupanFeedActivity.class, iBundle);

        } else if (UIUtils.getString(R.string.newhouse_customer_helper).equals(msgFrom)) { // 拓客消息
            AnalyticsAgent.onEvent("expand_customr_click");
            goToOthers(NewHouseCustomerHelperListActivity.class);

        } else if ("yezhuweituo".equals(msgFrom)) { // 业主委托
            PersonalServiceActivity.startChatActivity(getBaseActivity(), 1, item.convid);
        } else if ("yezhudongtai_agent".equals(msgFrom)) { // 业主动态
            PersonalServiceActivity.startChatActivity(getBaseActivity(), 0, item.convid);
        } else if ("YueDaiKan".equals(msgFrom)) { // 约带看
            BookShowActivity.startActivity(this, item.convid);
        } else if (!ConstantUtil.PUBLIC_EYE_TYPE.equals(item.messageType)
                && (!ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(item.messageType) || "YueDaiKan".equalsIgnoreCase(item.msgFrom))) { // 普通聊天窗口
            ChatActivity.startChatActivity(getBaseActivity(), item);
        } else {
            // For public-eye rows, the content is parsed into a PublicEyeEntity, and its sender
            // bizType goes into a feedback request stamped with the current time in milliseconds
            // before any screen opens.
            DataUtil dataUtil = new DataUtil();
            PublicEyeEntity publicEyeEntity = dataUtil.getData(item.content, PublicEyeEntity.class);
            FeedBackRequest feedBackRequest = new FeedBackRequest(2, String.valueOf(System.currentTimeMillis()), publicEyeEntity.getFromUserId().bizType, null);
            feedBackUseCase.subscribe(feedBackRequest, new SimpleObserver());

            // Survey links clear the unread count, open the page URL from the entity's extend map
            // and cancel the related notification. Other public-eye rows open the public-eye chat
            // screen.
            if ("LINK_SURVEY".equals(msgFrom)) {
                MyProviderHelp.clearUnread(item.convid);
                CommonWebviewActivity.startActivity(baseActivity, publicEyeEntity.getFromUserId().getExtendMap().url, UIUtils.getString(R.string.link_survey_order_detail));
                NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(7);// 调研通知
            } else {
                ChatActivity.startPublicEyeChatActivity(getBaseActivity(), item);
            }
        }
    }

    /**
     * Decides whether long-press deletion is offered. It returns true only when the raw, untrimmed
     * sender matches none of the fixed feed and service tags, and the row is either not the old
     * public-eye type or has the sender YueDaiKan in another letter case.
     */
    private boolean isCommonChat(ChatPersonBean item) {
        return !UIUtils.getString(R.string.house_feed).equals(item.msgFrom)
                && !UIUtils.getString(R.string.customer_feed).equals(item.msgFrom)
                && !UIUtils.getString(R.string.newhouse_house_msgtitle).equals(item.msgFrom)
                && !UIUtils.getString(R.string.newhouse_customer_helper).equals(item.msgFrom)
                && !"yezhuweituo".equals(item.msgFrom)
                && !"yezhudongtai_agent".equals(item.msgFrom)
                && !"YueDaiKan".equals(item.msgFrom)
                && (!ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(item.messageType) || "YueDaiKan".equalsIgnoreCase(item.msgFrom));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final List<ChatPersonBean> data = getItems();
        // The bounds check ignores positions outside the current items.
        if (position > -1 && position < data.size()) {
            final ChatPersonBean item = data.get(position);
            if (isCommonChat(item)) {
                new MyAlertDialog(baseActivity).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.delete_chat_prompt)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Removes the conversation room from the provider, then reloads
                                // all rows so the entry disappears.
                                MyProviderHelp.deleteRoom(item.convid);
                                getDatas();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        }
        // Returns true even when no dialog is shown, so the long press is always consumed.
        return true;
    }

    @Override
    protected BaseListAdapter<ChatPersonBean> getAdapter() {
        return new MessageListAdapter(baseActivity);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserUpdated(UpdateUserEvent event) {
        getDatas();
    }

    /**
     * 更新机构消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onYeZhuDongTaiPushReceived(YeZhuDongTaiPushEvent event) {
        getDatas();
    }

    /**
     * 更新机构消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onYeZhuWeiTuoPushReceived(YeZhuWeiTuoPushEvent event) {
        getDatas();
    }

    /**
     * 更新动态消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFeedPushReceived(FeedPushEvent event) {
        // Feed pushes reload the rows and also fetch dynamic data, which can trigger a second
        // reload when it arrives.
        getDatas();
        getDynamicData();
    }

    /**
     * 收到消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageReceived(MsgEvent event) {
        getDatas();
    }

    /**
     * 发送消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageSend(MsgSendEvent event) {
        getDatas();
    }

    /**
     * 消息已发送
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageSent(MsgSentEvent event) {
        getDatas();
    }

    /**
     * 清除未读消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageUnreadNumClear(MsgUnreadNumEvent event) {
        getDatas();
    }

    /**
     * 网络状态变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnectionChanged(NetEvent event) {
        // Re-reads connectivity from the application rather than from the event, then reuses the
        // boolean callback to toggle the banner.
        onConnectionChanged(Tools.isConnectNet(MyApplication.getInstance()));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateDraftEvent(UpdateDraftEvent event) {
        // Only drafts tied to a non-empty conversation id trigger a reload; null events or drafts
        // are ignored.
        if (event != null && event.draftsBean != null) {
            String convId = event.draftsBean.getConvId();
            if (!TextUtils.isEmpty(convId)) {
                getDatas();
            }
        }
    }


    @Override
    protected void getDatas() {
        // Results are copied into a fresh list, so a null or empty result yields an empty list.
        // Clearing the items first makes setDatas replace the rows instead of appending to them.
        mWrapper.getMessageData(new OnPostResultListener<List<ChatPersonBean>>() {
            @Override
            public void onPostResult(List<ChatPersonBean> result) {
                List<ChatPersonBean> data = new ArrayList<>();
                if (!CollectionUtils.isEmpty(result)) {
                    data.addAll(result);
                }
                getItems().clear();
                setDatas(data);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the full server sync, which reloads local rows only on success.
        getConvList();
    }

    @Override
    protected void loadFinished(int action, Cursor cursor) {
        // Rows come from wrapper callbacks, not a cursor loader, so these loader hooks throw if
        // they are ever called.
        throw new UnsupportedOperationException();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle bundle) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onConnectionChanged(boolean connect) {
        // The guard is needed because the banner is assigned only in onCreateView. The banner is
        // hidden when connected and shown when not.
        if (null != mConnectStatus) {
            mConnectStatus.setVisibility(connect ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 获取动态数据
     */
    private void getDynamicData() {
        // Nothing runs unless the UI config enables dynamics. The list is reloaded only when the
        // result is Boolean true, so null or false leaves it unchanged.
        if (UIConfig.getInstance().hasDynamic()) {

            mWrapper.getDynamicData(new OnPostResultListener<Boolean>() {
                @Override
                public void onPostResult(Boolean result) {
                    if (result != null && result) {
                        getDatas();
                    }

                }
            });
        }
    }


}
