package com.cydetec.common.utils.ip;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's public IP address: an address of one of its network interfaces that is reachable
 * from the internet (not loopback, link-local or private). Looked up once and kept; null when the
 * device has none, e.g. behind NAT, where the server sees the router's address instead.
 */
public class LJIPManager {
    private static volatile LJIPManager sInstance;

    private String mPubIP;
    private boolean mLookedUp;

    private LJIPManager() {
    }

    public static LJIPManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LJIPManager.class) {
                if (sInstance == null) {
                    sInstance = new LJIPManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized String getCachePubIP() {
        if (!mLookedUp) {
            mPubIP = lookUpPubIP();
            mLookedUp = true;
        }
        return mPubIP;
    }

    private static String lookUpPubIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()
                            && !address.isSiteLocalAddress() && !address.isAnyLocalAddress()
                            && !isSharedOrUniqueLocal(address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isSharedOrUniqueLocal(InetAddress address) {
        byte[] b = address.getAddress();
        if (b.length == 4) {
            return (b[0] & 0xff) == 100 && (b[1] & 0xc0) == 64;
        }
        return (b[0] & 0xfe) == 0xfc;
    }
}
