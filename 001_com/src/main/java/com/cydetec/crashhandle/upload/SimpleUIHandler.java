/*
 * Base UI handler that sends both upload success and upload failure to uploadFinish. Its updateUI
 * shows an uploading label and disables the view while a run is active, and otherwise restores the
 * given or default label and re-enables the view.
 */
package com.cydetec.crashhandle.upload;

import android.view.View;
import android.widget.TextView;

public abstract class SimpleUIHandler implements UploadUIHandler {

    public void updateUI(TextView textView, View view) {
        updateUI(textView, view, null);
    }

    public void updateUI(TextView textView, View view, String content) {
        if (textView == null || view == null) {
            return;
        }

        if (UploadManager.getInstance().isUploading()) {
            textView.setText("正在上传...");
            view.setEnabled(false);
        } else {
            textView.setText(content == null ? "上传log日志" : content);
            view.setEnabled(true);
        }
    }

    @Override
    public void uploadFailed(boolean isCrash) {
        uploadFinish(isCrash);
    }

    @Override
    public void uploadSuccess(boolean isCrash) {
        uploadFinish(isCrash);
    }
}
