/*
 * Provides HTTP header names and the gzip and deflate encoding tokens as string constants, plus
 * "N/A" as a placeholder for values that are not available.
 */
package com.cydetec.commont.traffic;

class Headers {

    static final String NOT_AVAILABLE = "N/A";

    static final String HEADER_USER_AGENT = "User-Agent";
    static final String HEADER_CONTENT_LENGTH = "Content-Length";
    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    static final String HEADER_TRANSFERENCODING = "Transfer-Encoding";

    static final String DEFLATE_ENCODING = "deflate";
    static final String GZIP_ENCODING = "gzip";

}
