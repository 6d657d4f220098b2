/*
 * Holds a web service reply's error code and message. filterWebServiceErrors passes the reply on
 * only when errorCode is exactly 0; otherwise it emits a WebServiceException carrying the message.
 */
package com.cydetec.crashhandle.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class Response {

    @Expose
    protected Integer errorCode;

    @SerializedName("errorMsg")
    @Expose
    protected String reason;

    public Observable<Response> filterWebServiceErrors() {
        return (errorCode != null && errorCode == 0) ? Observable.just(this) : Observable.<Response>error(new WebServiceException(reason));
    }
}
