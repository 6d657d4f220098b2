/*
 * onCreateView runs a fixed sequence: inflate, find the views, set up settings and clients,
 * register script objects, then load. The WebViewClient keeps a per-page error flag that is
 * cleared when a page starts, set by main-frame errors, and reported when the page finishes. Every
 * hook defaults to doing nothing or returning false, so a subclass overrides only what it needs.
 * The web view is destroyed together with the fragment's view.
 */
package com.cydetec.common.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that shows one web page: the subclass gives its layout (with the web view and a
 * layer for page states), its address and, for a form post, its fields; it hears when the page
 * starts and finishes (and whether it loaded), its progress and its alerts, and puts its own
 * objects into the page (onRegisterJS).
 */
public abstract class BaseWebViewFragment extends Fragment {
    /**
     * Set by casting the attach context, so attaching to a context that is not an Activity throws
     * ClassCastException.
     */
    protected Activity mActivity;
    /** Where resources come from when it is not the fragment's own (a plug-in's context). */
    @Nullable
    protected Context mResourceContext;
    /**
     * Set in initView; reload, goBack and getWebView expect it to be set.
     */
    protected WebView mWebView;
    protected ViewGroup mStateLayout;
    /**
     * True once a main-frame error arrives for the current page; cleared at each page start.
     */
    private boolean mLoadError;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unless initView is overridden, the layout must hold a WebView with id lib_cwb_webview
        // and a ViewGroup with id lib_cwb_state_layout.
        View view = inflater.inflate(initLayoutId(), container, false);
        initView(view);
        onSetUpWebView();
        // Objects added with addJavascriptInterface appear only in pages loaded after the call, so
        // registration has to come before load.
        onRegisterJS();
        load();
        return view;
    }

    protected abstract int initLayoutId();

    protected abstract String initUrl();

    /** Form fields to post to the address; null loads it. */
    @Nullable
    protected HashMap<String, String> initPostParams() {
        return null;
    }

    protected void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.lib_cwb_webview);
        mStateLayout = (ViewGroup) view.findViewById(R.id.lib_cwb_state_layout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void onSetUpWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared here so that an error from an earlier page does not mark this one as
                // failed.
                mLoadError = false;
                BaseWebViewFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Success is the inverse of the flag, so a page whose images or scripts failed but
                // whose main document loaded reports true.
                BaseWebViewFragment.this.onPageFinished(view, url, !mLoadError);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only errors for the main document count. This overload is called from API level
                // 23 on, so on older systems the flag stays false.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
            }
        });
        mWebView.setWebChromeClient(initWebChromeClient());
    }

    /**
     * A subclass that replaces this loses the progress and alert hooks unless its client forwards
     * them.
     */
    protected WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                BaseWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return BaseWebViewFragment.this.onJsAlert(view, url, message, result);
            }
        };
    }

    protected void onRegisterJS() {
    }

    /**
     * Meant to be called from onRegisterJS, once mWebView exists.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    protected void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    /**
     * A null address loads nothing at all, not even a blank page.
     */
    private void load() {
        String url = initUrl();
        if (url == null) {
            return;
        }
        HashMap<String, String> params = initPostParams();
        if (params == null) {
            mWebView.loadUrl(url);
            return;
        }
        // Uri.Builder percent-encodes each key and value and joins them with "&". For example
        // {a:"1 2"} gives "a=1%202". The order follows the HashMap and is not fixed.
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        // An empty map gives a null query, which becomes an empty body below.
        String body = form.build().getEncodedQuery();
        // After percent-encoding the body is ASCII only, so the default charset of getBytes does
        // not change it.
        mWebView.postUrl(url, body == null ? new byte[0] : body.getBytes());
    }

    /**
     * False lets the web view load the address itself.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /** isLoadSuccess is false when the page itself could not be had. */
    protected void onPageFinished(WebView view, String url, boolean isLoadSuccess) {
    }

    protected void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * False lets the web view show its default alert.
     */
    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void reload() {
        mWebView.reload();
    }

    /** Back in the page's history, else out of the screen. */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mActivity != null) {
            // When there is no page history, the whole activity finishes, not just this fragment.
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // After destroy the field still points to the web view, which must not be used until
        // onCreateView sets a new one.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
