/*
 * Stand-in for a Picasso request handler that no Picasso release has: it loads images from
 * data: URIs ("data:image/png;base64,..." or a percent-encoded payload), for Picasso 2.5.2.
 */
package com.squareup.picasso;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;

public class DataRequestHandler extends RequestHandler {

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && "data".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String uri = request.uri.toString();
        int comma = uri.indexOf(',');
        if (comma < 0) {
            throw new IOException("Malformed data URI: no ','");
        }
        String payload = uri.substring(comma + 1);
        byte[] bytes;
        if (uri.substring(0, comma).endsWith(";base64")) {
            try {
                bytes = Base64.decode(payload, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new IOException("Malformed base64 in data URI", e);
            }
        } else {
            bytes = URLDecoder.decode(payload, "ISO-8859-1").getBytes("ISO-8859-1");
        }
        return new Result(new ByteArrayInputStream(bytes), Picasso.LoadedFrom.MEMORY);
    }
}
