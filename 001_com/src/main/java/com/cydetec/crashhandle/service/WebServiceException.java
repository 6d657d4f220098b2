/*
 * Unchecked exception carrying the server's error message when a reply's error code is nonzero or
 * missing.
 */
package com.cydetec.crashhandle.service;

public class WebServiceException extends RuntimeException {

    private static final long serialVersionUID = 2143665152624618382L;

    public WebServiceException(String detailMessage) {
        super(detailMessage);
    }

}
