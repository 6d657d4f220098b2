package com.torneza.newlink.libbase.net.upload;

/**
 * How much of a request's body is sent (ApiClient.create with a listener).
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
