package com.torneza.Service.errors;

/**
 * Unchecked, so it can leave Rx callbacks without a throws clause.
 */
public class WebServiceException extends RuntimeException {

    public WebServiceException(String detailMessage) {
        super(detailMessage);
    }
}
