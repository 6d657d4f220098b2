/*
 * Reports upload progress by wrapping the request body in a ProgressRequestBody tagged from the
 * PROGRESS_TAG query parameter, the same scheme the download interceptor uses.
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
 * for upload Files
 */
public class UploadProgressInterceptor implements Interceptor {

    private ProgressListener progressListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        List<String> tags = url.queryParameterValues(ProgressListener.PROGRESS_TAG);
        String tag = (tags != null && tags.size() > 0) ? tags.get(0) : url.toString();
        // Requests without a body pass through untouched, tag parameter included. Otherwise the
        // parameter is removed and the body wrapped while keeping the HTTP method, so a POST to
        // upload?progress-listener-tag=x goes to upload and reports as x.
        return request.body() == null ? chain.proceed(request) : chain.proceed(
                request.newBuilder()
                        .url(url.newBuilder()
                                .removeAllQueryParameters(ProgressListener.PROGRESS_TAG).build())
                        .method(request.method(),
                                new ProgressRequestBody(tag, request.body(), progressListener))
                        .build());
    }
}
