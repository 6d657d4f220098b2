/*
 * Shows a URL in a WebView under a themed title bar, building on the base title-bar web fragment.
 * initView reads the URL, title, POST params and display flags from the arguments and registers
 * for WebReloadEvent, which onDestroyView undoes. tel: and sms: links go to native helpers, and
 * page scripts receive device and login data and trigger native actions through
 * JsBridgeCallBackImpl. File inputs open the gallery, and onActivityResult hands the chosen file
 * back to the waiting WebView callback. Back navigation walks the WebView history before popping
 * the fragment or finishing the host.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libbase.view.ImmersiveView;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.eventbus.PluginEventBusIPC;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;
import com.cydetec.common.browser.BaseJsBridgeCallBack;
import com.cydetec.common.browser.UsedJsBridgeCallBack;
import com.cydetec.common.browser.WithTitleBarWebViewFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.browser.util.DataParseUtil;
import com.cydetec.common.browser.util.ImageLoader;
import com.cydetec.common.browser.util.LogUtil;
import com.cydetec.common.utils.base.NetworkUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CommonWebFragment extends WithTitleBarWebViewFragment implements FragmentBackHelper.OnBackCallback {

    /**
     * Argument keys read in initView; when absent, HAS_STATUSBAR defaults to true and INDEPENDENT
     * to false.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String FLOATING = "floating";
    public static final String INDEPENDENT = "independent";
    public static final String HAS_STATUSBAR = "has_statusbar";

    public static final String POST_PARAMS = "post_params";
    public static final String EVENT_FLAG = "eventFlag";

    /**
     * Request code shared by peekPhoto and onActivityResult to recognise the gallery result.
     */
    public static int RESULT_LOAD_IMAGE = 1;
    private StaticDataBean mStaticDataBean;

    /**
     * Pending chooser callbacks: the single-Uri one is set by openFileChooser, the array one by
     * onShowFileChooser; onActivityResult answers whichever is set, with a Uri or null, and then
     * clears it.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallbackUris;

    private String mOriginalUrl;
    private HashMap<String, String> mPostParams;
    private boolean mIndependent;
    private String eventFlag;

    private boolean mHasStatusBar;

    private StateLayout mStateView;

    public static String sPluginName = PluginEventBusIPC.class.getName();

    /**
     * setArguments stores the bundle so it survives fragment recreation; initView reads it back.
     */
    public static CommonWebFragment newInstance(@NonNull Bundle args) {
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the context held by LibConfig instead of the attached activity, so the theme colour
     * lookups in initView resolve against that context.
     */
    @Override
    public Context getContext() {
        return LibConfig.getContext();
    }

    @Override
    @CallSuper
    protected void initView(View v) {
        setTitleBarColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_title_bar));
        setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_title_bar_text));

        super.initView(v);
        // Built once per view; only its network field is refreshed later, through reset, each time
        // the page asks for static data.
        mStaticDataBean = StaticDataBean.buildStaticDataBean();
        // A clickable root consumes touches so they do not reach views beneath this fragment when
        // it is added on top of another screen.
        v.setClickable(true);
        v.setBackgroundResource(R.color.background);

        mStateView = new StateLayout(mActivity);
        mStateView.init();
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // Replaces whatever mStateLayout held with the StateLayout, filling it (-1 is
        // MATCH_PARENT); its retry listener reloads the page.
        mStateLayout.removeAllViews();
        mStateLayout.addView(mStateView, -1, -1);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginalUrl = bundle.getString(URL);
            mTvTitle.setText(bundle.getString(TITLE));

            mIndependent = bundle.getBoolean(INDEPENDENT, false);
            // Unchecked cast: the POST_PARAMS extra must be a HashMap<String, String> or absent,
            // since any other serializable type throws ClassCastException here; initPostParams
            // hands it to the base class.
            mPostParams = (HashMap<String, String>) bundle.getSerializable(POST_PARAMS);
            mHasStatusBar = bundle.getBoolean(HAS_STATUSBAR, true);
            eventFlag = bundle.getString(EVENT_FLAG);
        }

        // Inserts an ImmersiveView at index 0 of the title bar, ahead of its existing content, at
        // full width and wrapped height; skipped when HAS_STATUSBAR is false.
        if (mHasStatusBar) {
            ImmersiveView immersiveView = new ImmersiveView(mActivity);
            immersiveView.setBackgroundResource(R.color.bg_title);
            mTitleBar.addView(immersiveView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Pairs with unregister in onDestroyView; while registered, reloadPage receives posted
        // WebReloadEvent objects.
        PluginEventBus.register(this);
    }

    /**
     * Reloads the original URL with a fresh routerDate value from the event and returns early when
     * there is no URL. Cutting at &routerDate also drops anything after it. Example:
     * h/p?a=1&routerDate=5 with time 9 is cut to h/p?a=1, which has '?', so h/p?a=1&routerDate=9
     * is loaded; h/p becomes h/p?routerDate=9.
     */
    @Subscribe
    public void reloadPage(WebReloadEvent event) {
        String newUrl = initUrl();
        if (newUrl == null) {
            return;
        }
        //如果url中已有&routerDate则先去掉，再加上新的时间戳
        if (newUrl.contains("&routerDate")) {
            int index = newUrl.indexOf("&routerDate");
            newUrl = newUrl.substring(0, index);
        }
        newUrl = newUrl + (newUrl.contains("?") ? "&" : "?") + "routerDate=" + event.time;
        getWebView().loadUrl(newUrl);
    }

    /**
     * Runs at construction, before any view exists: it sets logging from Config.IS_LOG_ENABLE and
     * installs the image loader the base class uses, passing icon_default for both drawable slots.
     */
    public CommonWebFragment() {
        LogUtil.enable(Config.IS_LOG_ENABLE);
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, @NonNull ImageView imageView, @NonNull String url) {
                CydetecImageLoader.loaderCenterInside(context, url, R.drawable.icon_default, R.drawable.icon_default, imageView);
            }
        });
    }

    @Override
    @CallSuper
    protected void onSetUpWebView() {
        super.onSetUpWebView();
        WebSettings settings = getWebView().getSettings();
        // Appends an app and version suffix to the WebView's default user agent; it runs after the
        // base setup so it extends the settings the base class prepared.
        settings.setUserAgentString(settings.getUserAgentString() + "/Cydetec/HomeLink/" + Config.VERSION_NAME);
    }

    /**
     * Back order: step back in the WebView history first; with no history, an independent fragment
     * pops the fragment back stack, otherwise the host activity finishes. onBackPressed always
     * routes here and reports the press as handled.
     */
    @Override
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mIndependent) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * tel: links lose the prefix and go to the dialer helper, so tel:123 dials 123. sms: links are
     * handled natively only when a non-empty body parameter exists; otherwise they fall through to
     * the base class. Returning true stops the WebView from loading the URL.
     */
    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("BaseWebViewFragment", "shouldOverrideUrlLoading >>> url=" + url);
        if (url.startsWith("tel:")) {
            IntentUtil.goToCall(mActivity, url.replace("tel:", ""));
            return true;
        }
        if (url.startsWith("sms:")) {
            String sendMsg = UrlSchemeUtil.getQueryParameter(url, "body");
            if (!TextUtils.isEmpty(sendMsg)) {
                IntentUtil.goToSmsWithPermission(mActivity, "", sendMsg);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Set on every page start; onPageFinished changes it again only when loading failed.
        mStateView.setState(1);
    }

    @Override
    protected void onPageFinished(WebView view, String url, boolean isLoadSuccess) {
        super.onPageFinished(view, url, isLoadSuccess);
        // On failure the state depends on connectivity: 4 if a network is connected, 2 if not.
        if (!isLoadSuccess) {
            LogUtil.e("BaseWebViewFragment", "load error url=" + url);
            if (NetworkUtil.isConnected(LibConfig.getContext())) {
                mStateView.setState(4);
            } else {
                mStateView.setState(2);
            }
        }
    }

    /**
     * Bridge handed to the base class by initCommonJsCallback; its methods answer calls from page
     * JavaScript with data and actions from this fragment.
     */
    private class JsBridgeCallBackImpl implements UsedJsBridgeCallBack {

        /**
         * Serialises the bean built in initView to JSON after refreshing its network field.
         */
        @Override
        public String getStaticData() {
            return DataParseUtil.toJson(mStaticDataBean.reset());
        }

        @Override
        public BaseRightButtonBean createRightButtonBean(@NonNull String rightTitle) {
            return CommonWebFragment.this.createRightButtonBean(rightTitle);
        }

        /**
         * Subclasses can claim the URL through actionWithUrlInNative; when it returns false, the
         * URL goes to BusUtil.doUriAction.
         */
        @Override
        public final void actionWithUrlInNative(String actionUrl) {
            LogUtil.e("BaseWebViewFragment", "actionUrl=" + actionUrl);
            if (!CommonWebFragment.this.actionWithUrlInNative(actionUrl)) {
                BusUtil.doUriAction(mActivity, actionUrl);
            }
        }

        @Override
        public void actionShareInNative(@Nullable BaseShareEntity entity) {
            BusUtil.toShared(mActivity, entity);
        }

        /**
         * Closes the page the same way goBack does when the WebView has no history.
         */
        @Override
        public void closeWebInNative(String result) {
            if (CommonWebFragment.this.mIndependent) {
                getFragmentManager().popBackStack();
            } else {
                mActivity.finish();
            }
        }

        @Override
        public void setShareConfigInNative(String config) {
        }

        @Override
        public void callAndBackInNative(String id, String param) {
        }
    }

    /**
     * Right-button clicks follow the same pattern: onClickCustomButton may claim them, otherwise
     * bean.clickUrl goes to BusUtil.doUriAction.
     */
    @Override
    protected final void onClickRightButton(@NonNull BaseRightButtonBean bean) {
        if (!onClickCustomButton(bean)) {
            BusUtil.doUriAction(mActivity, bean.clickUrl);
        }
    }

    /**
     * Both hooks return false here, so by default every action goes to BusUtil; subclasses return
     * true to handle one themselves.
     */
    public boolean onClickCustomButton(@NonNull BaseRightButtonBean buttonInfo) {
        return false;
    }

    public boolean actionWithUrlInNative(String actionUrl) {
        return false;
    }

    @Override
    protected BaseJsBridgeCallBack initCommonJsCallback() {
        return new JsBridgeCallBackImpl();
    }

    @Override
    protected String initUrl() {
        return mOriginalUrl;
    }

    @Override
    protected HashMap<String, String> initPostParams() {
        return mPostParams;
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Only the title "share" yields a button, labelled from R.string.share, whose action shares
     * getShareData through BusUtil; any other title returns null. Overrides must call super.
     */
    @CallSuper
    protected BaseRightButtonBean createRightButtonBean(@NonNull String rightTitle) {
        if ("share".equals(rightTitle)) {
            BaseRightButtonBean rightButtonBean = new BaseRightButtonBean();
            rightButtonBean.name = getString(R.string.share);
            rightButtonBean.action = new Runnable() {
                @Override
                public void run() {
                    BusUtil.toShared(mActivity, getShareData());
                }
            };
            return rightButtonBean;
        }
        return null;
    }


    @Override
    protected WebChromeClient initWebChromeClient() {
        // Forwards progress and JS alerts to the fragment's own handlers and routes both file
        // chooser entry points into peekPhoto.
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                CommonWebFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this fragment now owns filePathCallback and answers it in
                // onActivityResult.
                mValueCallbackUris = filePathCallback;
                peekPhoto();
                return true;
            }

            // Not an override, so @Keep stops shrinking tools from removing it; older WebView
            // implementations call it by name.
            @Keep
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mValueCallback = valueCallback;
                peekPhoto();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return CommonWebFragment.this.onJsAlert(view, url, message, result);
            }
        };
    }

    /**
     * Opens the gallery image picker; the result arrives in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void peekPhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE) {
            // Cancelled or empty result: any pending callback gets null, so the page's file input
            // is released.
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
                if (mValueCallbackUris != null) {
                    mValueCallbackUris.onReceiveValue(null);
                    mValueCallbackUris = null;
                }
            } else {
                // The picked content URI is queried for its DATA column through the plugin
                // context's provider client to get a file path.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                mActivity.getContentResolver();
                Uri url = selectedImage != null ? selectedImage : null;

                // 这里使用了PluginProviderClient，当在插件中使用的时候需要注意是否需要替换
                Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), url, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    // A found path becomes a file URI. The single-Uri callback takes precedence;
                    // when the array callback is answered instead, the method closes the cursor
                    // and returns at once.
                    if (picturePath != null) {
                        Uri uri = Uri.fromFile(new File(picturePath)); //转换成uri
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(uri);
                            mValueCallback = null;
                        } else if (mValueCallbackUris != null) {
                            mValueCallbackUris.onReceiveValue(new Uri[]{uri});
                            mValueCallbackUris = null;
                            cursor.close();
                            return;
                        }
                    }
                    cursor.close();
                }
                // Reached when the cursor or path is null, or after the single-Uri callback was
                // answered: any callback still pending gets null, so neither is left waiting.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
                if (mValueCallbackUris != null) {
                    mValueCallbackUris.onReceiveValue(null);
                    mValueCallbackUris = null;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in initView, so events stop reaching the fragment once its view is
        // gone.
        PluginEventBus.unregister(this);
    }
}
