/*
 * onCreate shows loading and asks getSignInfo for the intent's "id". The callback either opens the
 * returned url in CommonWebActivity or shows a toast, and then finishes this screen in both cases.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.SignInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 签到详情: asks the server for the sign-in page of the given id ("id" extra) and opens it in the
 * web page.
 */
public class NewSignInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        ApiClient.create(Api.class).getSignInfo(mIntentData.getString("id")).enqueue(new SimpleCallback<Result<SignInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<SignInfo>> call, Result<SignInfo> response) {
                dismissLoading();
                // The url is opened only when data is present and the url is non-empty. Anything
                // else, a blank url included, ends in the toast.
                if (hasData() && !TextUtils.isEmpty(response.data.url)) {
                    CommonWebActivity.startActivity(NewSignInActivity.this, response.data.url, null);
                } else {
                    ToastUtil.toast(NewSignInActivity.this, R.string.something_wrong);
                }
                // Finishing in both branches keeps this screen out of the back stack, so going
                // back from the web page skips it.
                finish();
            }
        });
    }
}
