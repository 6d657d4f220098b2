/*
 * Moves client log calls off the caller's thread. post filters a call by level, wraps it in a
 * RawLogInfoBean stamped with the current time, and queues it to a daemon HandlerThread. On that
 * thread ClientLogHandler turns the raw bean into a LogItemBean through LogProcessor and passes it
 * to the remote ILogService. post and quit share the closed flag and the minimum level, so once
 * quit has run, post drops everything.
 */
package com.cydetec.crashhandle.log.internal.client;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.crashhandle.log.internal.ILogService;
import com.cydetec.crashhandle.log.internal.LogHelper;
import com.cydetec.crashhandle.log.internal.LogProcessor;
import com.cydetec.crashhandle.log.internal.LogServiceUtil;
import com.cydetec.crashhandle.log.internal.bean.LogItemBean;
import com.cydetec.crashhandle.log.internal.bean.RawLogInfoBean;

/**
 * 客户端日志处理
 */
class ClientLogProcessor {
    private static final String THREAD_NAME = "ClientLogHandlerThread";

    private final HandlerThread mHandlerThread = new HandlerThread(THREAD_NAME, 1);
    private final ClientLogHandler mHandler;
    /**
     * The lower of the file and logcat thresholds, so a message is kept if either output could
     * accept it; for example, file 4 and logcat 2 give 2, so level 3 passes and level 1 is
     * dropped.
     */
    private final int mMinimumAllowedLogLevel;
    private boolean mClosed = false;

    ClientLogProcessor() {
        final CrashHandlerDependency dependency = CrashHandlerSdk.getDependency();
        mMinimumAllowedLogLevel = Math.min(dependency.getFileLogLevel(), dependency.getLogcatLevel());

        // The thread is a daemon so it does not keep the process alive, and it is started before
        // getLooper because the handler needs the looper of a running thread.
        mHandlerThread.setDaemon(true);
        mHandlerThread.start();
        mHandler = new ClientLogHandler(mHandlerThread.getLooper());
    }

    void post(int logLevel, String tag, String message) {
        post(logLevel, tag, message, null);
    }

    void post(int logLevel, String tag, String message, Throwable ex) {
        if (!quickReject(logLevel)) {
            // The time is taken here on the caller's thread, so it records when the call was made,
            // not when the handler gets to it.
            RawLogInfoBean bean = new RawLogInfoBean(logLevel, LogHelper.currentTime(), tag, message, ex);
            Message.obtain(mHandler, ClientLogHandler.MSG_LOG_ITEM_BEAN, bean).sendToTarget();
        }
    }

    void quit(boolean safe) {
        mClosed = true;
        // quitSafely exists only from API 18 on; it lets queued items be handled first, while quit
        // discards them.
        if (safe && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
    }

    private boolean quickReject(int logLevel) {
        return mClosed || logLevel < mMinimumAllowedLogLevel;
    }

    private static class ClientLogHandler extends Handler {
        private static final String TAG = "ClientLogHandler";

        static final int MSG_LOG_ITEM_BEAN = 1;

        ClientLogHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOG_ITEM_BEAN: {
                    // When the service is null or the call throws a RemoteException, the item is
                    // dropped; it is neither retried nor kept.
                    if (msg.obj instanceof RawLogInfoBean) {
                        LogItemBean itemBean = LogProcessor.processLogBean((RawLogInfoBean) msg.obj);
                        ILogService service = LogServiceUtil.getLogService();
                        if (service != null) {
                            try {
                                service.log(itemBean);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "remote service is null");
                        }
                    }
                    break;
                }
                default: {
                    String errorMsg = "unknown message type = " + msg.what;
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, errorMsg);
                    // Unknown message types fail loudly in debug builds and are only logged
                    // otherwise.
                    if (CrashHandlerSdk.getDependency().isDebug()) {
                        throw new RuntimeException(errorMsg);
                    }
                    break;
                }
            }
        }
    }
}
