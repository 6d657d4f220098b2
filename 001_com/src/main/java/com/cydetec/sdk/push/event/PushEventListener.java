/*
 * Receives PushBean events from the default EventBus on the main thread and hands each one to
 * every added PushListener, in the order they were added. The constructor registers with the bus,
 * so unregister must be called to stop delivery and release this object from the bus.
 */
package com.cydetec.sdk.push.event;

import com.cydetec.sdk.push.bean.PushBean;
import com.cydetec.sdk.push.itf.PushListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushEventListener {
    private List<PushListener> mPushListeners = new ArrayList<>();

    public PushEventListener() {
        EventBus.getDefault().register(this);
    }

    public void addPushListener(PushListener imPushListener) {
        // Adding the same listener twice has no effect, so each listener is called once per push.
        if (!mPushListeners.contains(imPushListener)) {
            mPushListeners.add(imPushListener);
        }
    }

    public void removePushListener(PushListener imPushListener) {
        if (mPushListeners.contains(imPushListener)) {
            mPushListeners.remove(imPushListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushArrived(PushBean pushBean) {
        for (PushListener imPushListener : mPushListeners) {
            imPushListener.onPushArrived(pushBean);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
