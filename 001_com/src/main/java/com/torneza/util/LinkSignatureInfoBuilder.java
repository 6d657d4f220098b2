/*
 * Supplies signature data to the IM SDK's SignatureFactory. The setters store member ids, a
 * conversation id and an action, and builder() sends them to the IM signature endpoint. It then
 * copies signature, nonce and ts into a new SignatureInfo. On any failure, or a non-zero errno,
 * the SignatureInfo is returned with those fields unset.
 */
package com.torneza.util;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.sdk.util.SignatureFactory;
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.PushSignatureInfoVo;
import com.torneza.model.request.SignatureRequest;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class LinkSignatureInfoBuilder implements SignatureFactory.SignatureInfoBuilder {

    private String mMemberIds = null;
    private String mConvId = null;
    private String mAction = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMemberIds(List<String> stringList) {
        // A null list and an empty list both become null, so the request then carries no member
        // ids.
        if (stringList == null || stringList.isEmpty()) {
            mMemberIds = null;
        } else {
            mMemberIds = Tools.stringListToString(stringList);
        }
    }

    @Override
    public void setConvId(String convId) {
        mConvId = convId;
    }

    @Override
    public void setAction(String action) {
        mAction = action;
    }

    @Override
    public SignatureFactory.SignatureInfo builder() {
        // Reads the fields as they stand now; nothing clears them afterwards, so the values carry
        // over into the next builder() call on the same instance.
        SignatureRequest request = new SignatureRequest(mMemberIds, mConvId, mAction);

        PushSignatureInfoVo pushSignatureInfoVo = getSignatureInfo(request);

        SignatureFactory.SignatureInfo signatureInfo = new SignatureFactory.SignatureInfo();
        if(null != pushSignatureInfoVo){
            signatureInfo.signature = pushSignatureInfoVo.signature;
            signatureInfo.nonce = pushSignatureInfoVo.nonce;
            signatureInfo.ts = pushSignatureInfoVo.ts;
        }

        return signatureInfo;
    }

    /**
     * 获取 Signature 信息
     */
    private PushSignatureInfoVo getSignatureInfo(SignatureRequest request) {

        LogBuffer.getInstance().log("SignatureFactory", "getSignatureInfo Enter");

        PushSignatureInfoVo pushSignatureInfoVo = null;
        Result<PushSignatureInfoVo> loginAuthResult = null;

        try {
            LogBuffer.getInstance().log("SignatureFactory", "请求鉴权接口");

            ImApi service = ServiceGenerator.createService(ImApi.class);
            LinkCall<Result<PushSignatureInfoVo>> imSignatureCall = service.getIMSignature(request.memberIds, request.convId, request.action);
            loginAuthResult = imSignatureCall.execute().body();
        } catch (Exception e) {
            // The exception is only logged, and loginAuthResult stays null, which sends control to
            // the failure branch below.
            LogBuffer.getInstance().log("SignatureFactory", "请求鉴权接口失败，Exception=" + e.getMessage());
        }

        // Success needs all three conditions: a non-null result, errno 0 and non-null data; in
        // every other case null is returned.
        if (loginAuthResult != null && loginAuthResult.errno == 0 && loginAuthResult.data != null) {
            LogBuffer.getInstance().log("SignatureFactory", "请求鉴权接口成功");
            pushSignatureInfoVo = loginAuthResult.data;
            LogBuffer.getInstance().log("SignatureFactory", "getSignatureInfo Leave");
        } else {
            LogBuffer.getInstance().log("SignatureFactory", "getSignatureInfo Leave");
        }

        return pushSignatureInfoVo;
    }
}
