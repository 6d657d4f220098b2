/*
 * Binds the inherited data payload to a ConvListResult page.
 */
package com.cydetec.sdk.im.bean;

public class ConvListResponse extends BaseResponse<ConvListResult> {

}
