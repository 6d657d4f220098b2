/*
 * Implements every UploadContract.View callback and both loading hooks as empty methods. Handing
 * an instance to a presenter therefore discards all progress, completion and loading calls.
 */
package com.torneza.newlink.ui.agent.performance.declare;

import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;

public class UploadViewImpl implements UploadContract.View {


    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean) {

    }

    @Override
    public void onProgress(UploadImageView uploadImageView, long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
