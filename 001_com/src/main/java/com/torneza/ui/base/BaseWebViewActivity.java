/*
 * Hosts a WebView screen whose start address and optional form parameters come from subclasses.
 * onCreate builds the layout, configures the WebView and the JavaScript bridge, loads the page by
 * GET or POST, and registers for EventBus events. Pages call native code through the
 * HybridBridgeLJ object. Each bridge method first checks that the host of the page now loading
 * (mPageHost, updated in onPageStarted) matches the host of the start address (mTrustedHost), then
 * hands the work to an overridable *InNative method on the UI thread. File choosers, the
 * callAndBack flow and back presses each go out to native code and come back to the page through
 * stored callbacks.
 */
package com.torneza.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.model.bean.SharePublicEntity;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.app.message.PicSelectActivity;
import com.torneza.ui.view.webview.VideoEnabledWebChromeClient;
import com.torneza.util.DataUtil;
import com.torneza.util.DeviceUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UrlSchemeUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: subclasses must supply initUrl and initPostParams, and may override the client
 * factories and the empty *InNative hooks to react to page requests.
 */
@SuppressWarnings("all")
//此main class只作为webview基类，不包括其他业务逻辑
public abstract class BaseWebViewActivity extends BaseActivity {

    private final static String TAG = BaseWebViewActivity.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell the single-Uri chooser callback apart from the
     * Uri[] callback used from Android 5.0.
     */
    private static final int RESULTCODE_FILECHOOSER = 1;
    private static final int RESULTCODE_FILECHOOSER_FOR_ANDROID_5 = 2;
    /**
     * Sent to pages as the "scheme" field of the static data.
     */
    public static final String SCHEME = "lianjialink";

    protected WebView mWebView;
    /**
     * Pending upload callbacks are held from the moment a chooser launches until onActivityResult
     * answers them, then set to null so each is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndriod5;
    private ProgressBar mLoadingBar;
    /**
     * Kept so that goBack and notifyVideoEnd can reach the fullscreen video state; it stays null
     * if a subclass overrides initWebChromeClient without calling super.
     */
    private MyWebChromeClient mWebChromeClient;

    /**
     * Shown only when there is no network at start-up; tapping it triggers a reload through
     * onClick.
     */
    protected LinearLayout ll_no_net;

    /**
     * 有关网页的分享，在js里和页面结合。
     * 因此，由h5主动的配置分享，配置一调用分享的时候，分享操作流程，由本地实现。
     * 因此，分享的是所有h5均适应的，分享流程也是通用的本地分享流程。所以，如日程一样，
     * h5主动配置分享，app仅唤起app的分享面板即可。
     */
    private SharePublicEntity sharePublicEntity;

    /**
     * Starts as the result of initUrl and is then overwritten with every URL passed to
     * shouldOverrideUrlLoading.
     */
    protected String currentUrl;
    private HybridBridgeLJ mHybridBridgeLJ;
    /**
     * Name of the page function that selectHouse calls; set by callAndBackInNative before the
     * native flow starts.
     */
    private String mJsCallBackName;
    //桥只应答与打开地址同一主机的页面
    protected volatile String mTrustedHost;
    /**
     * Host of the page currently loading. Bridge methods run on a WebView background thread while
     * onPageStarted writes on the UI thread, so both host fields are volatile.
     */
    private volatile String mPageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls that follow; subclasses can
        // override setContentView to supply another layout that keeps the same view ids.
        setContentView();

        mWebView = (WebView) findViewById(R.id.mWebView);
        mLoadingBar = (ProgressBar) findViewByIdExt(R.id.loading);
        ll_no_net = (LinearLayout) findViewByIdExt(R.id.ll_no_net);
        // Clients, settings and the bridge are installed before any load, so they are already in
        // place for the first page.
        initWebViewConfig(mWebView);

        currentUrl = initUrl();
        // Both hosts start equal, so the bridge answers the start page. A null start URL leaves
        // both null, and answersPage then returns false for every call.
        mTrustedHost = mPageHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();

