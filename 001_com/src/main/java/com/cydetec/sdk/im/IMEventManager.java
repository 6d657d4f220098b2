/*
 * Receives internal IM events from the default EventBus on the main thread and fans them out to
 * registered UI listeners. It keeps one list per listener kind. Conversation-change events are
 * merged through a Handler delay, message updates are filtered by conversation id, and
 * unread-count events trigger a fresh count query through IMManager. Synced messages are sent on
 * to the message manager, and time calibration is stored in UserConfigSP. The object starts
 * receiving events as soon as it is constructed and stops only when unregister is called, which
 * also empties every listener list.
 */
package com.cydetec.sdk.im;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.IMPushBean;
import com.cydetec.sdk.im.bean.LoginInvalidInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.event.ConvEvent;
import com.cydetec.sdk.im.event.MsgSyncEvent;
import com.cydetec.sdk.im.event.MsgUnreadEvent;
import com.cydetec.sdk.im.event.TimeCalibrationEvent;
import com.cydetec.sdk.im.event.UpdateConvUserInfoEvent;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.ConvListener;
import com.cydetec.sdk.im.itf.IMPushListener;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.itf.MsgListener;
import com.cydetec.sdk.im.itf.MsgUnreadListener;
import com.cydetec.sdk.im.itf.UpdateConvUserInfoListener;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.UserConfigSP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMEventManager {
    private static final String TAG = IMEventManager.class.getSimpleName();

    /**
     * Kept only to reach UserConfigSP when a time calibration event arrives.
     */
    private Context mContext;
    /**
     * Plain ArrayLists read during dispatch on the main thread; each add method below keeps them
     * free of nulls and duplicates.
     */
    private ArrayList<ConvListener> mConvListeners = new ArrayList<>();
    private ArrayList<MsgListener> mMsgListeners = new ArrayList<>();
    private ArrayList<MsgUnreadListener> mMsgUnreadListeners = new ArrayList<>();
    private ArrayList<LoginSignatureListener> mLoginSignatureListeners = new ArrayList<>();
    private ArrayList<IMPushListener> mPushListeners = new ArrayList<>();
    private ArrayList<UpdateConvUserInfoListener> mUpdateConvUserInfoListeners = new ArrayList<>();

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and mConvRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared single Runnable instance; removeCallbacks in onConvChanged depends on reposting this
     * same object each time.
     */
    private Runnable mConvRunnable = new Runnable() {
        @Override
        public void run() {
            Logg.d(TAG, "onConvChanged");
            // Listeners are told only that something changed, not which conversation, so each must
            // reload what it needs.
            for (ConvListener convListener : mConvListeners) {
                convListener.onConvUpdated();
            }
        }
    };

    public IMEventManager(Context context) {
        Logg.d(TAG, "register");
        mContext = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Null and already-present listeners are ignored, so a listener added twice is still notified
     * once per event. The match uses equals via contains.
     */
    public void addConvListener(ConvListener convListener) {
        if (convListener != null && !mConvListeners.contains(convListener)) {
            mConvListeners.add(convListener);
        }
    }

    /**
     * Null is ignored; removing a listener that was never added does nothing.
     */
    public void removeConvListener(ConvListener convListener) {
        if (convListener != null) {
            mConvListeners.remove(convListener);
        }
    }

    public void addMsgListener(MsgListener msgListener) {
        if (msgListener != null && !mMsgListeners.contains(msgListener)) {
            mMsgListeners.add(msgListener);
        }
    }

    public void removeMsgListener(MsgListener msgListener) {
        if (msgListener != null) {
            mMsgListeners.remove(msgListener);
        }
    }

    public void addPushListener(IMPushListener pushListener) {
        if (pushListener != null && !mPushListeners.contains(pushListener)) {
            mPushListeners.add(pushListener);
        }
    }

    public void removePushListener(IMPushListener pushListener) {
        if (pushListener != null) {
            mPushListeners.remove(pushListener);
        }
    }

    public void addLoginSignatureListener(LoginSignatureListener loginSignatureListener) {
        if (loginSignatureListener != null && !mLoginSignatureListeners.contains(loginSignatureListener)) {
            mLoginSignatureListeners.add(loginSignatureListener);
        }
    }

    public void removeLoginSigntureListener(LoginSignatureListener loginSignatureListener) {
        if (loginSignatureListener != null) {
            mLoginSignatureListeners.remove(loginSignatureListener);
        }
    }

    /**
     * Drops every login listener at once, unlike the other kinds, which can only be removed one by
     * one or all together in unregister.
     */
    public void clearLoginSigntureListener() {
        mLoginSignatureListeners.clear();
    }

    public void addMsgUnreadListener(MsgUnreadListener msgUnreadListener) {
        if (msgUnreadListener != null && !mMsgUnreadListeners.contains(msgUnreadListener)) {
            mMsgUnreadListeners.add(msgUnreadListener);
        }
    }

    public void removeMsgUnreadListener(MsgUnreadListener msgUnreadListener) {
        if (msgUnreadListener != null) {
            mMsgUnreadListeners.remove(msgUnreadListener);
        }
    }

    public void addUpdateConvUserInfoListener(UpdateConvUserInfoListener updateConvUserInfoListener) {
        if (updateConvUserInfoListener != null && !mUpdateConvUserInfoListeners.contains(updateConvUserInfoListener)) {
            mUpdateConvUserInfoListeners.add(updateConvUserInfoListener);
        }
    }

    public void removeUpdateConvUserInfoListener(UpdateConvUserInfoListener updateConvUserInfoListener) {
        if (updateConvUserInfoListener != null) {
            mUpdateConvUserInfoListeners.remove(updateConvUserInfoListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvChanged(ConvEvent event) {
        // 收到会话变化通知，先去掉上一次没执行的Runnable，再重新发起一个延时500ms的，这样可以保证
        // 在有大量会话更新的情况下，只执行最后一次会话更新
        mHandler.removeCallbacks(mConvRunnable);
        // Example: events at 0, 200 and 400 ms each cancel the pending run, so listeners fire
        // once, at about 900 ms.
        mHandler.postDelayed(mConvRunnable, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdated(Msg msg) {
        Logg.d(TAG, "onMsgUpdated,msg = " + IMServiceStub.GSON.toJson(msg));
        if (msg.getShould_hide() == 1) {// should_hide为1的消息不通知界面
            return;
        }
        for (MsgListener msgListeners : mMsgListeners) {// 消息变化通知
            // Only listeners whose getConvId equals the message's conversation id are called, so a
            // screen for another conversation never sees this message.
            if (msgListeners.getConvId() == msg.getConv_id()) {
                msgListeners.onMsgUpdated(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushArrived(IMPushBean pushBean) {
        Logg.d(TAG, "onPushArrived,pushBean = " + IMServiceStub.GSON.toJson(pushBean));
        // Every push listener gets every push bean; no filtering is done here.
        for (IMPushListener pushListener : mPushListeners) {
            pushListener.onPushArrived(pushBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalided(LoginInvalidInfo loginInvalidInfo) {
        Logg.d(TAG, "onLoginInvalided,loginInvalidInfo = " + IMServiceStub.GSON.toJson(loginInvalidInfo));
        // Every registered login listener is told of the invalid login, in the order they were
        // added.
        for (LoginSignatureListener loginSignatureListener : mLoginSignatureListeners) {
            loginSignatureListener.loginInvalid(loginInvalidInfo);
        }
    }

    /**
     * 消息未读数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUnreadCountUpdated(MsgUnreadEvent event) {
        Logg.d(TAG, "onMsgUnreadCountUpdated");
        // The event carries no count. The count is re-queried through IMManager, and listeners are
        // updated only when that query answers.
        IMManager.getInstance().syncMsgUnreadCount(new CallBackListener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                for (MsgUnreadListener msgUnreadListener : mMsgUnreadListeners) {
                    msgUnreadListener.updateMsgUnreadCount(response);
                }
            }

            @Override
            public void onError(IMException e) {
                // On failure listeners are not called, so they keep their previous count.
                Logg.e(TAG, "syncMsgUnreadCount error", e);
            }
        });
    }

    /**
     * 对方昵称等信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvUserInfoUpdated(UpdateConvUserInfoEvent event) {
        Logg.d(TAG, "onConvUserInfoUpdated,convBeanList = " + IMServiceStub.GSON.toJson(event.convBeanList));
        // Listeners are called only when at least one usable user id is found; a list with no
        // peers or no ucids notifies nobody.
        List<String> convUserIdList = getConvUserIdList(event.convBeanList);
        if (!CollectionUtil.isEmpty(convUserIdList)) {
            for (UpdateConvUserInfoListener updateConvUserInfoListener : mUpdateConvUserInfoListeners) {
                updateConvUserInfoListener.onConvUserInfoUpdated(convUserIdList);
            }
        }
    }

    /**
     * Returns null for a null or empty input list; otherwise returns the peers' ucids in input
     * order, keeping duplicates.
     */
    private List<String> getConvUserIdList(List<ConvBean> convBeanList) {
        List<String> list = null;
        if (CollectionUtil.isNotEmpty(convBeanList)) {
            list = new ArrayList<>(convBeanList.size());
            for (ConvBean convBean : convBeanList) {
                // Entries with no peer or an empty ucid are skipped, so the result can be shorter
                // than the input or empty.
                if (convBean.peer != null && !TextUtils.isEmpty(convBean.peer.ucid)) {
                    list.add(convBean.peer.ucid);
                }
            }
        }
        return list;
    }

    /**
     * 同步到的新消息，交给消息管理分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgArrived(MsgSyncEvent event) throws RemoteException {
        // Empty or missing message lists are dropped here, so dispatchMsg is only called with at
        // least one message.
        if (!CollectionUtil.isEmpty(event.mMsgList)) {
            IMManager.getInstance().getMsgManager().dispatchMsg(event.mMsgList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeCalibration(TimeCalibrationEvent event) {
        // Only the latest difference is kept; each calibration event overwrites the stored value.
        UserConfigSP.getInstance(mContext).setServerTimeDifference(event.timeDifference);
    }

    public void unregister() {
        Logg.d(TAG, "unregister");
        // Unregistering before clearing stops new events from arriving while the lists are
        // emptied; after this the object receives nothing and cannot be registered again through
        // this class.
        EventBus.getDefault().unregister(this);
        mConvListeners.clear();
        mMsgListeners.clear();
        mPushListeners.clear();
        mLoginSignatureListeners.clear();
        mMsgUnreadListeners.clear();
        mUpdateConvUserInfoListeners.clear();
    }
}
