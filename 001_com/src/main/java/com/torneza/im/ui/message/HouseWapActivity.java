/*
 * Shows the page passed in the launch bundle inside a WebView, or shows the raw text when that
 * string is not a URL, and lets the user send the house being viewed as a chat card.
 * initIntentData fills the fields before onCreate runs init and setUpWebView and then loads the
 * page. The WebView callbacks keep currentUrl in step with the page. When a page finishes loading,
 * they decide from that URL whether the send button shows and whether its tag holds a new-house
 * code. A send click goes to sendNewHouseCard when the tag is set and to sendHouseCard otherwise;
 * each one opens a single chat or, when forwarding, ChooseChatUserActivity, then finishes.
 * onDestroy cancels whichever request is still pending.
 */
package com.torneza.im.ui.message;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.io.net.NewHouseCardTask;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.model.response.NewHouseCardResponse;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class HouseWapActivity extends BaseOldActivity implements View.OnClickListener {
    
    private String currentUrl;
    private WebView webview;
    private TextView tv_title;
    private ProgressBar progressBar;
    
    /**
     * Set from the "data" extra: it changes the send button label and sends card results to the
     * chat-user chooser instead of a single chat.
     */
    private boolean isForward;
    /**
     * Set from the "need_send" extra; while it is false, showSendBtn keeps the button hidden
     * whatever the page is.
     */
    private boolean mNeedShowSend;
    /**
     * Decides in onCreate whether the string is loaded in the WebView or shown as plain text.
     */
    private boolean isRealUrl;
    
    private String mFromAgent;
    /**
     * Kept so that onDestroy can cancel a second-hand card lookup that is still in flight.
     */
    private HttpCall<Result<HouseCardBean>> mHouseCardCall;
    private TextView tv_content;
    private TextView btn_send;
    private TextView btn_close;
    private View ll_back;
    /**
     * Kept so that onDestroy can cancel a new-house card task that is still running.
     */
    private NewHouseCardTask mNewHouseTask;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
        // stays in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle intentBundle) {
        mNeedShowSend = intentBundle.getBoolean("need_send");
        currentUrl = intentBundle.getString("url");
        isForward = intentBundle.getBoolean("data");
        mFromAgent = intentBundle.getString("from");

        isRealUrl = UriUtil.isUrl(currentUrl);
        if (isRealUrl && currentUrl.startsWith("m.cydetec.com")) {
            currentUrl = new StringBuilder(currentUrl).insert(0, "http://").toString();
        }
        // currentUrl 添加推荐人
        if (isRealUrl && !StringUtil.isEmpty(mFromAgent) && !currentUrl.contains("agUCId=")) {
            currentUrl = currentUrl + (currentUrl.contains("?") ? "&" : "?") + "agUCId=" + mFromAgent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_wap);

        // init needs the layout from setContentView, and the branch below needs the views that
        // init looks up.
        init();

        if (isRealUrl) {
            // 网址
            setUpWebView(webview, progressBar);
            webview.loadUrl(currentUrl);
        }else{
        	//其他链接
        	progressBar.setVisibility(View.GONE);
            // When the string is not a URL, the WebView is never set up or loaded, so it has no
            // history and back() just finishes.
            webview.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(currentUrl);
        }
    }

	private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_send = findViewByIdExt(R.id.btn_send);
        ll_back = findViewByIdExt(R.id.ll_back);
        tv_content = findViewByIdExt(R.id.tv_content);
        btn_close = findViewByIdExt(R.id.btn_close);
        btn_send.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        if(isForward){
        	btn_send.setText(R.string.transpond);
        }
    }

    @Override
    public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_send:
			// onProgressChanged sets the tag only on a fully loaded new-house page; a null tag
			// means the house id is read from currentUrl for a second-hand card.
			if (v.getTag() != null) {
				// 发送新房链接
				sendNewHouseCard((String) v.getTag());
			} else {
				sendHouseCard();
			}
			break;
		case R.id.ll_back:
			back();
			break;
		case R.id.btn_close:
			finish();
			break;
		}
    }

	private void sendNewHouseCard(String newHouseCode) {
		final MyProgressBar progressBar = new MyProgressBar(this);
		progressBar.show();
		mNewHouseTask = new NewHouseCardTask(new OnPostResultListener<NewHouseCardResponse>() {

			@Override
			public void onPostResult(NewHouseCardResponse result) {
				progressBar.dismiss();
				// A null result is shown as a load failure, a nonzero errorno or missing data
				// shows the server's error text, and only success builds a card.
				if (result != null) {
					if (result.errorno == 0 && result.data != null) {
						// The card links to the page being viewed rather than to any URL the
						// server returned.
						result.data.mUrl = currentUrl;
						if (!CydetecImageLoader.hasImagePostfix(result.data.imageUrl)) {
							// The size suffix is added only when the image URL has no image
							// extension, so it is never added twice.
							result.data.imageUrl += ".400x200.jpg";
						}
						Bundle bundle = new Bundle();
						if (!isForward) {
							IMProxy.goToChatWithNewHouseCardBySingle(HouseWapActivity.this, result.data);
							finish();
						} else {
							// for forward
							bundle.putString("content", DataUtil.mGson.toJson(result.data));
							bundle.putBoolean("keynewhouse", true);
							bundle.putInt("info", 9);
							// 传一个NewHouseCardBean是转发面对多人的选择聊天界面待使用
							bundle.putSerializable("newhousecard", result.data);
							// 标记为转发
							bundle.putBoolean("isTranspond", true);
							// 表示卡片消息的类型
							bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 6);
							IntentUtils.goToActivity(HouseWapActivity.this, ChooseChatUserActivity.class, bundle);
							finish();
						}
					} else {
						ToastUtil.toast(StringUtil.trim(result.error));
					}
				} else {
					ToastUtil.toast(R.string.error_load_data_failed);
				}

			}
		});
		// The task takes the new-house code plus a second parameter that is fixed at "0".
		mNewHouseTask.execute(new String[] { newHouseCode, String.valueOf(0) });
	}

	private void sendHouseCard() {
		// If currentUrl gives no house id, the click does nothing: there is no request and no
		// message.
		Pair<Boolean, String> houseIdResult = UriUtil.hasCydetecMWapUrlAndGetHouseId(currentUrl);
		if (houseIdResult.first && !StringUtil.isEmpty(houseIdResult.second)) {
			final MyProgressBar progressBar = new MyProgressBar(this);
			progressBar.show();
			HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
			mHouseCardCall = houseApi.getHouseCard(houseIdResult.second);
			mHouseCardCall.enqueue(new LinkCallbackAdapter<Result<HouseCardBean>>() {
				
				@Override
				public void onResponse(Result<HouseCardBean> result, Response<?> retrofitResponse,
						Throwable throwable) {
					super.onResponse(result, retrofitResponse, throwable);
					progressBar.dismiss();
					
					// dataCorrect is an inherited flag set by super.onResponse, so that call must
					// come first; when it is false, nothing more is done here.
					if(dataCorrect){
						if (result.data != null) {
							if (!StringUtil.isEmpty(result.data.mUrl)) {
								// The referrer added to the card link is the logged-in user's id,
								// not the mFromAgent used for the page URL.
								result.data.mUrl = result.data.mUrl + (result.data.mUrl.contains("?") ? "&" : "?") + "agUCId=" + BaseSharedPreferences.getLoginResultInfo().id;// 添加推荐人信息
							}
							Bundle bundle = new Bundle();
							if (!isForward) {
								IMProxy.goToChatWithSecondHandHouseCardBySingle(HouseWapActivity.this, result.data);
								finish();
							} else {
								bundle.putString("content", DataUtil.mGson.toJson(result.data));
								// 标记为转发
								bundle.putBoolean("isTranspond", true);
								// 表示卡片消息的类型
								bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 1);
								IntentUtils.goToActivity(HouseWapActivity.this, ChooseChatUserActivity.class, bundle);
								finish();
							}
						}else{
							ToastUtil.toast(R.string.error_no_data);
						}
					}
				}
			});
		}
	}

    @Override
	protected void onDestroy() {
		// Cancelling both pending requests keeps their callbacks from starting activities or
		// calling finish after the screen is destroyed.
		if(mHouseCardCall != null){
    		mHouseCardCall.cancel();
    	}
		if (mNewHouseTask != null) {
			mNewHouseTask.cancel(true);
		}
		super.onDestroy();
	}

	// 处理返回键
    private void back() {
        // Back steps through the WebView history first and closes the screen only once there is
        // nothing to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private void showSendBtn(boolean isShow) {
        if (btn_send != null) {
            // The button shows only when the launch extra allows it and the current page
            // qualifies.
            if (mNeedShowSend && isShow) {
                btn_send.setVisibility(View.VISIBLE);
            } else {
                btn_send.setVisibility(View.GONE);
            }
        }
    }

    // 处理返回键
    @Override
    public void onBackPressed() {
        back();
    }

    // 设置WebView属性
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(WebView mWebView, final ProgressBar mProgressBar) {
        WebSettings webSettings;
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings = mWebView.getSettings();

        // 开启viewport
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 关闭缩放图标和网页缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // http https混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, http content on https pages and third-party cookies are
            // allowed.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // 设置UserAgent
        String userAgent = mWebView.getSettings().getUserAgentString();
        // The app version name is added to the default user agent after " Link/", so pages can
        // detect the app.
        mWebView.getSettings().setUserAgentString(
                new StringBuffer(userAgent).append(" Link/")
                        .append(StringUtil.trim(AppUtil.getVersionName(this))).toString());

        // The name registered here must match the object used in the script that onPageFinished
        // runs.
        mWebView.addJavascriptInterface(new JSGetTitle(), "JSGetTitle");
        // 设置WebViewClient以处理全部页面
        mWebView.setWebViewClient(new WebViewClient() {

            // WebView内部跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every in-page navigation updates currentUrl. tel: and sms: links go to an
                // external activity, and all other URLs load in this same WebView; returning true
                // stops the WebView from also loading the URL itself.
                currentUrl = url;
                if ((url.startsWith("tel:")) || url.startsWith("sms:")) {
                    IntentUtils.startActivityFromUri(HouseWapActivity.this, Uri.parse(url));
                } else {
                    view.loadUrl(currentUrl);
                }

                return true;
            }

            // 当页面完成加载后执行
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                currentUrl = url;

                // The script reads the inner HTML of the page's first title element and passes it
                // to JSGetTitle.setTitle. A page with no title element makes the script throw, so
                // the title text stays as it was.
                view.loadUrl("javascript:JSGetTitle.setTitle(document.getElementsByTagName('title')[0].innerHTML)");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            	// Any SSL error cancels the load, so that page is not shown.
            	handler.cancel();
            }
        });

        // 设置WebChromeClient以处理JS,Progress等事件
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 加载进度条
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 设置按钮隐藏
                showSendBtn(false);
                // Each progress update hides the button and clears the tag, so a code from an
                // earlier page cannot be sent while the next page loads; both are worked out again
                // only when progress reaches 100.
                btn_send.setTag(null);
                // 设置加载进度条可见
                mProgressBar.setVisibility(View.VISIBLE);
                // 100%时默认隐藏
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    String urlStr = view.getUrl();
                    if (!StringUtil.isEmpty(urlStr)) {
                        currentUrl = urlStr;
                        Pair<Boolean, String> houseIdResult = UriUtil.hasCydetecMWapUrlAndGetHouseId(currentUrl);
                        Pair<Boolean, String> newHouseCodeResult = NewHouseUriUtils
                                .getNewhouseCodeFromH5Uri(currentUrl);
                        // If a URL matches both checks, the new-house check runs second, so its
                        // visibility and tag win.
                        if (houseIdResult.first) {
                            // 设置发送按钮可见性
                            showSendBtn(!StringUtil.isEmpty(houseIdResult.second));
                        }

                        // New-house pages get a send button only while the new-house card switch
                        // stored in shared preferences is on.
                        if (newHouseCodeResult.first && BaseSharedPreferences.isNewHouseCardSwitchOpen()) {
                            // 表示当前是新房的链接
                            // 将新房编号放入tag中，发送时使用
                            btn_send.setTag(newHouseCodeResult.second);
                            showSendBtn(!StringUtil.isEmpty(newHouseCodeResult.second));
                        }
                    }
                }
            }//onProgressChanged
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // Downloads are not handled in the WebView; the URL is passed to an external
                // activity.
                IntentUtils.startActivityFromUri(HouseWapActivity.this, Uri.parse(url));
            }
        });
    }// setUpWebView end

    // 处理由JS传回的title参数
    final class JSGetTitle {
        @JavascriptInterface
        public void setTitle(final String title) {
            // JavaScript interface methods run on a WebView background thread, so the view update
            // is posted to the UI thread.
            HouseWapActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    tv_title.setText(StringUtil.trim(title));
                }
            });
        }
    }// JSGetTitle end

}
