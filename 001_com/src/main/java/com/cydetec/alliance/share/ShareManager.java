package com.cydetec.alliance.share;

import java.util.ArrayList;

/**
 * Who hears that a share went through: a listener that stays, and one that hears only the share
 * under way and is dropped when it ends.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareStateListener mStateListener;
    private ShareStateListener mTransientStateListener;

    public interface ShareStateListener {
        /**
         * @param shareType  a ShareChannel id
         * @param succUrls   the urls the share's caller gave to be told of its success
         */
        void onShareSucc(int shareType, ArrayList<String> succUrls);
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareStateListener getStateListener() {
        return mStateListener;
    }

    public void setStateListener(ShareStateListener listener) {
        mStateListener = listener;
    }

    public ShareStateListener getTransientStateListener() {
        return mTransientStateListener;
    }

    public void setTransientStateListener(ShareStateListener listener) {
        mTransientStateListener = listener;
    }

    public void removeTransientStateListener() {
        mTransientStateListener = null;
    }
}
