/*
 * Stand-in for the old WeChat SDK (libammsdk, not served by any registry; a share and sign-in
 * service), in the shape of com.tencent.mm.opensdk: WeChat's sign-in answer. WeChat's extras
 * are read by the served opensdk (the same SDK under its newer package name).
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Resp extends BaseResp {

        public Resp(Bundle bundle) {
            com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
            if (bundle != null) {
                resp.fromBundle(bundle);
            }
            errCode = resp.errCode;
        }
    }
}
