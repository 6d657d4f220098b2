/*
 * Mutable record of one captured request. The constructor stamps the formatted date and the
 * epoch-millisecond time and creates empty request and response parts, and the caller then fills
 * in the other fields.
 */
package com.cydetec.commont.traffic;

import okhttp3.Protocol;

class APIAnomalyData {
    String mDateTime;
    long mTimestamp;
    String mUrl;
    GSM mNetwork;
    String mMethod;
    long mDuration;
    Protocol mProtocol;
    Request mRequest;
    Response mResponse;

    APIAnomalyData() {
        this.mDateTime = TrafficUtils.currentDate();
        this.mTimestamp = System.currentTimeMillis();
        this.mRequest = new Request();
        this.mResponse = new Response();
    }

    static class Request {
        /**
         * -1 marks a length that is not yet known, so it stays distinct from a real length of
         * zero.
         */
        long mContentLength = -1;
        long mDataLength = -1;
        String mUserAgent;
    }

    static class Response {
        long mContentLength = -1;
        long mDataLength = -1;
    }
}
