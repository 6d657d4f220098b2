/*
 * A process-wide facade for the IM SDK that forwards conversation, message, user and draft calls
 * to managers built by initIM. initIM stores the context and parameters, saves the user id, opens
 * this user's database, sets up networking and builds the managers. It then fetches the
 * conversation list from the server once and asks the IM service, found by name through
 * ServiceManager, to initialise. initCoreProcess registers that service stub, but only inside the
 * named core process. isOpen and a binder-death receiver keep the service initialised while the IM
 * is open. Call initIM before any forwarding method, since those use the managers it creates.
 */
package com.cydetec.sdk.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.app.ContextHolder;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.log.internal.LogHelper;
import com.cydetec.sdk.im.bean.BaseResponseInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.bean.IMPushInfo;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.db.wrapper.User;
import com.cydetec.sdk.im.event.ConvEvent;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.ConvListener;
import com.cydetec.sdk.im.itf.ConvMsgUnreadFilter;
import com.cydetec.sdk.im.itf.IConv;
import com.cydetec.sdk.im.itf.IDraft;
import com.cydetec.sdk.im.itf.IIM;
import com.cydetec.sdk.im.itf.IMPushListener;
import com.cydetec.sdk.im.itf.IMsg;
import com.cydetec.sdk.im.itf.INetMonitor;
import com.cydetec.sdk.im.itf.IPushProxy;
import com.cydetec.sdk.im.itf.IUser;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.itf.MsgListener;
import com.cydetec.sdk.im.itf.MsgUnreadListener;
import com.cydetec.sdk.im.itf.UpdateConvUserInfoListener;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.UserConfigSP;
import com.cydetec.svcmanager.LocalBroadcastManager;
import com.cydetec.svcmanager.ServiceManager;
import com.cydetec.svcmanager.ipceventbus.IPCEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class IMManager implements IIM, IConv, IMsg, IUser, IDraft, INetMonitor, IPushProxy {

    private static final String TAG = IMManager.class.getSimpleName();

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference before construction has finished.
     */
    private static volatile IMManager mInstance;

    /**
     * Set by initIM and used both to register the local broadcast receiver and to look up the IM
     * service binder.
     */
    private Context mContext;
    private IMParam mIMParam;
    /**
     * The managers are null until initIM runs, so every forwarding method depends on initIM having
     * been called.
     */
    private ConvManager mConvManager;
    private MsgManager mMsgManager;
    private DraftManager mDraftManager;
    private UserManager mUserManager;
    /**
     * Holds the listener sets; the register and unregister methods silently do nothing while it is
     * still null.
     */
    private IMEventManager mIMEventManager;

    /**
     * Optional filter that getRealUnreadMsgCount applies before summing unread counts.
     */
    private ConvMsgUnreadFilter mConvMsgUnreadFilter;

    /**
     * Kept so that the same instance can be unregistered before a new receiver is created.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set to true only after the remote initIM call succeeds. The binder-death receiver reads it
     * to decide whether to reinitialise, and closeIMService reads it to decide whether there is
     * anything to close.
     */
    private boolean isOpen;

    private IMManager() {

    }

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static IMManager getInstance() {
        if (mInstance == null) {
            synchronized (IMManager.class) {
                if (mInstance == null) {
                    mInstance = new IMManager();
                }
            }
        }
        return mInstance;
    }

    public IMParam getIMParam() {
        return mIMParam;
    }

    @Override
    public void initCoreProcess(@NonNull Context mainContext, @NonNull String coreProcessName) {
        // When no process-name suffix is returned, the current name is taken as ":", so passing
        // ":" as coreProcessName selects that process.
        String processSuffix = LogHelper.getProcessNameSuffix(android.os.Process.myPid());
        String curProcessName = processSuffix == null ? ":" : processSuffix;
        if (curProcessName.equals(coreProcessName)) {
            // Registers the stub under the same name that getIMService later looks up, so other
            // processes can reach it.
            ServiceManager.addService(ContextHolder.appContext(), "com.cydetec.sdk.im.service.IMService",
                    new IMServiceStub(mainContext));
            // The core process initialises the IPC event bus with the opposite flag pair to the
            // one initIMService uses.
            IPCEventBus.init(mainContext, false, true);
        }
    }

    @Override
    public void initIM(Context context, IMParam imParam) {
        // With a null argument the call returns without changing anything, so any state from an
        // earlier initIM stays in place.
        if (context == null || imParam == null) {
            return;
        }
        mContext = context;
        mIMParam = imParam;
        // The user id is saved and the database is opened for this ucid before any manager is
        // built and before the first fetch runs.
        UserConfigSP.getInstance(context).setUserID(imParam.ucid);
        DBManager.getInstance().initDB(context, imParam.ucid);
        IMNetManager.getInstance().init(context, imParam);
        mConvManager = new ConvManager();
        mMsgManager = new MsgManager(imParam.ucid);
        mDraftManager = new DraftManager();
        mUserManager = new UserManager();
        mIMEventManager = new IMEventManager(mContext);

        //同步一次会话列表
        mConvManager.fetchConvListFromServer(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> response) {
                if (CollectionUtil.isNotEmpty(response)) {
                    EventBus.getDefault().post(new ConvEvent());
                }
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "fetchConvListFromServer error", e);
            }
        });
        // The remote service is initialised last, after all the local state it may rely on is in
        // place.
        initIMService(context, imParam);

    }

    @Override
    public void closeIM() {
        // Listeners are unregistered first. closeIMService then tells the service to close, but
        // only if it was opened.
        mIMEventManager.unregister();
        closeIMService();
    }

    private void registerBinderDiedReceiver() {
        // Removing the previous receiver first means that repeated initialisations, including
        // restarts after binder death, never leave several receivers registered at once.
        unregisterBinderDiedReceiver();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.cydetec.svcmanager.action.BINDER_DIED_ACTION".equals(intent.getAction())) {
                    String serviceName = intent.getStringExtra("servcie_name");
                    // Reinitialises only when the dead binder is the IM service and the IM has not
                    // been closed. It reuses the parameters from the latest initIM, so a restarted
                    // service picks up the same user.
                    if ("com.cydetec.sdk.im.service.IMService".equals(serviceName) && isOpen) {
                        initIMService(context, getIMParam());
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cydetec.svcmanager.action.BINDER_DIED_ACTION");
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBinderDiedReceiver() {
        if (mBroadcastReceiver != null) {
            // Unregisters through the same LocalBroadcastManager used for registration, then
            // clears the field so that a second call does nothing.
            LocalBroadcastManager.getInstance(mContext)
                    .unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private IIMService getIMService() {
        // Returns null when no binder is registered under the service name; otherwise the binder
        // is wrapped in the IIMService proxy.
        IBinder binder = ServiceManager.getService(mContext, "com.cydetec.sdk.im.service.IMService");
        return binder != null ? IMServiceStub.asInterface(binder) : null;
    }

    private void initIMService(final Context context, final IMParam imParam) {
        // If the service cannot be found or the remote call fails, isOpen keeps its previous value
        // and no receiver is registered, so a binder death will not trigger a restart.
        IPCEventBus.init(context, true, false);
        IIMService service = getIMService();
        if (service != null) {
            try {
                service.initIM(imParam);
                registerBinderDiedReceiver();
                isOpen = true;
            } catch (RemoteException e) {
                Logg.e(TAG, "initIMService error", e);
            }
        }
    }

    /**
     * Synchronized so that two concurrent close calls cannot both send closeIM to the service.
     */
    private synchronized void closeIMService() {
        if (isOpen) {
            IIMService service = getIMService();
            // If the service cannot be found, the method returns here, before the finally block,
            // so isOpen stays true and the receiver stays registered.
            if (service == null) {
                return;
            }
            try {
                service.closeIM();
            } catch (RemoteException e) {
                Logg.e(TAG, "closeIMService error", e);
            } finally {
                unregisterBinderDiedReceiver();
                isOpen = false;
            }
        }

    }

    /**
     * Both getters return null until initIM has run.
     */
    public ConvManager getConvManager() {
        return mConvManager;
    }

    public MsgManager getMsgManager() {
        return mMsgManager;
    }

    @Override
    public void registerConvListener(ConvListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addConvListener(listener);
        }
    }

    @Override
    public void unregisterConvListener(ConvListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.removeConvListener(listener);
        }
    }

    @Override
    public void registerMsgListener(MsgListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addMsgListener(listener);
        }
    }

    @Override
    public void unregisterMsgListener(MsgListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.removeMsgListener(listener);
        }
    }

    @Override
    public void registerMsgUnreadListener(MsgUnreadListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addMsgUnreadListener(listener);
        }
    }

    @Override
    public void unregisterMsgUnreadListener(MsgUnreadListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.removeMsgUnreadListener(listener);
        }
    }

    @Override
    public void registerLoginSignatureListener(LoginSignatureListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addLoginSignatureListener(listener);
        }
    }

    @Override
    public void unregisterLoginSignatureListener() {
        if (mIMEventManager != null) {
            mIMEventManager.clearLoginSigntureListener();
        }
    }

    @Override
    public void registerIMPushListener(IMPushListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addPushListener(listener);
        }
    }

    @Override
    public void unregisterIMPushListener(IMPushListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.removePushListener(listener);
        }
    }

    @Override
    public void setIMPushInfo(IMPushInfo imPushInfo) {
        // Passes the push data, together with the stored context, to MsgManager for filtering.
        mMsgManager.filterIMPushInfo(mContext, imPushInfo);
    }

    @Override
    public void setConvMsgUnreadFilter(ConvMsgUnreadFilter filter) {
        mConvMsgUnreadFilter = filter;
    }

    /**
     * Runs the list through the filter if one is set, then sums unReadCount. For example, unread
     * counts of 2, 0 and 5 give 7; if the filter drops the third conversation, the result is 2. An
     * empty list gives 0.
     */
    public int getRealUnreadMsgCount(List<ConvBean> convList) {
        int realCount = 0;
        if (mConvMsgUnreadFilter != null) {
            convList = mConvMsgUnreadFilter.filterUnreadMsgConv(convList);
        }
        if (!CollectionUtil.isEmpty(convList)) {
            for (ConvBean convBean : convList) {
                realCount += convBean.unReadCount;
            }
        }

        return realCount;
    }

    @Override
    public void registerUpdateConvUserInfoListener(UpdateConvUserInfoListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.addUpdateConvUserInfoListener(listener);
        }
    }

    @Override
    public void unregisterUpdateConvUserInfoListener(UpdateConvUserInfoListener listener) {
        if (mIMEventManager != null) {
            mIMEventManager.removeUpdateConvUserInfoListener(listener);
        }
    }

    /**
     * From here on, each IConv method forwards to ConvManager and returns its Subscription, which
     * lets the caller unsubscribe before the callback fires.
     */
    @Override
    public Subscription createConv(List<String> ucidList, int imClientType,
                                   CallBackListener<ConvBean> callBackListener) {
        return mConvManager.createConv(ucidList, imClientType, callBackListener);
    }

    @Override
    public Subscription fetchConvList(CallBackListener<List<ConvBean>> callBackListener) {
        return mConvManager.fetchConvList(callBackListener);
    }

    @Override
    public Subscription fetchConvListFromServer(CallBackListener<List<ConvBean>> callBackListener) {
        return mConvManager.fetchConvListFromServer(callBackListener);
    }

    @Override
    public Subscription fetchConvDetail(long convID,
                                        CallBackListener<ConvBean> callBackListener) {
        return mConvManager.fetchConvDetail(convID, callBackListener);
    }

    @Override
    public Subscription deleteConv(long convID, CallBackListener<Boolean> callBackListener) {
        return mConvManager.deleteConv(convID, callBackListener);
    }

    @Override
    public Subscription queryConvByUserId(String ucID,
                                          CallBackListener<ConvBean> callBackListener) {
        return mConvManager.queryConvByUserId(ucID, callBackListener);
    }

    @Override
    public Subscription fetchConvMemberList(long convID,
                                            CallBackListener<List<ShortUserInfo>> callBackListener) {
        return mConvManager.fetchConvMemberList(convID, callBackListener);
    }

    /**
     * The message methods forward to MsgManager; the second fetchConvMsgList overload adds a limit
     * and a starting time.
     */
    @Override
    public Subscription fetchConvMsgList(long convID,
                                         CallBackListener<List<Msg>> callBackListener) {
        return mMsgManager.fetchConvMsgList(convID, callBackListener);
    }

    @Override
    public Subscription fetchConvMsgList(long convID, int limit, long startingTime,
                                         CallBackListener<List<Msg>> callBackListener) {
        return mMsgManager.fetchConvMsgList(convID, limit, startingTime, callBackListener);
    }

    @Override
    public Subscription sendMsg(long convID, @NonNull Msg msg,
                                CallBackListener<Msg> callBackListener) {
        return mMsgManager.sendMsg(convID, msg, callBackListener);
    }

    @Override
    public Subscription resendMsg(long convID, @NonNull Msg msg,
                                  CallBackListener<Msg> callBackListener) {
        return mMsgManager.resendMsg(convID, msg, callBackListener);
    }

    @Override
    public Subscription forwardMsg(long convID, @NonNull Msg msg,
                                   CallBackListener<Msg> callBackListener) {
        return mMsgManager.forwardMsg(convID, msg, callBackListener);
    }


    @Override
    public Subscription markRead(long convID, CallBackListener<BaseResponseInfo> callBackListener) {
        return mMsgManager.markRead(convID, callBackListener);
    }

    @Override
    public Subscription syncMsgUnreadCount(CallBackListener<Integer> callBackListener) {
        return mMsgManager.syncMsgUnreadCount(callBackListener);
    }

    @Override
    public Subscription querySecondHandHouseCardMsg(long convId, String houseCode,
                                                    long fromTime, long toTime,
                                                    CallBackListener<List<Msg>> callBackListener) {
        return mMsgManager.querySecondHandHouseCardMsg(convId, houseCode, fromTime, toTime,
                callBackListener);
    }


    /**
     * User writes go to UserManager, which also posts a ConvEvent after each successful write.
     */
    @Override
    public Subscription insertUserList(List<User> userList, CallBackListener<Boolean> callBackListener) {
        return mUserManager.insertUserList(userList, callBackListener);
    }

    @Override
    public Subscription updateUserRemark(@NonNull String ucid, @Nullable String remark,
                                         @Nullable CallBackListener<Boolean> callBackListener) {
        return mUserManager.updateUserRemark(ucid, remark, callBackListener);
    }


    /**
     * The draft methods forward unchanged to DraftManager.
     */
    @Override
    public Subscription syncDraftList(CallBackListener<List<DraftBean>> callBackListener) {
        return mDraftManager.syncDraftList(callBackListener);
    }

    @Override
    public Subscription fetchDraftByConvId(long convId,
                                           CallBackListener<DraftBean> callBackListener) {
        return mDraftManager.fetchDraftByConvId(convId, callBackListener);
    }

    @Override
    public Subscription insertOrUpdateDraft(DraftBean draftBean,
                                            CallBackListener<Boolean> callBackListener) {
        return mDraftManager.insertOrUpdateDraft(draftBean, callBackListener);
    }

    @Override
    public Subscription deleteDraft(DraftBean draftBean, CallBackListener<Boolean> callBackListener) {
        return mDraftManager.deleteDraft(draftBean, callBackListener);
    }

    @Override
    public Subscription deleteDraftByConvId(long convID, CallBackListener<Boolean> callBackListener) {
        return mDraftManager.deleteDraftByConvId(convID, callBackListener);
    }
}
