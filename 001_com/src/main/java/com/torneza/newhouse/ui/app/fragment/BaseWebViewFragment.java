/*
 * Fragment that shows a web page in a WebView. getInstance packs a layout id and url into the
 * arguments, onCreate reads them back, and onCreateView inflates that layout once and reuses it
 * afterwards. winitView binds the WebView and the loading and no-network panels, applies fixed
 * settings and attaches clients from overridable factory methods. It loads the url only when the
 * network is connected. The clients keep currentUrl updated, pass tel: and sms: links to other
 * apps, and swap the page and loading panel while a page loads.
 */
package com.torneza.newhouse.ui.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseFragment;

/**
 * 所有WebView的基类
 */
public class BaseWebViewFragment extends BaseFragment {
    protected String currentUrl;
    protected WebView mWebView;
    protected int resId;
    protected View contentView;
    protected LinearLayout ll_loading;
    protected LinearLayout ll_no_net;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached in contentView so the WebView and its page survive the view
        // being recreated; on reuse it is first detached from its old parent, since a view that
        // still has a parent cannot be added to a new container.
        if (contentView == null) {
            contentView = inflater.inflate(resId, container, false);
            winitView(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    public static BaseWebViewFragment getInstance( int resid,String url) {
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", resid);
        mBundle.putString("url",url);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "id" is absent, and the check below turns 0 into
            // R.layout.lib_webview.
            resId = bundle.getInt("id");
            currentUrl = bundle.getString("url");
        }
        if (resId==0){
            resId = R.layout.lib_webview;
        }
    }

    protected void winitView(View view) {
        mWebView = (WebView) view.findViewById(R.id.mWebView);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);

        initWebViewConfig(mWebView);

        mWebView.setWebChromeClient(initWebChromeClient(ll_loading));
        WebViewClient mWebViewClient = initWebViewClient();
        // A subclass can return null from initWebViewClient to keep the WebView's default client.
        if(mWebViewClient!=null){
            mWebView.setWebViewClient(mWebViewClient);
        }

        if (NetworkUtil.isConnected(getContext())) {
            mWebView.loadUrl(currentUrl);
        } else {
            // Offline, the url is not loaded and the no-network panel is shown instead.
            ll_no_net.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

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
    }

    protected WebChromeClient initWebChromeClient(LinearLayout ll_loading) {
        return new MyWebChromeClient(ll_loading);
    }

    protected WebViewClient initWebViewClient() {
        return new MyWebViewClient();
    }

    protected class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            currentUrl = url;
            // Phone and SMS links open in another app via ACTION_VIEW; every other url is loaded
            // in this same WebView, and returning true tells the WebView the load has been handled
            // here.
            if (url.startsWith("tel:")|| url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on this device can handle the link; it is ignored.
                }

            } else {
                view.loadUrl(currentUrl);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    protected class MyWebChromeClient extends WebChromeClient {
        private LinearLayout mProgressBar;

        public MyWebChromeClient(LinearLayout progressBar) {
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Each progress update hides the page and shows the loading panel, and only at 100 is
            // the page shown again; for example, a value of 40 keeps the panel visible and the
            // page hidden.
            mProgressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if (newProgress == 100) {
                view.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
