/*
 * Wraps a response body so that reading it reports progress; the counting source is built on the
 * first source() call and reused after that, and each read tells the listener the tag, the length
 * and the bytes read so far.
 */
package com.prinono.libbusiness.service.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download's body that tells the listener how much of it was read.
 */
class ProgressResponseBody extends ResponseBody {
    private final String tag;
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    ProgressResponseBody(String tag, ResponseBody body, ProgressListener listener) {
        this.tag = tag;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is cached so that repeated calls share one counter over the wrapped body's
        // single stream.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // At the end of the stream read returns -1, which is not counted but is
                    // reported as done; reads of 8192, then 100, then -1 report 8192, 8292, and
                    // 8292 with done.
                    read += n != -1 ? n : 0;
                    if (listener != null) {
                        listener.onProgress(tag, contentLength(), read, n == -1);
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