        // Offline, nothing is loaded at all; only the no-network panel is shown.
        if (Tools.isConnectNet(this)) {
            // initPostParams is called several times here, so it must return the same list each
            // time for the size and the items to agree; null or empty means a plain GET.
            if (initPostParams() != null && initPostParams().size() > 0) {
                StringBuilder result = new StringBuilder();
                try {
                    int size = initPostParams().size();
                    for (int i = 0; i < size; i++) {
                        MyNameValuePair pair = initPostParams().get(i);
                        result.append(pair.getName());
                        result.append("=");
                        // Names are appended raw and only values are URL-encoded in UTF-8, so the
                        // pairs (a, "x y") and (b, "1") give the body "a=x+y&b=1".
                        result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

                        // The separator goes only between pairs, never after the last one.
                        if (i < size - 1) {
                            result.append("&");
                        }
                    }

                    LogUtil.e(TAG, "load url=" + currentUrl);
                    // After encoding the body is plain ASCII, so the default charset used by
                    // getBytes does not change the bytes.
                    mWebView.postUrl(currentUrl, result.toString().getBytes());
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run; if it did, no page would load.
                    LogUtil.e(TAG, "get url error :" + e.getMessage());
                }

            } else {
                LogUtil.e(TAG, "load url=" + currentUrl);
                mWebView.loadUrl(currentUrl);
            }
        } else {
            ll_no_net.setVisibility(View.VISIBLE);
        }

