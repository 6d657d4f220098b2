/*
 * Binds the inherited data payload to a ConvMemberListResult page.
 */
package com.cydetec.sdk.im.bean;

public class ConvMemberListResponse extends BaseResponse<ConvMemberListResult> {
}
