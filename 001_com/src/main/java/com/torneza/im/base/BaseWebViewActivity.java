/*
 * Hosts a web page in a WebView for subclasses, which supply the URL and optional POST fields.
 * onCreate inflates the layout, configures the WebView and then loads the page, either as a GET or
 * as a form POST, or shows a no-network panel when offline. A JavaScript object named
 * "HybridBridgeLJ" lets page scripts call native actions; most of its methods first check that the
 * current page's host matches the host of the opening URL, then hop to the UI thread and call an
 * overridable *InNative hook. MyWebViewClient updates mPageHost at every page start, which is the
 * state those checks read. File choosing, house-selection events and fullscreen video feed results
 * back into the page through stored callbacks.
 */
package com.torneza.im.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.message.PicSelectActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.ui.web.VideoEnabledWebChromeClient;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.model.bean.SharePublicEntity;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.common.utils.base.BusinessUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.common.utils.system.SysUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.qrcode.QRCodeDecoder;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView基化Activity，提供一些常用方法；
 */
public abstract class BaseWebViewActivity extends BaseOldActivity implements View.OnClickListener {

    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    /**
     * Request code for the single-file chooser; onActivityResult uses it to pick which pending
     * callback to answer.
     */
    private static final int RESULTCODE_FILECHOOSER = 1;
    /**
     * Request code for the multi-file picker started by onShowFileChooser.
     */
    private static final int RESULTCODE_FILECHOOSER_FOR_ANDROID_5 = 2;
    /**
     * Handed to pages as the "scheme" value in the static data JSON.
     */
    public static final String SCHEME = "lianjialink";
    //Html plus ，负责于JAVASCRIPT通信
    private HybridBridgeLJ mHybridBridgeLJ;
    /**
     * Pending callback from the older openFileChooser route. It is stored before the chooser
     * starts and set to null after one onReceiveValue, so the page is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, with the same store-then-clear lifecycle as
     * mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndriod5;
    protected LinearLayout ll_no_net;
    protected WebView mWebView;
    private ProgressBar mLoadingBar;
    private MyWebChromeClient mWebChromeClient;
    /**
     * Starts as the initUrl result and is overwritten by shouldOverrideUrlLoading on each
     * navigation it sees.
     */
    protected String currentUrl;
    /**
     * JavaScript function name set by callAndBack; selectHouse later calls that function with the
     * result.
     */
    private String mJsCallBackName;
    //桥只应答与打开地址同一主机的页面
    protected volatile String mTrustedHost;
    /**
     * Host of the page now loading, written in onPageStarted. It is volatile because bridge
     * methods read it from the WebView's JavaScript thread, not the UI thread.
     */
    private volatile String mPageHost;

    /**
     * Share data for the current page: cleared on every page start, then filled by setShareConfig
     * or built lazily by getShareData.
     */
    private SharePublicEntity sharePublicEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        // Goes through the overridable setContentView() so a subclass can use its own layout; it
        // must run before the findViewById calls below.
        setContentView();

