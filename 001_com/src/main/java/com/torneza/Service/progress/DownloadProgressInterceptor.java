/*
 * OkHttp interceptor that wraps each response body in a ProgressResponseBody, so reading the body
 * reports bytes to the listener under a tag. The tag is the first progress-listener-tag query
 * value, or the full URL when there is none. The parameter is removed before the request goes on,
 * so the server never receives it.
 */
package com.torneza.Service.progress;

import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {

    private ProgressListener progressListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //构造方法
    public DownloadProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    //intercept拦截器
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        //得到tag
        List<String> tags = httpUrl.queryParameterValues(ProgressListener.PROGRESS_TAG);
        // For example, ...?a=1&progress-listener-tag=img gives the tag "img". Without that
        // parameter, the whole URL, query included, becomes the tag.
        String progressTag = tags != null && tags.size() > 0 ? tags.get(0) : httpUrl.toString();
        //去掉tag参数
        httpUrl = httpUrl.newBuilder()
                .removeAllQueryParameters(ProgressListener.PROGRESS_TAG)
                .build();
        request = request.newBuilder().url(httpUrl).build();

        Response originalResponse = chain.proceed(request);

        return originalResponse.newBuilder().body( //用带进度回调的body替换原body
                new ProgressResponseBody(progressTag, originalResponse.body(), progressListener)).build();
    }
}
