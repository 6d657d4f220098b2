/*
 * Receives the results of WeChat SDK calls and turns each into a ShareEvent on the default
 * EventBus, tagged with sChannel, then closes itself. onCreate and onNewIntent both read the
 * result from the intent's extras through handleIntent. onResp maps a delivered BaseResp the same
 * way: ERR_OK posts a success event, and any other code posts a failure event and shows a cancel
 * or failure toast. onReq finishes without acting on the request.
 */
package com.torneza.im.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.share.ShareEvent;
import com.prinono.libbusiness.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调处理
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static, so whatever channel was stored before the WeChat call is attached to each event
     * posted afterwards, until it is set again.
     */
    public static int sChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        this.handleIntent(intent);
    }


    @Override
    public void onReq(BaseReq req) {
        int type = req.getType();
        switch (type) {
            default:
                this.finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;
        // Auth-denied and unknown codes share the failure text; only user cancel gets its own
        // message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                result = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_failed;
                break;
            default:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_failed;
                break;
        }

        // Success is reported only through the event, with no toast.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(result);
        }
        finish();
    }


    private void handleIntent(Intent intent) {

        // The extras are read back as an auth response, so its errCode drives the same mapping as
        // onResp.
        SendAuth.Resp authResp = new SendAuth.Resp(intent.getExtras());

        int result = 0;
        switch (authResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                result = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_failed;
                break;
            default:
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                result = R.string.share_failed;
                break;
        }

        if (authResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(result);
        }

        // Every path ends here, so the activity does not stay on screen after delivering the
        // result.
        finish();
    }
}
