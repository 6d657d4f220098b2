package com.cydetec.sdk.im.bean;

/**
 * 拍摄图片上传到service之后返回的数据
 */

public class ImageUploadResponse extends BaseResponse<UserSendImageBean> {

}
