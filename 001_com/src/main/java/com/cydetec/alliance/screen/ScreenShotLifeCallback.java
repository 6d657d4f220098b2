/*
 * Shows a dialog after a screenshot, but only in the resumed activity and only while logged in.
 * Each resume binds one shared ScreenShotHelper to that activity, gives it a fresh listener and
 * starts it. Each pause cancels any pending posted tasks and stops the helper. The shot callback
 * does not touch the UI itself; it posts to the main thread under the same tag that the pause
 * cancels.
 */
package com.cydetec.alliance.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.cydetec.alliance.task.MainThreadExecutor;

/**
 * 登录状态下在前台页面监听截屏
 */

public enum ScreenShotLifeCallback implements Application.ActivityLifecycleCallbacks {
    INSTANCE;
    private ScreenShotHelper mHelper;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        initScreenShotHelper(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 取消post中的任务，防止已经post到主线程queue中的Runnable执行
        MainThreadExecutor.cancelAllRunnables(getTaskTag());
        // mHelper stays null until the first resume while logged in, so a pause before then only
        // cancels posted tasks.
        if (mHelper!=null) {
            mHelper.stopListen();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void initScreenShotHelper(Activity activity) {
        if (MainMethodRouterUtil.isLogin()) {
            if (mHelper == null) {
                mHelper = new ScreenShotHelper(activity);
            } else {
                // One helper serves every activity; each resume points it at the newly resumed
                // activity instead of building another.
                mHelper.setContext(activity);
            }
            mHelper.setListener(new ScreenShotHelper.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    // post到主线程 防止变量 mHelper == null ，也防止subThread中执行UI操作
                    MainThreadExecutor.post(getTaskTag(), new Runnable() {
                        @Override
                        public void run() {
                            if (mHelper != null) {
                                mHelper.showDialog(imagePath);
                            }
                        }
                    });
                }
            });
            mHelper.startListen();
        }

    }

    private Object getTaskTag() {
        // The enum singleton's identity hash never changes within the process, so the tag used in
        // post matches the one cancelled in onActivityPaused.
        return hashCode();
    }
}
