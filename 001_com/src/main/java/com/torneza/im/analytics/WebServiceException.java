/*
 * Unchecked exception carrying the server's error text, which FeedbackService sends down the
 * stream when errno is nonzero.
 */
package com.torneza.im.analytics;

public class WebServiceException extends RuntimeException {
    public WebServiceException(String detailMessage) {
        super(detailMessage);
    }
}
