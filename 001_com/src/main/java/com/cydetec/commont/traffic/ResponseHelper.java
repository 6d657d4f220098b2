/*
 * Wraps an OkHttp Response to answer the size questions TrafficAPIInterceptor asks: whether a body
 * is expected, the declared length, and how many bytes actually arrived. ForwardingResponseBody is
 * a ResponseBody that keeps another body's type and length but serves its bytes from a given
 * InputStream.
 */
package com.cydetec.commont.traffic;

import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

class ResponseHelper {

    private static final String CHUNKED = "chunked";
    private static final String HEADER_CONTENTLENGTH = "Content-Length";
    private static final String HEADER_CONTENTENCODING = "Content-Encoding";
    private static final String HEADER_TRANSFERENCODING = "Transfer-Encoding";

    private static final int STATUS_OK = 200;

    private Response mResponse;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static ResponseHelper newInstance(Response resp) {
        return new ResponseHelper(resp);
    }

    private ResponseHelper(Response resp) {mResponse = resp;}

    private ResponseBody body() {return mResponse.body();}

    long bodySize() throws IOException {
        BufferedSource source = body().source();
        // request(Long.MAX_VALUE) pulls the whole body into the source's buffer, so
        // buffer().size() is the full byte count; the bytes stay buffered and the response can
        // still be read afterwards, at the cost of holding the body in memory.
        source.request(Long.MAX_VALUE);
        return source.buffer().size();
    }

    long contentLength() {
        return body().contentLength();
    }

    /**
     * HEAD never has a body. Any code outside 1xx that is not 204 or 304 does. For 1xx, 204 or
     * 304, a body counts only if Content-Length parses, the transfer is chunked, or body() is
     * non-null. For example, 200 returns true at the second check, while 204 falls through to the
     * header checks.
     */
    boolean hasBody() {
        if (mResponse.request().method().equals("HEAD")) {
            return false;
        }

        int responseCode = mResponse.code();
        if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
            return true;
        }

        if (contentLength(mResponse.headers()) != -1
                || CHUNKED.equalsIgnoreCase(mResponse.header(HEADER_TRANSFERENCODING))
                || body() != null) {
            return true;
        }

        return false;
    }

    private static long contentLength(Headers headers) {
        return stringToLong(headers.get(HEADER_CONTENTLENGTH));
    }

    /**
     * Returns -1 for a missing or non-numeric value such as "abc"; anything Long.parseLong
     * accepts, negatives included, passes through.
     */
    private static long stringToLong(String s) {
        long result = -1;
        if (s == null) {return result;}
        try {
            result = Long.parseLong(s);
        } catch (NumberFormatException e) { // Nothing
        }
        return result;
    }

    static class ForwardingResponseBody extends ResponseBody {

        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ForwardingResponseBody(ResponseBody body, InputStream responseASinputStream) {
            mBody = body;
            // Adapts the stream into the one BufferedSource that source() returns on every call,
            // so readers get the stream's bytes rather than mBody's.
            mInterceptedSource = Okio.buffer(Okio.source(responseASinputStream));
        }

        @Override public MediaType contentType() {return mBody.contentType();}

        @Override public long contentLength() {return mBody.contentLength();}

        @Override public BufferedSource source() {return mInterceptedSource;}
    }
}
