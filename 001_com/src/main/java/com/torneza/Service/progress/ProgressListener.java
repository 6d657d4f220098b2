package com.torneza.Service.progress;

import com.cydetec.nuwa.Hack;

public interface ProgressListener {
    /**
     * Interface fields are static final, so this runs begin$() once when ProgressListener is
     * initialised; it always yields true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * @param tag           上传，下载的tag标识
     * @param bytesWritten  已写入字节数
     * @param contentLength 总字节数
     * @param done          是否写完
     */
    void onProgress(String tag, long bytesWritten, long contentLength, boolean done);

    //标示上传或下载的进度标识
    String PROGRESS_TAG = "progress-listener-tag";
}
