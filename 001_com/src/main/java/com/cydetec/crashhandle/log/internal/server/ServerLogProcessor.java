/*
 * Serializes all log writes in the service process. Local calls are wrapped in a timestamped
 * RawLogInfoBean and processed on the handler thread, while items from other processes arrive
 * already processed and go straight on. Both kinds meet in ServerLogHandler, whose single thread
 * calls LogWriter.log one item at a time. quit sets the shared closed flag first so no new items
 * are accepted, then stops the thread and LogWriter.
 */
package com.cydetec.crashhandle.log.internal.server;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.internal.LogHelper;
import com.cydetec.crashhandle.log.internal.LogProcessor;
import com.cydetec.crashhandle.log.internal.LogWriter;
import com.cydetec.crashhandle.log.internal.bean.LogItemBean;
import com.cydetec.crashhandle.log.internal.bean.RawLogInfoBean;

/**
 * 真正的日志处理
 */
class ServerLogProcessor {
    private static final String THREAD_NAME = "ServerLogHandlerThread";

    private final HandlerThread mHandlerThread = new HandlerThread(THREAD_NAME, 1);
    private final ServerLogHandler mHandler;
    private boolean mClosed = false;

    private final int mMinimumAllowedLogLevel;

    ServerLogProcessor() {
        final CrashHandlerDependency dependency = CrashHandlerSdk.getDependency();
        // Same rule as the client: anything at or above the lower of the file and logcat levels is
        // kept.
        mMinimumAllowedLogLevel = Math.min(dependency.getFileLogLevel(), dependency.getLogcatLevel());

        mHandlerThread.setDaemon(true);
        mHandlerThread.start();
        mHandler = new ServerLogHandler(mHandlerThread.getLooper());
    }

    void post(int logLevel, String tag, String message) {
        post(logLevel, tag, message, null);
    }

    void post(int logLevel, String tag, String message, Throwable ex) {
        if (!quickReject(logLevel)) {
            RawLogInfoBean bean = new RawLogInfoBean(logLevel, LogHelper.currentTime(), tag, message, ex);
            Message.obtain(mHandler, ServerLogHandler.MSG_LOG_ITEM_BEAN, bean).sendToTarget();
        }
    }

    void addOtherProcessLog(@NonNull LogItemBean bean) {
        // Forwarded items are checked by level once more here, and are dropped once the processor
        // is closed.
        if (!quickReject(bean.logLevel)) {
            Message.obtain(mHandler, ServerLogHandler.MSG_PRE_PROCESSED_LOG_ITEM, bean).sendToTarget();
        }
    }

    void quit(boolean safe) {
        mClosed = true;
        // The LogWriter.quit runnable is queued before quitSafely, so it runs after every pending
        // item has been written and just before the looper stops.
        if (safe && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogWriter.quit();
                }
            });

            mHandlerThread.quitSafely();
        } else {
            // Without safe quitting, pending items are discarded and LogWriter is closed at once
            // on the calling thread.
            mHandlerThread.quit();
            LogWriter.quit();
        }
    }

    private boolean quickReject(int logLevel) {
        return mClosed || logLevel < mMinimumAllowedLogLevel;
    }

    private static class ServerLogHandler extends Handler {
        private static final String TAG = "ServerLogHandler";

        static final int MSG_LOG_ITEM_BEAN = 1;
        static final int MSG_PRE_PROCESSED_LOG_ITEM = 2;

        ServerLogHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Raw beans come from this process and still need LogProcessor; pre-processed
                // items come from addOtherProcessLog. An obj of the wrong type is ignored without
                // a message.
                case MSG_LOG_ITEM_BEAN:
                    if (msg.obj instanceof RawLogInfoBean) {
                        handleRawLogItem((RawLogInfoBean) msg.obj);
                    }
                    break;
                case MSG_PRE_PROCESSED_LOG_ITEM:
                    if (msg.obj instanceof LogItemBean) {
                        handlePreProcessedLogItem((LogItemBean) msg.obj);
                    }
                    break;
                // Unknown types are only reported to logcat, unlike the client handler, which
                // throws in debug builds.
                default:
                    Log.e(TAG, "unknown msg type = " + msg.what);
                    break;
            }
        }

        private void handleRawLogItem(RawLogInfoBean bean) {
            LogItemBean itemBean = LogProcessor.processLogBean(bean);
            handlePreProcessedLogItem(itemBean);
        }

        private void handlePreProcessedLogItem(LogItemBean bean) {
            LogWriter.log(bean);
        }
    }
}
