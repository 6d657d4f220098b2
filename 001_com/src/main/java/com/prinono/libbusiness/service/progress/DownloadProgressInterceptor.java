/*
 * Lets a caller name a download by adding the PROGRESS_TAG query parameter. The interceptor reads
 * the tag, strips the parameter before the request goes out and wraps the response body so the
 * listener receives progress under that tag.
 */
package com.prinono.libbusiness.service.progress;

import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 此拦截器用来提供下载进度的回调
 */
public class DownloadProgressInterceptor implements Interceptor {

    private ProgressListener progressListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        List<String> tags = url.queryParameterValues(ProgressListener.PROGRESS_TAG);
        // Only the first tag value is used; with none, the full URL becomes the tag. For example,
        // file?progress-listener-tag=a is sent as file and reported as a.
        String tag = (tags != null && tags.size() > 0) ? tags.get(0) : url.toString();
        HttpUrl newUrl = url.newBuilder().removeAllQueryParameters(ProgressListener.PROGRESS_TAG).build();
        Request newRequest = request.newBuilder().url(newUrl).build();

        Response originalResponse = chain.proceed(newRequest);

        return originalResponse.newBuilder().body(new ProgressResponseBody(tag, originalResponse.body(), progressListener)).build();
    }
}
