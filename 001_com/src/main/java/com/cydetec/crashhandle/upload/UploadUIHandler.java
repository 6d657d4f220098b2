package com.cydetec.crashhandle.upload;

/**
 * A screen that shows the state of the log upload (see {@link UploadManager#registerUIHandler}),
 * on the main thread.
 */
public interface UploadUIHandler {
    void onUploading(boolean isCrash);

    void uploadSuccess(boolean isCrash);

    void uploadFinish(boolean isCrash);

    void uploadFailed(boolean isCrash);
}