        mWebView = (WebView) findViewById(R.id.mWebView);
        mLoadingBar = (ProgressBar) findViewByIdExt(R.id.loading);
        ll_no_net = (LinearLayout)findViewByIdExt(R.id.ll_no_net);
        // Configured before any load so the clients, settings and bridge already apply to the
        // first page.
        initWebViewConfig(mWebView);
        currentUrl = initUrl();
        // Both hosts start equal, so the first page passes answersPage. mTrustedHost is not
        // changed again in this class, while mPageHost follows navigation: if a page opened on
        // host-a navigates to host-b, bridge calls are then ignored. A null URL leaves both null,
        // and answersPage then refuses every call.
        mTrustedHost = mPageHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
        // Offline means nothing is loaded; onClick reloads when the ll_no_net view is clicked.
        if (!NetworkUtil.isConnected(this)) {
            ll_no_net.setVisibility(View.VISIBLE);
        } else {
            // initPostParams is called several times (size + 2 times for a non-empty list), so a
            // subclass should return the same list on every call.
            if (initPostParams() != null && initPostParams().size() > 0) {// POST
                // Builds a form body of name=value pairs joined by "&", where only the values are
                // URL-encoded as UTF-8. For example, [(a, "x y"), (b, "1")] gives "a=x+y&b=1".
                StringBuilder postData = new StringBuilder();
                try {
                    for (int i = 0, size = initPostParams().size(); i < size; i++) {
                        MyNameValuePair pair = initPostParams().get(i);
                        postData.append(pair.getName()).append("=")
                                .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                        if (i < size - 1) {
                            postData.append("&");
                        }
                    }
                    LogUtil.e(TAG, "load url=" + currentUrl);
                    mWebView.postUrl(currentUrl, postData.toString().getBytes());
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "get url error :" + e.getMessage());
                }
            } else {
                LogUtil.e(TAG, "load url=" + currentUrl);
                mWebView.loadUrl(currentUrl);
            }
        }
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult htr = mWebView.getHitTestResult();
                // Only image hits react to a long press; returning false below keeps the WebView's
                // default long-press handling.
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showMenuDialog();
                    // htr.getExtra() holds the image's URL for these two hit types.
                    IdentifyImg(htr.getExtra());
                }
                return false;
            }
        });
        EventBus.getDefault().register(this);
    }

    private void showMenuDialog() {
    }

    private void IdentifyImg(String uri) {
        // The image is first saved to a file. Decoding then runs in AsyncTask's background thread,
        // and onPostExecute runs back on the UI thread. A null result means no code was found, and
        // nothing is shown. A failed save does nothing.
        ImageUtil.saveImageFromUrl(this, uri, new ImageUtil.SaveListener() {
            @Override
            public void onSuccess(File f) {
                new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        return QRCodeDecoder.syncDecodeQRCode(params[0]);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (result != null) {
                            ToastUtil.toast("\u8bc6\u522b\u7ed3\u679c:" + result);
                        }
                    }
                }.execute(f.getAbsolutePath());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void showQRDialog(String result) {
    }

    /**
     * Override point for the layout; a replacement layout must still contain a WebView with id
     * mWebView.
     */
    protected void setContentView() {
        setContentView(R.layout.lib_webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle so the page pauses and resumes with the screen.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        // Child views are removed before destroy() releases the WebView.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * Runs on the main thread when EventBus posts a HouseSelectEvent. It builds
     * {"code":1,"houseList":[ids]}, or {"code":0} with no list for a null event. The finally block
     * always calls the stored JS function, even after a JSONException. For example, houses with
     * ids 12 and 34 give javascript:fn('{"code":1,"houseList":[12,34]}').
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHouse(HouseSelectEvent event){
        JSONObject json = new JSONObject();
        try {
            json.put("code", null == event ? 0 : 1);
            if (null != event) {
                ArrayList<HouseDetailInfoVo> houseList = event.getHouseSelectedList();
                JSONArray houses = new JSONArray();
                for (HouseDetailInfoVo house : houseList) {
                    houses.put(house.id);
                }
                json.put("houseList", houses);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            //无论是否选择房源，均执行回调函数
            mWebView.loadUrl("javascript:" + mJsCallBackName + "('" + json.toString() + "')");
        }
    }

    /**
     * 注意要在 manifest.xml 中设置 :activity 中 android:configChanges="orientation|screenSize"
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs. With configChanges declared, the activity is not recreated when fullscreen
        // video rotates the screen, so the WebView keeps its page.
        LogUtil.i(TAG, "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
    }

    @SuppressWarnings("deprecation")
    private void initWebViewConfig(WebView mWebView) {
        // 启用或禁用WebView中滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        // 设置滚动条显示在外部并覆盖在内容之上
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 处理HTML的alert弹出框，HTML点击确定按钮，客户端选择就会有回调方法
        mWebView.setWebChromeClient(initWebChromeClient());

        // WebViewClient用来帮助处理webView在网页加载过程中发生的各种通知事件
        mWebView.setWebViewClient(initWebViewClient());
        // Downloads are not saved in the WebView; MyWebViewDownLoadListener hands the URL to
        // another app.
        mWebView.setDownloadListener(initDownloadListener());

        // 这个类的对象的创建非常简单，只要系统默认的WebSettings满足不了你的需求就可以通过这个类来设置。
        WebSettings mWebSettings = mWebView.getSettings();
        // Overview mode is on while the wide viewport is off.
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        // 支持插件，大多指Flash
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // 启动支持DOMStorage；HTML5
        mWebSettings.setDomStorageEnabled(true);
        // 自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // 设置资源访问
        mWebSettings.setAllowFileAccess(true);
        //设置 ua
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + " Cydetec/HomeLink/" + AppUtil.getVersionName(this));
        //允许混合内容，并接受第三方 Cookie
        if(Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources. From API 21
            // third-party cookies are off by default, so they are turned on here.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView,true);
        }

        //加入universal brige
        makeHybridBridge();
        // makeHybridBridge must run first, or a null object would be added. Pages reach it as
        // window.HybridBridgeLJ.
        mWebView.addJavascriptInterface(mHybridBridgeLJ, "HybridBridgeLJ");
    }

    /**
     * 设置 webchromeclient
     *
     * @return
     */
    protected WebChromeClient initWebChromeClient() {
        // The loading view goes to VideoEnabledWebChromeClient. The client is kept in a field so
        // notifyVideoEnd and goBack can reach it.
        View loadingView = getLayoutInflater().inflate(R.layout.progresslayout_loading, null);
        mWebChromeClient = new MyWebChromeClient(loadingView, mWebView);

        mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen forces landscape, sets the fullscreen and keep-screen-on
                // window flags and dims the system bars. Leaving it forces portrait and clears the
                // same flags with "&= ~".
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        return mWebChromeClient;
    }

    /**
     * 设置 WebviewClient
     *
     * @return
     */
    protected WebViewClient initWebViewClient() {
        // Factory hook; a subclass may return its own client, but mPageHost is only updated by
        // MyWebViewClient.onPageStarted.
        return new MyWebViewClient();
    }

    /**
     * 设置 download listener
     *
     * @return
     */
    protected DownloadListener initDownloadListener() {
        // Factory hook for the download listener.
        return new MyWebViewDownLoadListener();
    }

    /**
     * 子类初始化 URL
     *
     * @return
     */
    protected abstract String initUrl();

    /**
     * 子类初始化要提交的post参数
     *
     * @return
     */
    protected abstract ArrayList<MyNameValuePair> initPostParams();

    /**
     * Dispatches by request code to whichever pending file callback is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULTCODE_FILECHOOSER) {
            if (null != mUploadMessage) {
                // A cancel or missing data gives null, which tells the WebView no file was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == RESULTCODE_FILECHOOSER_FOR_ANDROID_5) {
            if (null != mUploadMessageForAndriod5) {
                Uri[] result = null;
                // PicSelectActivity returns a list of ImageItem under "data", and each image path
                // becomes a file Uri.
                if (null != intent && intent.getExtras() != null) {
                    @SuppressWarnings("unchecked")
                    List<ImageItem> itemList = (List<ImageItem>) intent.getSerializableExtra("data");
                    result = new Uri[itemList.size()];
                    for (int i = 0; i < itemList.size(); i++) {
                        result[i] = Uri.fromFile(new File(itemList.get(i).getImagePath()));
                    }
                }
                // The page is always answered, with an empty array when nothing came back, and the
                // callback is then dropped.
                mUploadMessageForAndriod5.onReceiveValue(null == result ? new Uri[0] : result);
                mUploadMessageForAndriod5 = null;
            }
        }
    }

    /**
     * 供JAVASCRIPT 调用的JAVA功能实现类
     *
     * @note 供JS调用的方法需加 @JavascriptInterface 注解
     */

    class HybridBridgeLJ {

        /**
         * Gson JSON of StaticDataBean, set once by makeHybridBridge. It includes the access token
         * and user details.
         */
        public String _staticData;

        /**
         * Reads mPageHost once into a local and compares it case-insensitively with mTrustedHost.
         * For example, "Example.COM" matches "example.com", while a URL with no host, or a null
         * trusted host, gives false.
         */
        private boolean answersPage() {
            String pageHost = mPageHost;
            return mTrustedHost != null && mTrustedHost.equalsIgnoreCase(pageHost);
        }

        /**
         * Bridge calls arrive off the UI thread, so the view work below is posted with
         * runOnUiThread.
         */
        @JavascriptInterface
        public void notifyVideoEnd() {
            if (!answersPage()) return;
            LogUtil.d(TAG, "notifyVideoEnd.");
            // This code is not executed in the UI thread, so we must force that to happen
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebChromeClient != null) {
                        mWebChromeClient.onHideCustomView();
                    }
                }
            });
        }


        @JavascriptInterface
        public String _getStaticData() {
            // The value is logged before the host check, but it is returned only to pages on the
            // trusted host; any other page gets null.
            LogUtil.d(TAG, "_getStaticData:" + _staticData);
            return answersPage() ? _staticData : null;
        }

        /**
         * 标题设置
         *
         * @param title 标题名字
         */
        @JavascriptInterface
        public void setPageTitle(final String title) {
            // Same pattern as the other bridge methods: host check, log, then the hook on the UI
            // thread.
            if (!answersPage()) return;
            LogUtil.d(TAG, "setPageTitle >>> params=" + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPageTitleInNative(title);
                }
            });
        }

        @JavascriptInterface
        public void actionLogin(final String url) {
            // The url argument is passed to actionLoginInNative, whose default version ignores it.
            if (!answersPage()) return;
            LogUtil.d(TAG, "actionLogin");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionLoginInNative(url);
                }
            });
        }

        /**
         * 跳转
         *
         * @param actionUrl 跳转地址
         */
        @JavascriptInterface
        public void actionWithUrl(final String actionUrl) {
            if (!answersPage()) return;
            LogUtil.d(TAG, "actionWithUrl >>> params=" + actionUrl);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    actionWithUrlInNative(actionUrl);
                }
            });
        }

        @JavascriptInterface
        public void setCity(String cityId) {
        }

        /**
         * 右上角按钮内容设置
         *
         * @param params JSON 字符串数组
         */
        @Deprecated
        @JavascriptInterface
        public void setRightButton(final String params) {
            // If the string is not a JSON array of strings, the exception is printed and
            // setRightButtonInNative is not called.
            if (!answersPage()) return;
            LogUtil.e(TAG, "setRightButton params: " + params);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> list = new ArrayList<String>();
                    try {
                        JSONArray array = new JSONArray(params);
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                        setRightButtonInNative(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setRightButton2(final String jsonStr) {
            // Keys that are missing become "" through optString. On a parse error the hook is
            // still called, with the buttons parsed before the error.
            if (!answersPage()) return;
            LogUtil.e(TAG, "setRightButton2 params: " + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<RightButtonBean> list = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(jsonStr);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RightButtonBean bean = new RightButtonBean();
                            bean.name = obj.optString("name");
                            bean.clickUrl = obj.optString("clickUrl");
                            bean.imageUrl = obj.optString("imageUrl");
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setRightButton2InNative(list);
                }
            });
        }

        /**
         * 复制文字
         *
         * @param str 需要复制的字串
         */
        @JavascriptInterface
        public void copyString(String str) {
            if (!answersPage()) return;
            LogUtil.d(TAG, "copyString");
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip label is the class's simple name followed by "copyString".
            ClipData clipData = ClipData.newPlainText(BaseWebViewActivity.class.getSimpleName() + "copyString", str);
            cm.setPrimaryClip(clipData);
            com.prinono.libbusiness.util.ToastUtil.toast(R.string.save_to_clipbroad_success);
        }

        /**
         * 设置分享的内容
         *
         * @param json json格式字符串
         */
        @JavascriptInterface
        public void setShareConfig(final String json) {
            // The JSON is parsed on the UI thread by setShareConfigInNative.
            if (!answersPage()) return;
            LogUtil.e(TAG, "setShareConfig params: " + json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setShareConfigInNative(json);
                }
            });
        }

        /**
         * 分享
         */
        @Deprecated
        @JavascriptInterface
        public void actionShare() {
            // Shares whatever setShareConfig stored last, which may be null after a page start.
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionShare");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionShareInNative();
                }
            });
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void actionShareWithString(final String shareJsonData) {
            // Shares the entity parsed from the given JSON, not the stored sharePublicEntity.
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionShare");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionShareInNative(shareJsonData);
                }
            });
        }

        /**
         * toast提示
         *
         * @param str 需要提示消息
         */
        @JavascriptInterface
        public void actionToast(final String str) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionToast >>> params=" + str);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionToastInNative(str);
                }
            });
        }

        /**
         * js回调
         *
         * @param json {"actionUrl":"xxx","functionName":"xxx"},functionName为回调js方法名
         */
        @JavascriptInterface
        public void callAndBack(final String json) {
            // Expects {"actionUrl","functionName"}; missing keys become "", and malformed JSON is
            // printed and ignored.
            if (!answersPage()) return;
            LogUtil.e(TAG, "callAndBack >>> params=" + json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(json);
                        callAndBackInNative(obj.optString("actionUrl"), obj.optString("functionName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWeb(final String msg) {
            // The default closeWebInNative ignores msg and finishes the activity.
            if (!answersPage()) return;
            LogUtil.e(TAG, "closeWeb >>> params=" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeWebInNative(msg);
                }
            });
        }
    }

    /**
     * Gson serializes this class for pages, and field names become JSON keys, so renaming a field
     * changes what pages read.
     */
    class StaticDataBean {
        public String appVersion;
        public String deviceId;
        public String network;
        public String scheme;
        public String sysModel;
        public String sysVersion;
        public String accessToken;
        /**
         * Created up front so makeHybridBridge can fill fields without null checks; they serialize
         * as objects even when nothing is set.
         */
        public UserInfoBean userInfo = new UserInfoBean();
        public ExtraDataBean extraData = new ExtraDataBean();

        class UserInfoBean {
            public String phoneNumber;
            public String nickName;
            public String userId;
            public String userName;
            public String agentId;
        }

        class ExtraDataBean {
            public String cityId;
            public String cityName;
            public String cityAbbr;
        }

    }

    /**
     * One button parsed by setRightButton2 from name, imageUrl and clickUrl.
     */
    public static class RightButtonBean {
        public String name;
        public String imageUrl;
        public String clickUrl;
    }

    /**
     * Hook for subclasses; called on the UI thread by setPageTitle.
     */
    protected void setPageTitleInNative(String title) {
    }

    /**
     * When no share config was set for this page, it builds one from the WebView's title and URL
     * and caches it until the next onPageStarted clears it.
     */
    public SharePublicEntity getShareData() {
        if (sharePublicEntity == null) {
            String title = mWebView.getTitle();
            String currentUrl = mWebView.getUrl();
            sharePublicEntity = new SharePublicEntity(title, currentUrl, "", currentUrl);
        }
        return sharePublicEntity;
    }

    /**
     * 生成供 JS 读取的静态数据并创建 Javascript 桥接对象
     */
    private void makeHybridBridge() {
        // This is a snapshot taken at creation time. Later login or city changes are not
        // reflected, because _staticData is set only here.
        StaticDataBean staticData = new StaticDataBean();
        staticData.deviceId = DeviceUtil.getDeviceID(this);
        staticData.appVersion = AppUtil.getVersionName(this);
        staticData.sysModel = SysUtil.getModel();
        staticData.sysVersion = SysUtil.getSysVersion(this);
        // Wi-Fi is reported as "WIFI" and any other state as an empty string.
        staticData.network = NetworkUtil.isWifiConnected(this) ? "WIFI" : "";
        staticData.scheme = SCHEME;
        AgentInfoVo result = BaseSharedPreferences.getLoginResultInfo();
        if (result != null) {
            // The token and user fields are filled only when login info exists.
            if (BaseSharedPreferences.getToken() != null) {
                staticData.accessToken = BaseSharedPreferences.getToken();
            }
            staticData.userInfo.phoneNumber = result.mobile;
            staticData.userInfo.nickName = result.name;
            staticData.userInfo.userName = result.name;
            staticData.userInfo.agentId = result.usercode;
            staticData.userInfo.userId = result.id;
        }
        CityCodeBean bean = BaseSharedPreferences.getCityCode();
        if (bean != null) {
            staticData.extraData.cityId = bean.code;
            staticData.extraData.cityName = bean.name;
            // bean.code must be a decimal integer string, because Integer.parseInt throws on
            // anything else, during onCreate.
            staticData.extraData.cityAbbr = BusinessUtil.getCityAbbr(Integer.parseInt(bean.code));
        }
        mHybridBridgeLJ = new HybridBridgeLJ();
        mHybridBridgeLJ._staticData = new Gson().toJson(staticData);
    }

    /**
     * 设置分享内容
     *
     * @param json json格式字符串
     */
    protected void setShareConfigInNative(String json) {
        // Replaces the share data until the next page start clears it.
        sharePublicEntity = DataUtil.mGson.fromJson(json, SharePublicEntity.class);
    }

    protected void actionToastInNative(String str) {
        ToastUtil.toast(str);
    }

    /**
     * 调用分享组件
     */
    protected void actionShareInNative() {
        UrlSchemeUtils.toShared(this, sharePublicEntity);
    }

    /**
     * Empty input is skipped, as is a JSON null that Gson turns into a null entity.
     */
    protected void actionShareInNative(String shareJsonData) {
        if (!TextUtils.isEmpty(shareJsonData)) {
            SharePublicEntity entity = DataUtil.mGson
                    .fromJson(shareJsonData, SharePublicEntity.class);
            if (entity != null) {
                UrlSchemeUtils.toShared(this, entity);
            }
        }
    }

    /**
     * 跳转登录页
     *
     * @param actionUrl 跳转链接
     */
    protected void actionLoginInNative(String actionUrl) {
        // actionUrl is not used here. NEW_TASK with CLEAR_TASK empties the current task, so the
        // login screen is left as the only activity.
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 链接跳转
     *
     * @param actionUrl 跳转链接
     */
    protected void actionWithUrlInNative(String actionUrl) {
        // The current share entity is passed along with the target URL.
        UrlSchemeUtils.goToTagetActivity(BaseWebViewActivity.this, actionUrl, sharePublicEntity);
    }


    /**
     * 设置右按钮
     *
     * @param params 按钮参数列表
     */
    protected void setRightButtonInNative(List<String> params) {

    }

    /**
     * Hook for the parsed button list; called on the UI thread.
     */
    protected void setRightButton2InNative(List<RightButtonBean> list) {

    }

    /**
     * 设置js回调
     *
     * @param actionUrl    跳转地址
     * @param functionName 回调js方法
     */
    protected void callAndBackInNative(String actionUrl, String functionName) {
        // The name is stored before navigating, so selectHouse can call back the page when the
        // event arrives.
        mJsCallBackName = functionName;
        UrlSchemeUtils.goToTagetActivity(this, actionUrl, null);
    }

    protected void closeWebInNative(String msg) {
        finish();
    }

    /**
     * 文件上传，兼容5.0以下系统
     */
    protected class MyWebChromeClient extends VideoEnabledWebChromeClient {

        public MyWebChromeClient(View loadingView, WebView webView) {
            super(loadingView, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.d(TAG, "onProgressChanged >>> newProgress=" + newProgress);
            // Progress runs from 0 to 100; at 100 the end time is logged under
            // CommonWebviewActivity's simple name.
            mLoadingBar.setProgress(newProgress);
            //页面加载完成时记录结束时间
            if (newProgress == 100) {
                BootTimeUtil.logEndTime(CommonWebviewActivity.class.getSimpleName());
            }
        }

        // Andriod 3.0 以前的内核使用
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // acceptType and capture are dropped, and only images are ever offered.
            openFileChooser(uploadMsg, null);
        }

        // Andriod 3.0 及以上的内核使用
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, null, null);
        }

        // Andriod 4.1 及以上系统内核使用; Android > 4.1.1 调用这个方法
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            doOpenFileChooser(uploadMsg);
        }

        // Andriod > 5.0 的系统内核使用
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            doOpenFileChooserAndroid5(filePathCallback);
            // Returning true tells the WebView that filePathCallback will be called, which
            // onActivityResult does.
            return true;
        }

        private void doOpenFileChooser(ValueCallback<Uri> uploadMsg) {
            // Stored before the chooser starts, so onActivityResult can find it.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), RESULTCODE_FILECHOOSER);
        }

        private void doOpenFileChooserAndroid5(ValueCallback<Uri[]> filePathCallback) {
            mUploadMessageForAndriod5 = filePathCallback;
            Intent intent = new Intent(BaseWebViewActivity.this, PicSelectActivity.class);
            // PicSelectActivity is given type 2 and returns its picks under "data".
            intent.putExtra("type", 2);
            BaseWebViewActivity.this.startActivityForResult(intent, RESULTCODE_FILECHOOSER_FOR_ANDROID_5);
        }
    }

    /**
     * 处理协议的点击事件
     */
    protected class MyWebViewClient extends WebViewClient {

        /**
         * 打电话，发短信
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This String overload records each navigation in currentUrl. tel: and sms: links go
            // to other apps, and returning true stops the WebView from loading them. Returning
            // false lets the WebView load all other URLs itself.
            LogUtil.d(TAG, "shouldOverrideUrlLoading >>> url=" + url);
            currentUrl = url;
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
                IntentUtils.startActivityFromUri(BaseWebViewActivity.this, Uri.parse(url));
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时中止加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the loading bar is hidden; the no-network panel is not shown on errors.
            mLoadingBar.setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updating the host at each page start is what limits the bridge to the new page, and
            // clearing the share data stops one page's config from leaking into the next.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
            sharePublicEntity = null;
            mLoadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 处理下载事件
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        /**
         * Any non-empty download URL is handed to another app through an intent, and an empty one
         * is ignored.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            if (!TextUtils.isEmpty(url)) {
                IntentUtils.startActivityFromUri(BaseWebViewActivity.this, Uri.parse(url));
            }
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_no_net:
                // Retries the load after a no-network screen.
                mWebView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键监听，处理返回操作
     */
    @Override
    public void onBackPressed() {
        // Delegates to goBack so subclasses can change back handling.
        goBack();
    }

    /**
     * Back handling goes in this order: first the chrome client may use it to leave fullscreen
     * video, then WebView history is walked back, and only then is the activity closed.
     */
    protected void goBack() {
        if (mWebView == null) {
            super.onBackPressed();
        }
        if (mWebChromeClient == null || !mWebChromeClient.onBackPressed()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
