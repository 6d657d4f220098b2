/*
 * Logs each request line and body, then the status, URL, time taken and up to 1 MB of the answer's
 * body, all at debug level under one tag. Nothing is read or logged unless level is BODY and the
 * HttpService switch is on. The response returned is the one from the chain.
 */
package com.cydetec.httpservice.interceptor;

import android.util.Log;

import com.cydetec.httpservice.HttpService;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Writes each request and its answer to the log while {@link HttpService#loggable(boolean)} is
 * on; at {@link Level#BODY} with their bodies.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpService";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    /**
     * Volatile, so a level set on one thread is seen by requests running on other threads.
     */
    private volatile Level level = Level.NONE;

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        return new HttpLoggingInterceptor();
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE || !HttpService.isLoggable()) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        // Multipart bodies, as used for file uploads, are not printed.
        if (requestBody != null && !(requestBody instanceof okhttp3.MultipartBody)) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            out.append('\n').append(buffer.readString(charset(requestBody.contentType())));
        }
        Log.d(TAG, out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds by integer division, so 2,500,000 ns becomes 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append(tookMs).append("ms)");
        ResponseBody responseBody = response.body();
        // A length of -1 (unknown) is still peeked; only a body known to be empty is skipped.
        if (responseBody != null && responseBody.contentLength() != 0) {
            // Peeks at most 1 MB, leaving the body for the caller.
            out.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        Log.d(TAG, out.toString());
        return response;
    }

    /**
     * Uses the content type's charset, otherwise UTF-8. For example, text/plain;
     * charset=ISO-8859-1 reads as ISO-8859-1, while a missing content type or charset reads as
     * UTF-8.
     */
    private static Charset charset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF_8) : null;
        return charset != null ? charset : UTF_8;
    }
}
