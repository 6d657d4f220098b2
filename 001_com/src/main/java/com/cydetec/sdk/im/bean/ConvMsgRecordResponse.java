/*
 * Binds the inherited data payload to a ConvMsgRecordResult.
 */
package com.cydetec.sdk.im.bean;

public class ConvMsgRecordResponse extends BaseResponse<ConvMsgRecordResult> {
}
