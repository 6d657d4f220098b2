/*
 * Web page screen that loads the URL given under "url" in its launch bundle and shows the "name"
 * value as its title. initUrl returns whatever initIntentData stored, so the URL is null when the
 * bundle is null or has no such key. The on-screen back button and the system back key both go
 * through goBack. goBack steps back through the WebView history and closes the screen only when
 * there is no history left.
 */
package com.torneza.newhouse.ui.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseWebViewActivity;
import com.torneza.model.bean.MyNameValuePair;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

/**
 * common page for webview
 */
public class NewHouseBaseWebViewActivity extends BaseWebViewActivity {

    private String url;

    private TextView tvTitle;
    private String title;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String initUrl() {
        return this.url;
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // This page sends no POST parameters.
        return null;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("name");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = (TextView) findViewById(R.id.tv_titile_name);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                goBack();
            }
        });
        // A missing title leaves the title view with the layout's own text.
        if (null != this.title) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void setContentView() {
        // The lookups of tv_titile_name and btn_back in onCreate depend on this layout containing
        // those ids.
        super.setContentView();
        setContentView(R.layout.activity_newhouse_common_webview);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * If mWebView is null, nothing happens and the screen stays open.
     */
    @Override
    protected void goBack() {
        if (null != mWebView) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
