/*
 * Records large network responses as PIC rows. Each call proceeds first; then the response body is
 * measured, and a body strictly larger than the threshold becomes a PICData. That PICData holds
 * the URL, the send-to-receive duration, the current network type and the byte count, and is
 * handed to TrafficFlow.INSTANCE.innerInsert. The threshold is fixed per instance: either the 500
 * KiB default from newInstance or a value from Builder, which raises anything below 256 KiB to
 * that floor. Unless an exception is thrown, the same response object is returned to the chain.
 */
package com.cydetec.commont.traffic;

import com.cydetec.nuwa.Hack;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Customize interceptor is designed to get the traffic of bigger data(also called pic) from network
 */
public class TrafficPICInterceptor implements Interceptor {
    private static final String TAG = TrafficPICInterceptor.class.getSimpleName();
    /**
     * 1024 * 500 = 512000 bytes; a body of exactly 512000 bytes is not recorded because isSuspect
     * requires strictly greater.
     */
    private static final Long DEFAULT_FLOW_THRESHOLD = 1024L * 500L;

    private long mFlowThreshold;

    static {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TrafficPICInterceptor newInstance() {
        return new TrafficPICInterceptor(DEFAULT_FLOW_THRESHOLD);
    }

    private TrafficPICInterceptor(long flowThreshold) {
        mFlowThreshold = flowThreshold;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The initialization check comes after proceed, so without TrafficFlow.initWith the
        // request has already gone out when the exception is thrown, and the caller never gets the
        // response.
        Response response = chain.proceed(request);
        if (TrafficFlow.INSTANCE == null) {
            throw new IllegalStateException("Forget TrafficFlow.initWith(Context) in your Application!");
        }
        ResponseHelper responseHelper = ResponseHelper.newInstance(response);
        if (responseHelper.hasBody()) {
            long byteFlow = responseHelper.bodySize();
            if (isSuspect(byteFlow, mFlowThreshold)) {
                PICData picData = new PICData();
                picData.mUrl = request.url().toString();
                long requestAtMillis = response.sentRequestAtMillis();
                long responseAtMillis = response.receivedResponseAtMillis();
                // Gap between OkHttp's send and receive timestamps, e.g. sent at 1200 ms and
                // received at 1450 ms gives 250.
                picData.mDuration = responseAtMillis - requestAtMillis;
                // The network type is read from a static at record time, not when the request
                // started.
                picData.mNetwork = Dispatcher.NETWORKTYPE;
                picData.mFlow = byteFlow;
                TrafficFlow.INSTANCE.innerInsert(picData);
            }
        }
        return response;
    }

    private static boolean isSuspect(long flow, long flowThreshold) {
        return flow > flowThreshold;
    }

    public static class Builder {
        private static final long MINIMUM_FLOW_THRESHOLD = 1024L*256L;

        /**
         * Stays 0 if flowThreshold is never called, so build() then records any body larger than 0
         * bytes.
         */
        private long mFlowThreshold;

        static {
            // Never runs; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder() {
        }

        public Builder flowThreshold(long flowThreshold) {
            // Clamps to the 256 KiB floor, e.g. 100000 becomes 262144, while 600000 is kept as
            // given.
            mFlowThreshold = flowThreshold < MINIMUM_FLOW_THRESHOLD ? MINIMUM_FLOW_THRESHOLD : flowThreshold;
            return this;
        }

        public TrafficPICInterceptor build() {
            return new TrafficPICInterceptor(mFlowThreshold);
        }
    }


}
