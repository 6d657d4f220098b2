package com.torneza.ui.app.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CydetecApi;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.response.Result;
import com.torneza.newhouse.io.net.NewHouseCardTask;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.model.response.NewHouseCardResponse;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.DeviceUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;

import retrofit2.Response;

/**
 * 独立的二手房网页页面，用于发送HouseCard
 */
public class HouseWapActivity extends BaseActivity {

    private WebView webview;
    private ProgressBar progressBar;
    private String currentUrl;
    private boolean mNeedShowSend;
    private TextView tv_title, btn_send, tv_content, btn_close;
    private View ll_back;
    private String mHouseData;
    private String mFromAgent; // 分享者id
    /** 当前的_url是否可以用浏览器打开(判断是否合法) */
    private boolean isRealUrl;
    private NewHouseCardTask mNewHouseTask;
    private LinkCall<Result<HouseCardBean>> mHouseCardCall;

    @Override
    protected void initIntentData(Bundle intentData) {
        mNeedShowSend = intentData.getBoolean("need_send");
        currentUrl = intentData.getString("url");
        mHouseData = intentData.getString("data");
        mFromAgent = intentData.getString("from");
        isRealUrl = UriUtil.isUrl(currentUrl);
        if(isRealUrl){
            if(currentUrl.startsWith("m.estate.example")){
                currentUrl = new StringBuilder(currentUrl).insert(0, "http://").toString();
            }
            Pair<Boolean, String> isWapPair = UriUtil.isCydetecMWapUrlOld(currentUrl);
            if(isWapPair.first){
                // 已经是拼装过的m站链接，不需要再做修改
            }else{
                Pair<Boolean, String> b = UriUtil.hasCydetecMWapUrlNew(currentUrl);
                if (b.first) {
                }
            }
        }
        // 如果传入了_from_agent参数，追加agUCId参数到url中
        if(isRealUrl && !Tools.isEmpty(mFromAgent) && !currentUrl.contains("agUCId=")){
            currentUrl = currentUrl + (currentUrl.contains("?") ? "&" : "?") + "agUCId=" + mFromAgent;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_wap);
        init();
        if(isRealUrl){
            setUpWebView(webview, progressBar);
            webview.loadUrl(currentUrl);
        }else{
            progressBar.setVisibility(View.GONE);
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
        if(!Tools.isEmpty(mHouseData)){
            btn_send.setText(R.string.transpond);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if(v.getTag() != null){
                    sendNewHouseCard((String)v.getTag());
                }else{
                    sendHouseCard();
                }
                break;

            case R.id.ll_back:
                back();
                break;

            case R.id.btn_close:
                finish();
                break;

            default:
                break;
        }
    }

    private void sendNewHouseCard(String data){
		mProgressBar.show();
		mNewHouseTask = new NewHouseCardTask(new OnPostResultListener<NewHouseCardResponse>() {

			@Override
			public void onPostResult(NewHouseCardResponse result) {
				mProgressBar.dismiss();
				if (result != null) {
					if (result.errorno == 0 && result.data != null) {
                        ((NewHouseCardBean) result.data).mUrl = currentUrl;
						// 单聊
						Bundle b = new Bundle();
						if (Tools.isEmpty(mHouseData)) {
							b.putInt("info", 9);
							b.putSerializable("newhousecard", result.data);

                            Intent intent = new Intent(HouseWapActivity.this,ChatActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("intentData", b);
                            startActivity(intent);
                            HouseWapActivity.this.finish();
						} else {
                            b.putString("content", JSON.toJSONString(result.data));
							b.putBoolean("keynewhouse", true);
							b.putInt("info", 9);
							b.putSerializable("newhousecard", result.data);
							// 转发
							b.putBoolean("isTranspond", true);
							goToOthersF(ChooseChatUserActivity.class, b);
						}
					} else {
						ToastUtil.toast(Tools.trim(result.error));
					}
				} else {
					ToastUtil.toast(R.string.error_load_data_failed);
				}
			}
		});

		mNewHouseTask.execute(data, String.valueOf(0));
	}

    private void sendHouseCard() {
        Pair<Boolean, String> resultPair = UriUtil.hasCydetecMWapUrlAndGetHouseId(currentUrl);
        if (resultPair.first && !Tools.isEmpty(resultPair.second)) {
            mProgressBar.show();
            CydetecApi service = ServiceGenerator.createCydetecService(CydetecApi.class);
            mHouseCardCall = service.getHouseCard(resultPair.second);
            mHouseCardCall.enqueue(new LinkCallbackAdapter<Result<HouseCardBean>>() {
                @Override
                public void onResponse(Result<HouseCardBean> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    mProgressBar.dismiss();
                    if(dataCorrect){
                        if (entity.data != null) {
                            if(!Tools.isEmpty(entity.data.m_url)){
                                entity.data.m_url += (entity.data.m_url.contains("?") ? "&" : "?") + "agUCId=" + mSharedPreferencesFactory.getLoginResultInfo().id;
                            }

                            // 单聊
                            Bundle b = new Bundle();
                            if (Tools.isEmpty(mHouseData)) {
                                b.putInt("info", 1);
                                b.putSerializable("housecard", entity.data);
                                Intent intent = new Intent(HouseWapActivity.this,ChatActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("intentData", b);
                                startActivity(intent);
                                HouseWapActivity.this.finish();
                            } else {
                                b.putString("content", JSON.toJSONString(entity.data));
                                // 转发
                                b.putBoolean("isTranspond", true);

                                goToOthersF(ChooseChatUserActivity.class, b);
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
		if(mHouseCardCall != null){
			mHouseCardCall.cancel();
		}
		super.onDestroy();
	}

    private void back() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private void showSendBtn(boolean visiable) {
        if (btn_send != null) {
            if (mNeedShowSend && visiable) {
                btn_send.setVisibility(View.VISIBLE);
            } else {
                btn_send.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(WebView mWebView, final ProgressBar mProgressBar) {
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false); // 禁止用户缩放
        mWebView.getSettings().setBuiltInZoomControls(false); // 禁止显示缩放控制
        String webUA = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings()
                .setUserAgentString(
                        new StringBuffer(webUA).append(" Link/")
                                .append(Tools.trim(DeviceUtil.getAppVersion())).toString());
        mWebView.addJavascriptInterface(new JSGetTitle(), "JSGetTitle");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HouseWapActivity.this.currentUrl = url;
                if (url.startsWith("tel:") || url.startsWith("sms:")) {
                    goToWeb(url);
                } else {
                    view.loadUrl(currentUrl);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                HouseWapActivity.this.currentUrl = url;
                view.loadUrl("javascript:JSGetTitle.setTitle(document.getElementsByTagName('title')[0].innerHTML)");
            }


        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showSendBtn(false);
                btn_send.setTag(null);
                mProgressBar.setVisibility(View.VISIBLE);

                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    String currUrl = view.getUrl();
                    if (Tools.isEmpty(currUrl)) {
                        return;
                    }
                    HouseWapActivity.this.currentUrl = currUrl;
                    Pair<Boolean, String> resultPair = UriUtil.hasCydetecMWapUrlAndGetHouseId(currentUrl);
                    Pair<Boolean, String> resultPair2 = NewHouseUriUtils.getNewhouseCodeFromH5Uri(currentUrl);
                    if (resultPair.first) {
                        showSendBtn(!Tools.isEmpty(resultPair.second));
                    }
                    if (resultPair2.first && mSharedPreferencesFactory.isNewHouseCardSwitchOpen()) {
                        btn_send.setTag(resultPair2.second);
                        showSendBtn(!Tools.isEmpty(resultPair2.second));
                    }
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                goToWeb(url);
            }
        });

    }

    final class JSGetTitle {

        @JavascriptInterface
        public void setTitle(final String title) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tv_title.setText(Tools.trim(title));
                }
            });
        }

    }
}
