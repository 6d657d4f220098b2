/*
 * Binds the inherited data payload to a single ConvResult.
 */
package com.cydetec.sdk.im.bean;

public class ConvDetailResponse extends BaseResponse<ConvResult> {
}
