/*
 * Receives the result of a share handed back to the app. It turns the SDK error code into a
 * ShareEvent on the default EventBus, shows a toast for anything but success, then closes itself.
 * onCreate and onNewIntent both pass the incoming intent to handleIntent, which rebuilds a
 * SendAuth.Resp from its extras. onResp applies the same mapping to a BaseResp delivered through
 * IWXAPIEventHandler. The channel tagged on each event is read from the shared static sChannel.
 */
package com.torneza.im.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.ShareEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Read only when an event is posted, so it must hold the right channel before the result
     * arrives; if it is never set, events carry 0.
     */
    public static int sChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Uses the new intent directly, since getIntent still returns the intent the activity was
        // created with.
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // No request type is handled; any request just closes the activity.
        switch (baseReq.getType()) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int stringId;
        // Only ERR_OK reports success. For example, ERR_USER_CANCEL posts ShareEvent(sChannel,
        // false) and picks the cancel text, while auth denied, unsupported and any other code pick
        // the failure text.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringId = R.string.share_success;
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringId = R.string.share_cancel;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            default:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
        }
        // Success gets no toast; a context from LibConfig is used because this activity finishes
        // on the next line.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(LibConfig.getContext(), stringId);
        }
        finish();
    }

    /**
     * 从 Intent 中解析微信回调结果，发送分享结果事件并在失败时提示
     */
    private void handleIntent(Intent intent) {
        // The error code comes from the intent extras; the same mapping as onResp follows.
        final SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        int stringId;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringId = R.string.share_success;
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringId = R.string.share_cancel;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            default:
                stringId = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast(LibConfig.getContext(), stringId);
        }
        finish();
    }
}
