/*
 * Methods marked @JavascriptInterface run on a WebView background thread, so each call that
 * touches native UI is reposted through a main-looper Handler. There are two callbacks. mCallBack,
 * fixed at construction, serves the common calls. mBaseJsCallback, optional and set later, serves
 * the title-bar and device calls, and those calls are dropped when it is unset. It is checked when
 * the runnable runs, not when the page calls. mShareData is written on the bridge thread and
 * replaced only by data that parses.
 */
package com.cydetec.common.browser;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The object a web page reaches as HybridBridgeLJ: each call is handed, on the main thread, to
 * the fragment's callbacks; the share data the page gives is kept for the share button.
 */
public class HybridBridge {

    /** Tells the page how a native call went. */
    public interface NativeResultCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * Reads page JSON; shared by every bridge.
     */
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper whichever thread builds the bridge, so posted work always runs on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BaseJsBridgeCallBack mCallBack;
    /**
     * Null until setBaseJsCallback; calls that need it do nothing in the meantime.
     */
    @Nullable
    private InnerAuthorityJsBridgeCallBack mBaseJsCallback;
    /**
     * The last share data that parsed; a later bad parse leaves it as it was.
     */
    @Nullable
    private BaseShareEntity mShareData;

    public HybridBridge(BaseJsBridgeCallBack callBack) {
        mCallBack = callBack;
    }

    public void setBaseJsCallback(@Nullable InnerAuthorityJsBridgeCallBack callback) {
        mBaseJsCallback = callback;
    }

    @Nullable
    public BaseShareEntity getShareData() {
        return mShareData;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Malformed JSON gives null, and Gson also returns null for null or empty text.
     */
    @Nullable
    private static BaseShareEntity parseShare(String json) {
        try {
            return GSON.fromJson(json, BaseShareEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @JavascriptInterface
    public void actionWithUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.actionWithUrlInNative(url);
            }
        });
    }

    @JavascriptInterface
    public void actionShare(String json) {
        // Even a null entity is forwarded, so the native side learns that the parse failed, while
        // mShareData keeps its earlier value.
        final BaseShareEntity entity = parseShare(json);
        if (entity != null) {
            mShareData = entity;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.actionShareInNative(entity);
            }
        });
    }

    @JavascriptInterface
    public void setShareConfig(final String config) {
        BaseShareEntity entity = parseShare(config);
        if (entity != null) {
            mShareData = entity;
        }
        // Only a UsedJsBridgeCallBack receives the raw config text; with any other callback the
        // call only updates the share data.
        if (mCallBack instanceof UsedJsBridgeCallBack) {
            post(new Runnable() {
                @Override
                public void run() {
                    ((UsedJsBridgeCallBack) mCallBack).setShareConfigInNative(config);
                }
            });
        }
    }

    @JavascriptInterface
    public void callAndBack(final String result, final String callBackMethod) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.callAndBackInNative(result, callBackMethod);
            }
        });
    }

    @JavascriptInterface
    public void closeWeb(final String closeType) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.closeWebInNative(closeType);
            }
        });
    }

    /**
     * Not posted: the page waits for the returned string, so getStaticData runs on the bridge
     * thread and must not touch views.
     */
    @JavascriptInterface
    public String getStaticData() {
        return mCallBack.getStaticData();
    }

    @JavascriptInterface
    public void showTitleBar(final String isShow) {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, so a callback set between the page's call and
                // this point still gets it.
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.showTitleBarInNative(isShow, null);
                }
            }
        });
    }

    @JavascriptInterface
    public void setPageTitle(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.setPageTitleInNative(title, null);
                }
            }
        });
    }

    @JavascriptInterface
    public void copyString(final String str) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.copyStringInNative(str, null);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveImageUrl(final String imageUrl) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.saveImageUrlInNative(imageUrl, null);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveImageBase64(final String imageBase64) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.saveImageBase64InNative(imageBase64, null);
                }
            }
        });
    }

    /** A json list of buttons; a button with only a name the page knows ("share") becomes that button. */
    @JavascriptInterface
    public void setRightButton(String json) {
        List<BaseRightButtonBean> parsed;
        try {
            parsed = GSON.fromJson(json, new TypeToken<List<BaseRightButtonBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON leads to an empty list being posted, not null.
            parsed = null;
        }
        // Built in full on the bridge thread before posting, so the UI-thread task only reads a
        // finished list.
        final List<BaseRightButtonBean> buttons = new ArrayList<>();
        if (parsed != null) {
            for (BaseRightButtonBean bean : parsed) {
                BaseRightButtonBean known = null;
                // A button is replaced only when the callback is a UsedJsBridgeCallBack and the
                // button has no clickUrl, no imageUrl and a non-empty name. For example
                // {"name":"share"} becomes createRightButtonBean("share"), or stays as given if
                // that returns null. A button with a clickUrl is kept as given, and null entries
                // stay null.
                if (bean != null && mCallBack instanceof UsedJsBridgeCallBack && TextUtils.isEmpty(bean.clickUrl)
                        && TextUtils.isEmpty(bean.imageUrl) && !TextUtils.isEmpty(bean.name)) {
                    known = ((UsedJsBridgeCallBack) mCallBack).createRightButtonBean(bean.name);
                }
                buttons.add(known != null ? known : bean);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mBaseJsCallback != null) {
                    mBaseJsCallback.setRightButtonInNative(buttons);
                }
            }
        });
    }
}
