/*
 * Provides a manual test screen for the JavaScript bridge. It opens a fixed bridge test page and
 * lets the user type another URL to load. Every bridge callback it overrides only shows a toast
 * with the callback name and its argument, without acting on it.
 */
package com.torneza.ui.app.web;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.ui.base.BaseWebViewActivity;
import com.torneza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TestJsBridgeWebviewActivity extends BaseWebViewActivity {
    private EditText vUrl;

    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_test_jsbridge);
        vUrl = (EditText) findViewById(R.id.ed_url);
        TextView vGO = (TextView) findViewById(R.id.tv_go);
        vGO.setOnClickListener(this);
    }

    @Override
    protected String initUrl() {
        // This is the fixed start page; the GO button can replace it with any typed URL.
        return "http://203.0.113.10:8080/bridge.html";
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // No POST parameters are supplied for the test page.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                Editable text = vUrl.getText();
                // An empty field only shows a toast, and no page is loaded.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.toast("invalid url");
                } else {
                    // The host of the typed URL is recorded in mTrustedHost before loading, so
                    // that field matches the page being opened.
                    mTrustedHost = Uri.parse(text.toString()).getHost();
                    mWebView.loadUrl(text.toString());
                }
                break;
        }
    }

    @Override
    protected void setPageTitleInNative(String title) {
        // This and each callback below echo their argument in a toast, so a tester can see which
        // bridge call the page made and with what value.
        ToastUtil.toast("setPageTitleInNative, param=" + title);
    }

    @Override
    protected void setRightButtonInNative(List<String> params) {
        ToastUtil.toast("setRightButtonInNative, param=" + params);

    }

    @Override
    protected void setRightButton2InNative(List<RightButtonBean> list) {
        ToastUtil.toast("setRightCustomButtonInNative, param=" + list);

    }

    @Override
    protected void actionWithUrlInNative(String actionUrl) {
        ToastUtil.toast("actionWithUrlInNative, param=" + actionUrl);
    }

    @Override
    protected void actionLoginInNative(String url) {
        ToastUtil.toast("actionLoginInNative, param=" + url);

    }

    @Override
    protected void actionShareInNative() {
        // This callback receives no argument, so only its name is shown.
        ToastUtil.toast("actionShareInNative");
    }

    @Override
    protected void actionToastInNative(String str) {
        ToastUtil.toast("actionToastInNative, param=" + str);
    }

    @Override
    protected void setShareConfigInNative(String json) {
        ToastUtil.toast("setShareConfigInNative, param=" + json);
    }

}
