/*
 * Contract between an image-upload presenter and its view. The presenter's onUpload starts an
 * upload, and the view then receives progress updates followed by one completion call.
 */
package com.torneza.newlink.ui.agent.performance.declare;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;

public interface UploadContract {

    interface View extends BaseView {

        void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean);

        /**
         * Gets the byte counts and done flag exactly as the upload's progress listener reports
         * them.
         */
        void onProgress(UploadImageView uploadImageView, long bytesWritten, long contentLength, boolean done);
    }

    interface Present extends BasePresenter<View> {

        void onUpload(UploadImageView uploadImageView, int position, UploadImageBean uploadImageBean);
    }
}
