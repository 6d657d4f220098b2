/*
 * Activity that receives WeChat SDK callbacks and closes itself after each one. On every incoming
 * intent, handleIntent rebuilds a SendAuth.Resp from the intent extras and maps its errCode to a
 * string resource. It shows that text as a toast only when the code is not ERR_OK, then finishes.
 * onResp applies the same mapping to responses passed in directly, and onReq just finishes.
 */
package com.torneza.newlink.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ToastUtil;
import com.cydetec.nuwa.Hack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 通过回调在跳转第三方应用返回时，确定是否跳转成功
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static IWXAPI api;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The result is read straight from the launching intent, and handleIntent ends with finish, so
     * the activity closes during its first creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * A reused instance handles the new intent the same way; getIntent() still returns the old one
     * because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The switch has only a default case, so every request type is ignored and the screen just
        // closes.
        switch (baseReq.getType()) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信回调 回复错误码
        int result;

        // Codes other than success, cancel and auth denied all fall to errcode_unknown.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        // Success shows nothing; for example, ERR_USER_CANCEL toasts errcode_cancel before
        // closing.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(result);
        }
        finish();
    }

    private void handleIntent(Intent intent) {
        // Builds an auth response from the intent extras and applies the same errCode-to-message
        // mapping as onResp.
        SendAuth.Resp sendResp = new SendAuth.Resp(intent.getExtras());
        int result;
        switch (sendResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        if (sendResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(result);
        }
        finish();
    }
}
