/*
 * Hosts a web page whose URL and title come from the intent bundle, switching between a loading
 * panel, the WebView and a no-network panel. onCreate records the host of the start URL, builds
 * the views and registers a JavaScript object named HybridBridgeLJ that carries a JSON snapshot of
 * device, login and city data. It then loads the URL only if the device is online. The bridge
 * gives that JSON to page script only while the host recorded in onPageStarted equals the start
 * host, ignoring case. Its other calls go to protected ...InNative hooks, which update views on
 * the UI thread, and subclasses override the layout, the right button, the client factories and
 * overrideUrlLoading.
 */
package com.torneza.newhouse.ui.app.webview.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class NewHouseBaseWebviewActivity extends BaseOldActivity implements View.OnClickListener {

    /**
     * SCHEME is sent to pages in the static data; the longer constants are prefixes that
     * actionWithUrlInNative tests with startsWith.
     */
    public static final String SCHEME = "lianjialink";
    public static final String SCHEME_H5 = "lianjialink://h5";
    public static final String SCHEME_HOMEPAGE = "lianjialink://index";
    public static final String SCHEME_USER = "lianjialink://user";
    public static final String SCHEME_DM = "lianjialink://web/dm/newhouse/detail?";
    protected WebView mWebView;
    protected LinearLayout ll_loading;
    protected LinearLayout ll_no_net;
    protected String mTitle;
    protected String mCurrentUrl;
    protected boolean isError;
    protected LinearLayout btn_back;
    protected LinearLayout btn_msg;
    private TextView tv_titile_name;
    private TextView right_msg;
    private TextView mRightView;
    private String mRightViewValue;
    /**
     * Query-parameter keys that are read from links starting with SCHEME_DM.
     */
    private static String DM_URL = "previewurl";
    private static String LOUPAN_DYNAMIC_URL = "url";

    private HybridBridgeLJ mHybridBridgeLJ;
    /**
     * mTrustedHost is set once in onCreate and mPageHost at every page start; both are volatile
     * because JavaScript-interface methods run on a WebView background thread, not the UI thread.
     */
    private volatile String mTrustedHost;
    private volatile String mPageHost;

    // Never runs; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shape that DataUtil.toJson serializes for the page; the nested beans are created eagerly so
     * makeHybridBridge can assign their fields without null checks, and unset fields stay null.
     */
    class StaticDataBean {
        class UserInfoBean {
            public String phoneNumber;
            public String nickName;
            public String agentId;
        }

        class ExtraDataBean {
            public String cityId;
            public String cityName;
            public String cityAbbr;
        }

        public String deviceId;
        public String appVersion;
        public String network;
        public String scheme;
        public String accessToken;
        public UserInfoBean userInfo = new UserInfoBean();
        public ExtraDataBean extraData = new ExtraDataBean();
    }

    class HybridBridgeLJ {
        public String _staticData;

        @JavascriptInterface
        public String _getStaticData() {
            // The page host is read once into a local so the null check and the comparison use the
            // same value; a host that differs only in letter case still gets the JSON, while any
            // other host, or a null start host, gets null.
            String pageHost = mPageHost;
            return mTrustedHost != null && mTrustedHost.equalsIgnoreCase(pageHost) ? _staticData : null;
        }

        @JavascriptInterface
        public void setPageTitle(String title) {
            setPageTitleInNative(title);
        }

        @JavascriptInterface
        public void setCity(final String cityId) {
        }

        @JavascriptInterface
        public void actionLogin(final String loginEvent) {
        }

        @JavascriptInterface
        public void actionShare() {
        }

        @JavascriptInterface
        public void setShareConfig(final String config) {
        }

        @JavascriptInterface
        public void actionToast(final String msg) {
        }

        @JavascriptInterface
        public void actionWithUrl(final String pageJumpId) {
            actionWithUrlInNative(pageJumpId);
        }

        @JavascriptInterface
        public void setRightButton(final List<String> dataDict) {
            setRightButtonInNative(dataDict);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            mCurrentUrl = bundle.getString("url");
            mTitle = bundle.getString("name");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before anything loads so the bridge has a fixed host to compare against; with a
        // null URL, or one without an authority, the host is null and _getStaticData always
        // returns null.
        mTrustedHost = mCurrentUrl == null ? null : Uri.parse(mCurrentUrl).getHost();
        // Order matters: addRightView uses btn_msg and initWebViewConfig uses mWebView, and both
        // are only set by initView.
        setContentView(getResID());
        initView();
        addRightView("");
        initListeners();
        initWebViewConfig(mWebView);
        mWebView.setWebChromeClient(initWebChromeClient(ll_loading));
        mWebView.setWebViewClient(initWebViewClient());
        // When offline at start, only the error panel is shown and nothing is loaded; this class
        // never retries.
        if (NetworkUtil.isConnected(this)) {
            mWebView.loadUrl(mCurrentUrl);
            LogUtil.d("WebView", "onCreate url = " + mCurrentUrl);
        } else {
            showErrorView();
        }
    }

    protected int getResID() {
        return R.layout.activity_newhouse_common_webview;
    }

    protected void initView() {
        tv_titile_name = (TextView) findViewByIdExt(R.id.tv_titile_name);
        if (mTitle != null) {
            tv_titile_name.setText(mTitle);
        }
        btn_msg = (LinearLayout) findViewByIdExt(R.id.btn_msg);
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        mWebView = (WebView) findViewById(R.id.mWebView);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_no_net = (LinearLayout) findViewByIdExt(R.id.ll_no_net);
    }

    /**
     * Each call creates a new TextView and appends it to btn_msg; onCreate passes an empty string,
     * so the button stays blank until setRightButtonInNative sets text.
     */
    protected void addRightView(String text) {
        btn_msg.setOnClickListener(this);
        mRightView = new TextView(this);
        mRightView.setText(text);
        btn_msg.addView(mRightView);
    }

    protected void initListeners() {
        btn_back.setOnClickListener(this);
    }

    /*
     * 设置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig(WebView mWebView) {

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        // The app tag and version name are appended to the default user agent so pages can tell
        // they run inside the app.
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString() + " Cydetec/HomeLink/" + AppUtil.getVersionName(this));


        // mHybridBridgeLJ is null until this call; its JSON is built once here, so later login or
        // city changes do not reach the page.
        makeHybridBridge();
        mWebView.addJavascriptInterface(mHybridBridgeLJ, "HybridBridgeLJ");
    }

    private void makeHybridBridge() {
        StaticDataBean bridgeObject = new StaticDataBean();
        bridgeObject.deviceId = DeviceUtil.getDeviceID(this);
        bridgeObject.appVersion = AppUtil.getVersionName(this);
        // Any connection that is not Wi-Fi, including mobile data, is reported as an empty string.
        bridgeObject.network = NetworkUtil.isWifiConnected(this) ? "WIFI" : "";
        bridgeObject.scheme = SCHEME;

        AgentInfoVo loginInfo = BaseSharedPreferences.getLoginResultInfo();
        // The token and userInfo are filled only when login info exists; otherwise they stay null
        // in the JSON.
        if (loginInfo != null) {
            if (BaseSharedPreferences.getToken() != null) {
                bridgeObject.accessToken = BaseSharedPreferences.getToken();
            }
            bridgeObject.userInfo.phoneNumber = loginInfo.mobile;
            bridgeObject.userInfo.nickName = loginInfo.name;
            bridgeObject.userInfo.agentId = loginInfo.id;
        }


        CityCodeBean cityCodeBean = BaseSharedPreferences.getCityCode();
        if (cityCodeBean != null) {
            String strCityCode = cityCodeBean.code;
            bridgeObject.extraData.cityId = strCityCode;
            bridgeObject.extraData.cityName = cityCodeBean.name;

            // The city code is parsed as an int before the lookup, so a non-numeric code throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(strCityCode)) {
                bridgeObject.extraData.cityAbbr = NewHouseConstantUtils.getCityAbbr(Integer.parseInt(strCityCode));
            }
        }

        mHybridBridgeLJ = new HybridBridgeLJ();
        mHybridBridgeLJ._staticData = DataUtil.toJson(bridgeObject);
    }

    protected void setPageTitleInNative(final String title) {
        // Bridge calls arrive off the UI thread, so the view update is posted to it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_titile_name.setText(title);
            }
        });
    }

    protected void actionWithUrlInNative(String urlPath) {
        // A null urlPath throws NullPointerException here; the home and user prefixes are accepted
        // and ignored.
        if (urlPath.startsWith(SCHEME_HOMEPAGE) || urlPath.startsWith(SCHEME_USER)) {
            // nothing to do for the home and user schemes
        } else if (urlPath.startsWith(SCHEME_DM)) {
            // Each value is found by parsing urlPath again and is then URL-decoded by
            // getRealString; the keys are url, project_id, dynamic_id and previewurl.
            String dynamicUrl = getRealString(UrlSchemeUtils.URLRequest(urlPath).get(LOUPAN_DYNAMIC_URL));
            String projectId = getRealString(UrlSchemeUtils.URLRequest(urlPath).get("project_id"));
            String dynamicId = getRealString(UrlSchemeUtils.URLRequest(urlPath).get("dynamic_id"));
            String mJumpUrl = getRealString(UrlSchemeUtils.URLRequest(urlPath).get(DM_URL));

            Bundle iBundle = new Bundle();
            iBundle.putString("name", getString(R.string.newhouse_block_dynamic_title));
            iBundle.putString("projectId", projectId);
            iBundle.putString("dynamicId", dynamicId);
            // Falls back to an empty agent id when no one is logged in.
            String agId = "";
            AgentInfoVo loginInfo = BaseSharedPreferences.getLoginResultInfo();
            if (loginInfo != null) {
                agId = loginInfo.id;
            }
            iBundle.putString("agId", agId);
            iBundle.putString("url", dynamicUrl);
            iBundle.putString("url2", mJumpUrl);
            // The decoded "url" value becomes the page that the DM activity loads, and
            // "previewurl" travels as "url2" for its right button.
            IntentUtils.goToActivity(this, NewHouseDMWebviewActivity.class, iBundle);
        } else {
            // Takes everything after the first '='; without any '=' indexOf gives -1, so the whole
            // string is kept. For example, "x?u=a%2Fb" gives "a%2Fb", which decodes to "a/b" on
            // SDK 19 and above.
            String url = urlPath.substring(urlPath.indexOf("=") + 1, urlPath.length());
            try {
                if (Build.VERSION.SDK_INT >= 19) {
                    url = URLDecoder.decode(url, "UTF-8");
                } else {
                    url = URLEncoder.encode(url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setRightButtonInNative(List<String> dataDict) {
        final List<String> data = dataDict;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list leaves the current text unchanged; only the first element
                // is used.
                if (data != null && !data.isEmpty()) {
                    mRightView.setText(data.get(0));
                }
            }
        });
    }

    private void jumpToDMActivity() {
    }

    protected void jumpToActivity(String urlPath) {
        Bundle ibundle = new Bundle();
        ibundle.putString("url", urlPath);
        // Opens the share page with urlPath as its "url" extra.
        IntentUtils.goToActivity(this, NewHouseShareWebviewActivity.class, ibundle);
    }

    // 子类重写
    protected WebChromeClient initWebChromeClient(LinearLayout progressBar) {
        return new MyWebChromeClient(progressBar);
    }

    protected WebViewClient initWebViewClient() {
        return new MyWebViewClient();
    }

    /**
     * Every progress callback shows the loading panel and hides the WebView; only at 100 does
     * showContentView swap them back.
     */
    protected class MyWebChromeClient extends WebChromeClient {

        private LinearLayout mProgressBar;

        public MyWebChromeClient(LinearLayout mProgressBar) {
            this.mProgressBar = mProgressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if (newProgress == 100) {
                showContentView();
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {

        /*
         * webview isn't handled but be captureed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in every branch means the WebView never navigates by itself; http and
            // https are reloaded here and remembered as mCurrentUrl, tel and sms are dropped, and
            // any other scheme goes to overrideUrlLoading.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                mCurrentUrl = url;
                view.loadUrl(mCurrentUrl);
            } else if (url.startsWith("tel:") || url.startsWith("sms:")) {
                // tel: and sms: links are ignored
            } else {
                overrideUrlLoading(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bridge compares this host with mTrustedHost, so it changes as soon as a new page
            // starts loading.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Connectivity is checked again when the page finishes, so a page that ends while
            // offline shows the error panel.
            if (NetworkUtil.isConnected(NewHouseBaseWebviewActivity.this)) {
                showContentView();
            } else {
                showErrorView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error replaces the page with the no-network panel.
            showErrorView();
        }
    }

    /**
     * Empty hook for non-web schemes; subclasses override it.
     */
    protected void overrideUrlLoading(String url) {
    }

    protected void showContentView() {
        mWebView.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
        ll_no_net.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        mWebView.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        ll_no_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Click analytics are sent first; only btn_back is handled here, and other ids such as
        // btn_msg are left to subclasses.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses go through goBack, so WebView history is used up before the activity
        // closes.
        goBack();

    }

    protected void goBack() {
        // If the WebView was never set, back does nothing and the activity stays open.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns null only if UTF-8 is unsupported, which the Java platform always supports.
     */
    protected String getRealString(String _string) {
        String real_string = null;
        try {
            real_string = URLDecoder.decode(_string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return real_string;
    }
}
