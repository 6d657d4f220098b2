/*
 * Stand-in for the Baidu location SDK (not served by any registry; a device): a location
 * client. It keeps its option, listeners and started state, but no device gives it a fix: a
 * fix reaches the listeners only when a test hands one to deliver().
 */
package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BDNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        registerLocationListener(listener);
    }

    public void registerNotify(BDNotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void stop() {
        started.remove(this);
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    /** 0: the request is taken; 1: the client is not started. */
    public int requestLocation() {
        return isStarted() ? 0 : 1;
    }

    /** Hands a fix, as the device would, to the listeners of every started client. */
    public static void deliver(BDLocation location) {
        for (LocationClient client : started) {
            for (BDLocationListener listener : client.listeners) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
