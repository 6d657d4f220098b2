/*
 * Turns an image-upload response into the pending message, with the uploaded image data serialized
 * to JSON as its content, or throws IMException when the upload did not succeed.
 */
package com.cydetec.sdk.im.function;

import com.google.gson.Gson;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.im.bean.ImageUploadResponse;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.service.IMServiceStub;

import rx.functions.Func1;

public class ImageMsgSendFunc implements Func1<ImageUploadResponse, Msg> {

    private static final String TAG = ImageMsgSendFunc.class.getSimpleName();

    /**
     * The message given at construction; call mutates this same instance and returns it.
     */
    private Msg mMsg;

    public ImageMsgSendFunc(Msg msg) {
        this.mMsg = msg;
    }

    @Override
    public Msg call(ImageUploadResponse imageUploadResponse) {
        // Success needs a non-null response, errno 0 and non-null data. Every other case reaches
        // the throw, and only a null response is logged.
        if (imageUploadResponse != null) {
            if (imageUploadResponse.errno == 0) {
                if (imageUploadResponse.data != null) {
                    UserSendImageBean result = imageUploadResponse.data;
                    mMsg.setContent(new Gson().toJson(result));
                    return mMsg;
                }
            }
        } else {
            Logg.d(TAG, "uploadImage failed,imageUploadResponse = " + IMServiceStub.GSON.toJson(imageUploadResponse));
        }
        throw new IMException("image upload failed!");
    }
}
