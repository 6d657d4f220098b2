/*
 * Contract between an image upload view and its presenter: the presenter receives onUpload for an
 * image cell and reports back through onProgress while bytes are sent and onUploadComplete when
 * the request finishes.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;

public interface UploadContract {
    interface View extends BaseView {
        void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean);
        void onProgress(UploadImageView uploadImageView, long bytesRead, long contentLength, boolean done);
    }

    interface Present extends BasePresenter<View> {
        void onUpload(UploadImageView uploadImageView, int position, UploadImageBean imageBean);
    }
}
