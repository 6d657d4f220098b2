/*
 * Wraps another request body and passes its type and length through; while writeTo runs, it
 * reports to the listener each time bytes reach the real sink, with the tag, the total and the
 * bytes written so far.
 */
package com.prinono.libbusiness.service.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * An upload's body that tells the listener how much of it was written.
 */
public class ProgressRequestBody extends RequestBody {
    private final String tag;
    private final RequestBody body;
    private final ProgressListener listener;

    ProgressRequestBody(String tag, RequestBody body, ProgressListener listener) {
        this.tag = tag;
        this.body = body;
        this.listener = listener;
    }

    /** An upload of the plug-in, whose listener takes the bytes written and the total. */
    public ProgressRequestBody(RequestBody body, final com.torneza.newlink.libbase.net.upload.ProgressListener listener) {
        // The plug-in's listener takes the written count before the total, so the arguments are
        // swapped here; the tag is null.
        this(null, body, new ProgressListener() {
            @Override
            public void onProgress(String tag, long totalBytes, long currentBytes, boolean done) {
                listener.onProgress(currentBytes, totalBytes, done);
            }
        });
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing starts; when the wrapped body reports an unknown
        // length (-1), done is never true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(tag, total, written, written == total);
                }
            }
        });
        body.writeTo(counting);
        // The wrapped body writes into a buffer over the counting sink, so bytes are counted as
        // they pass through; this flush pushes the last buffered bytes through, so the final count
        // and done get reported.
        counting.flush();
    }
}
