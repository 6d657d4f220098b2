/*
 * OkHttp interceptor that replaces the request body with a ProgressRequestBody, so writing the
 * body reports progress to the listener. The tag is taken as for downloads: the first
 * progress-listener-tag value, or else the full URL. The parameter is stripped before sending.
 */
package com.torneza.Service.progress;

import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UploadProgressInterceptor implements Interceptor {

    private ProgressListener progressListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //构造方法
    public UploadProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    //intercept拦截器
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        //得到tag
        List<String> tags = httpUrl.queryParameterValues(ProgressListener.PROGRESS_TAG);
        String progressTag = tags != null && tags.size() > 0 ? tags.get(0) : httpUrl.toString();

        // A request with no body, such as a GET, passes through unchanged. Its tag parameter stays
        // in the URL and no progress is reported.
        if (request.body() == null) {
            return chain.proceed(request);
        }

        //去掉tag参数
        httpUrl = httpUrl.newBuilder()
                .removeAllQueryParameters(ProgressListener.PROGRESS_TAG)
                .build();

        // method() keeps the same HTTP verb and is used only to put the wrapped body in place of
        // the original.
        Request newRequest = request.newBuilder()//加入progressListener
                .url(httpUrl)
                .method(request.method(),
                        //构建RequestBody
                        new ProgressRequestBody(progressTag, request.body(), progressListener))
                .build();
        return chain.proceed(newRequest);
    }
}
