package com.cydetec.commont.traffic;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * What the traffic records need of a request: a header, and its body's declared and real size.
 */
class RequestHelper {
    private final Request mRequest;

    static RequestHelper newInstance(Request request) {
        return new RequestHelper(request);
    }

    private RequestHelper(Request request) {
        mRequest = request;
    }

    /** The header's value, or {@code defaultValue} when the request has none. */
    String header(String name, String defaultValue) {
        String value = mRequest.header(name);
        return value != null ? value : defaultValue;
    }

    boolean hasBody() {
        return mRequest.body() != null;
    }

    /** The declared length; -1 when unknown. */
    long contentLength() throws IOException {
        return mRequest.body().contentLength();
    }

    /** The bytes the body writes. */
    long bodySize() throws IOException {
        RequestBody body = mRequest.body();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.size();
    }
}