        // 注册接收房源选择结果的回调
        EventBus.getDefault().register(this);
    }

    protected void setContentView() {
        setContentView(R.layout.lib_webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Unregistering comes before destroy, so no late event can call loadUrl on a destroyed
        // WebView.
        EventBus.getDefault().unregister(this);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * Runs on the main thread because WebView calls must be made there. It answers the page
     * function stored by callAndBackInNative: an event with houses whose ids are A and B sends
     * {"code":1,"houseList":[A,B]}, and a null event sends {"code":0}.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectHouse(final HouseSelectEvent event) {
        /**
         * 返回一个json对象给客户端，格式如下
         * code:成功或失败标志，成功则返回1，失败则返回0
         * houseList:当且仅当code为1时才返回，选中的房源的id数组
         */
        JSONObject jsonObject = new JSONObject();
        try {
            // For a null event the code is 0 and no houseList key is written.
            jsonObject.put("code", event == null ? 0 : 1);
            if (event != null) {
                ArrayList<HouseDetailInfoVo> list = event.getHouseSelectedList();
                JSONArray arr = new JSONArray();
                for (HouseDetailInfoVo item : list) {
                    arr.put(item.id);
                }

                jsonObject.put("houseList", arr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Sent from finally so that the page still gets a reply if a JSON put fails. The JSON
            // text is wrapped in single quotes, so the page receives a string it must parse
            // itself.
            mWebView.loadUrl("javascript:" + mJsCallBackName + "('" + jsonObject.toString() + "')");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i(TAG, "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 配置WebView
     *
     * @param mWebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig(WebView mWebView) {
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(initWebChromeClient());
        mWebView.setWebViewClient(initWebViewClient());
        mWebView.setDownloadListener(initDownloadListener());

        WebSettings mSettings = mWebView.getSettings();
        // Overview mode with the wide viewport off means pages are laid out at the device width
        // rather than a desktop width.
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(false);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSupportZoom(false);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setDomStorageEnabled(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setAllowFileAccess(true);
        // Appends an app marker and the app version name to the default user agent, so pages can
        // tell they are running inside this app.
        mSettings.setUserAgentString(mSettings.getUserAgentString() + " Cydetec/HomeLink/" + DeviceUtil.getVersionName(this));
        // Mixed-content mode and third-party cookie control exist only from API 21, so older
        // devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // The bridge object must exist before addJavascriptInterface receives it; pages then reach
        // it as window.HybridBridgeLJ.
        makeHybridBridge();
        mWebView.addJavascriptInterface(mHybridBridgeLJ, "HybridBridgeLJ");
    }

    /**
     * 自定义WebChromeClient
     */
    protected WebChromeClient initWebChromeClient() {
        View loadingView = getLayoutInflater().inflate(R.layout.lib_loading, null);

        // Stored in the field as well as returned, because back handling and notifyVideoEnd use it
        // later.
        mWebChromeClient = new MyWebChromeClient(loadingView, mWebView);
        // Entering fullscreen video switches to landscape, hides the status bar and keeps the
        // screen on; leaving it restores portrait and clears both flags.
        mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // The |= operations set only these flag bits, and the matching &= ~ operations
                    // clear only them, so other window flags are left untouched.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // setSystemUiVisibility exists only from API 14, so older devices skip it.
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        return mWebChromeClient;
    }

    /**
     * 自定义WebViewClient
     *
     * @return
     */
    protected WebViewClient initWebViewClient() {
        return new MyWebViewClient();
    }

    /**
     * 自定义DownloadListener
     *
     * @return
     */
    protected DownloadListener initDownloadListener() {
        return new MyWebViewDownLoadListener();
    }

    //设置页面url的post参数
    abstract protected ArrayList<MyNameValuePair> initPostParams();

    abstract protected String initUrl();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULTCODE_FILECHOOSER) {
            if (mUploadMessage == null)
                return;
            // A cancelled chooser or a missing Intent answers null, which tells the WebView that
            // no file was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == RESULTCODE_FILECHOOSER_FOR_ANDROID_5) {
            if (mUploadMessageForAndriod5 == null) {
                return;
            }
            Uri[] results = null;
            // The picker returns an "intentData" bundle whose "data" entry is a list of ImageItem.
            // Each image path becomes a file Uri, so two images give a Uri[] of length 2.
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getBundleExtra("intentData");
                List<ImageItem> imageItemList = (List<ImageItem>) bundle.getSerializable("data");
                results = new Uri[imageItemList.size()];
                for (int i = 0; i < imageItemList.size(); i++) {
                    results[i] = Uri.fromFile(new File(imageItemList.get(i).getImagePath()));
                }
            }

            // If the picker returned no extras, an empty array is sent instead of null.
            mUploadMessageForAndriod5.onReceiveValue(results == null ? new Uri[0] : results);
            mUploadMessageForAndriod5 = null;
        }
    }

    /**
     * The WebView never downloads anything itself; the trimmed URL is handed to goToWeb instead.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            goToWeb(Tools.trim(url));
        }
    }

    protected class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            LogUtil.d(TAG, "shouldOverrideUrlLoading >>> url=" + url);

            // Records the address before any branch, so tel: and sms: links also become
            // currentUrl.
            currentUrl = url;

            // tel: and sms: links go to goToWeb, and returning true stops the WebView from trying
            // to load them. Every other URL returns false and loads in place.
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
                goToWeb(url);
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mLoadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start updates the host the bridge compares against. Navigating from the
            // start host to another host makes bridge calls be ignored until a page on the start
            // host loads again.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
            mLoadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * WebView 视图可拓展点，用于页面交互
     */
    protected class MyWebChromeClient extends VideoEnabledWebChromeClient {

        public MyWebChromeClient(View activityNonVideoView, WebView webView) {
            super(activityNonVideoView, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.d(TAG, "onProgressChanged >>> newProgress=" + newProgress);
            // newProgress runs from 0 to 100.
            mLoadingBar.setProgress(newProgress);
        }

        // 旧版 WebView 的文件选择回调，统一交给 doOpenFileChooser 处理
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Every legacy overload funnels into the three-argument one; acceptType and capture
            // are dropped, and only images are offered.
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, null, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            doOpenFileChooser(uploadMsg);
        }

        // For Android 5.0+
        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app now owns uploadMsg and will answer it,
            // which onActivityResult does.
            doOpenFileChooserAndroid5(uploadMsg);
            return true;
        }

        private void doOpenFileChooser(ValueCallback<Uri> uploadMsg) {
            // The callback is stored before the chooser starts, so onActivityResult can find it
            // when the result arrives.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    RESULTCODE_FILECHOOSER);
        }

        private void doOpenFileChooserAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMessageForAndriod5 = uploadMsg;
            Intent intent = new Intent(BaseWebViewActivity.this, PicSelectActivity.class);
            intent.putExtra("type", 2);
            BaseWebViewActivity.this.startActivityForResult(intent, RESULTCODE_FILECHOOSER_FOR_ANDROID_5);

        }

    }

    /**
     * Builds the page's static data once, at WebView set-up. A later login, logout or city change
     * is not seen by pages until the activity is created again.
     */
    private void makeHybridBridge() {
        StaticDataBean mStaticDataBean = new StaticDataBean();
        mStaticDataBean.deviceId = DeviceUtil.getDeviceID(this);
        mStaticDataBean.appVersion = DeviceUtil.getVersionName(this);
        mStaticDataBean.sysModel = DeviceUtil.getModel();
        mStaticDataBean.sysVersion = DeviceUtil.getSysVersion(this);
        mStaticDataBean.network = DeviceUtil.getNetWorkTypeString(this);
        mStaticDataBean.scheme = SCHEME;


        //用户信息
        AgentInfoVo loginUserInfo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
        // User fields are filled only when a login result is stored, and the token only when it is
        // non-null.
        if (loginUserInfo != null) {
            if (MyApplication.getInstance().getSharedPreferencesFactory().getToken() != null) {
                mStaticDataBean.accessToken = MyApplication.getInstance().getSharedPreferencesFactory().getToken();
            }
            mStaticDataBean.userInfo.phoneNumber = loginUserInfo.mobile;
            mStaticDataBean.userInfo.nickName = loginUserInfo.name;
            mStaticDataBean.userInfo.userName = loginUserInfo.name;
            mStaticDataBean.userInfo.agentId = loginUserInfo.usercode;
            mStaticDataBean.userInfo.userId = loginUserInfo.id;
        }

        //城市
        CityCodeBean mCityCodeBean = MyApplication.getInstance().getSharedPreferencesFactory().getCityCode();
        if (mCityCodeBean != null) {
            String cityId = mCityCodeBean.code;
            mStaticDataBean.extraData.cityId = cityId;
            mStaticDataBean.extraData.cityName = mCityCodeBean.name;
            // The city code must be numeric; otherwise Integer.parseInt throws
            // NumberFormatException here, during onCreate.
            mStaticDataBean.extraData.cityAbbr = Tools.getCityAbbr(Integer.parseInt(cityId));
        }

        mHybridBridgeLJ = new HybridBridgeLJ();
        // Gson turns the bean into nested JSON, such as
        // {"deviceId":…,"userInfo":{…},"extraData":{…},"scheme":…}. By default Gson leaves out
        // null fields, so a logged-out user has no accessToken key.
        mHybridBridgeLJ._staticData = new Gson().toJson(mStaticDataBean);

    }

    class HybridBridgeLJ {
        public String _staticData;

        /**
         * mPageHost is read once into a local, so the check uses a single value even if a page
         * start changes it meanwhile. Hosts are compared ignoring case, so "Host" matches "host",
         * and a null mTrustedHost always gives false.
         */
        private boolean answersPage() {
            String pageHost = mPageHost;
            return mTrustedHost != null && mTrustedHost.equalsIgnoreCase(pageHost);
        }

        @JavascriptInterface
        public void notifyVideoEnd() {
            // Calls from a page on another host return silently, with no reply to the page.
            if (!answersPage()) return;
            LogUtil.d(TAG, "notifyVideoEnd.");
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
            // 静态数据中含有 accessToken，不写入日志
            LogUtil.d(TAG, "_getStaticData");
            // A page on another host gets JavaScript null instead of the JSON string.
            return answersPage() ? _staticData : null;
        }

        /**
         * Accepts the value and ignores it, so it needs no host check.
         */
        @JavascriptInterface
        public void setCity(String city) {
        }

        @JavascriptInterface
        public void actionLogin(String redirectUrl) {
            if (!answersPage()) return;
            LogUtil.d(TAG, "actionLogin");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionLoginInNative(redirectUrl);
                }
            });
        }

        @JavascriptInterface
        public void actionWithUrl(String action) {
            if (!answersPage()) return;
            LogUtil.d(TAG, "actionWithUrl >>> params=" + action);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionWithUrlInNative(action);
                }
            });
        }

        @JavascriptInterface
        public void actionToast(final String message) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionToast >>> params=" + message);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionToastInNative(message);
                }
            });
        }

        @JavascriptInterface
        public void callAndBack(final String param) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "callAndBack >>> params=" + param);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // param must be a JSON object such as
                        // {"actionUrl":"…","functionName":"onPick"}; selectHouse later calls
                        // onPick. Missing keys become empty strings through optString, and
                        // malformed JSON is only printed.
                        JSONObject object = new JSONObject(param);
                        String url = object.optString("actionUrl");
                        String jsCallBackName = object.optString("functionName");
                        callAndBackInNative(url, jsCallBackName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void actionShareWithString(final String param) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionShare");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionShareInNative(param);
                }
            });
        }

        /**
         * Shares whatever setShareConfig stored earlier, not the JSON-string form used by
         * actionShareWithString.
         */
        @Deprecated
        @JavascriptInterface
        public void actionShare() {
            if (!answersPage()) return;
            LogUtil.e(TAG, "actionShare");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionShareInNative();
                }
            });
        }

        @JavascriptInterface
        public void setShareConfig(final String param) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "setShareConfig params: " + param);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setShareConfigInNative(param);
                }
            });
        }

        @JavascriptInterface
        @Deprecated
        public void setRightButton(final String params) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "setRightButton params: " + params);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // params must be a JSON array of strings such as ["a","b"]. If parsing fails
                    // partway, the items read so far are still passed on.
                    List<String> information = new ArrayList<>();
                    try {
                        JSONArray data = new JSONArray(params);
                        for (int i = 0; i < data.length(); i++) {
                            information.add(data.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setRightButtonInNative(information);
                }
            });
        }

        @JavascriptInterface
        public void setRightButton2(final String jsonStr) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "setRightButton2 params: " + jsonStr);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each array item is an object with name, clickUrl and imageUrl; a missing key
                    // becomes an empty string.
                    List<RightButtonBean> l = new ArrayList<>();
                    try {
                        JSONArray ja = new JSONArray(jsonStr);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            RightButtonBean bean = new RightButtonBean();
                            bean.name = jo.optString("name");
                            bean.clickUrl = jo.optString("clickUrl");
                            bean.imageUrl = jo.optString("imageUrl");
                            l.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setRightButton2InNative(l);
                }
            });
        }

        @JavascriptInterface
        public void setPageTitle(final String params) {
            if (!answersPage()) return;
            LogUtil.d(TAG, "setPageTitle >>> params=" + params);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPageTitleInNative(params);
                }
            });

        }

        @JavascriptInterface
        public void closeWeb(final String params) {
            if (!answersPage()) return;
            LogUtil.e(TAG, "closeWeb >>> params=" + params);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeWebInNative(params);
                }
            });

        }

    }

    /**
     * Defines the JSON shape returned by _getStaticData. userInfo and extraData are created up
     * front, so makeHybridBridge can fill their fields directly, and both appear as objects
     * (possibly "{}") even when no user or city is stored.
     */
    class StaticDataBean {

        public String deviceId;
        public String appVersion;
        public String sysModel;
        public String sysVersion;
        public String network;
        public UserInfoBean userInfo = new UserInfoBean();
        public ExtraDataBean extraData = new ExtraDataBean();
        public String accessToken;
        public String scheme;

        class UserInfoBean {

            public String phoneNumber;
            public String nickName;
            public String userName;
            public String agentId;
            public String userId;
        }

        class ExtraDataBean {
            public String cityId;
            public String cityName;
            public String cityAbbr;
        }
    }

    /**
     * 获取分享数据
     *
     * @return
     */
    public SharePublicEntity getShareData() {
        if (sharePublicEntity == null) {
            String title = mWebView.getTitle();
            String url = mWebView.getUrl();
            sharePublicEntity = new SharePublicEntity(title, url, "", url);
        }
        return sharePublicEntity;
    }

    protected void setShareConfigInNative(String params) {
        // Replaces any cached share data, including a default made by getShareData.
        sharePublicEntity = DataUtil.getData(params, SharePublicEntity.class);
    }

    protected void actionToastInNative(String params) {
        ToastUtil.toast(params);

    }

    protected void actionShareInNative() {
        // Uses the config stored by setShareConfig as it is, without the fallback that
        // getShareData builds.
        UrlSchemeUtils.toShared(this, sharePublicEntity);
    }

    protected void actionShareInNative(String shareJsonData) {
        SharePublicEntity toShareData = null;
        // An empty or null string skips parsing, and a null parse result shares nothing.
        if (!TextUtils.isEmpty(shareJsonData)) {
            toShareData = DataUtil.getData(shareJsonData, SharePublicEntity.class);
        }
        if (toShareData != null) {
            UrlSchemeUtils.toShared(this, toShareData);
        }
    }

    protected void actionLoginInNative(String redirectUrl) {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears the current task before the login screen
        // starts, so this activity does not remain under it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Empty hooks in the base class; subclasses override them to show titles or right-hand
     * buttons.
     */
    protected void setPageTitleInNative(final String params) {

    }

    protected void actionWithUrlInNative(String params) {
        // Passes the action string to the URL-scheme router along with the current share config.
        UrlSchemeUtils.goToTagetActivity(this, params, sharePublicEntity);
    }

    protected void setRightButtonInNative(List<String> information) {

    }

    protected void setRightButton2InNative(List<RightButtonBean> l) {

    }

    public static class RightButtonBean {
        public String name;
        public String clickUrl;
        public String imageUrl;
    }

    protected void callAndBackInNative(String params, String jsCallbackName) {
        // The callback name is stored before the native screen opens, so that selectHouse can call
        // it when the HouseSelectEvent arrives; no share config is passed here.
        mJsCallBackName = jsCallbackName;
        UrlSchemeUtils.goToTagetActivity(this, params, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.ll_no_net:
                // Tapping the no-network panel asks the WebView to reload.
                mWebView.reload();
                break;

            default:
                break;
        }
    }

    protected void closeWebInNative(String params) {
        // Closes the activity whatever params holds.
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back presses follow the same path as the on-screen back button.
        goBack();
    }


    /**
     * 返回按钮事件处理
     */
    protected void goBack() {
        if (mWebView == null) { // 如果没有网页视图，则执行默认返回
            super.onBackPressed();
        }

        // A fullscreen video is closed first and consumes the press.
        if (mWebChromeClient != null && mWebChromeClient.onBackPressed()) { // VideoEnabledWebView全屏未处理完毕
            return;
        }

        // Next, web history is walked one page at a time; only when it is empty does the activity
        // close.
        if (mWebView.canGoBack()) { // 网页有历史记录
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
