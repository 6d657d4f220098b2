/*
 * OkHttp interceptor that lets each call proceed first and then checks it. If the URL, without its
 * query, is not white-listed and the call took longer than the limit for the current network type,
 * it records an APIAnomalyData row with request and response sizes. It also hands the URL's
 * response byte count to TrafficFlow as APISeparationData. Limits and white list come from
 * newInstance's defaults or from Builder. TrafficFlow.initWith must have run before any
 * intercepted call completes.
 */
package com.cydetec.commont.traffic;

import android.os.Build;

import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A {@linkplain okhttp3.Interceptor interceptor} for okhttp3. It's
 * only meant for collecting statistics of Http API.
 */
public class TrafficAPIInterceptor implements Interceptor {

    private static String TAG = TrafficAPIInterceptor.class.getSimpleName();
    /**
     * Shared empty array returned when there is no white list.
     */
    private static final URL[] EMPTY_URLS = new URL[0];
    /**
     * Default limits in milliseconds, the unit of the timestamps intercept subtracts.
     */
    private static long DEFAULT_GOOD_TIMEOUT = 100;
    private static long DEFAULT_BAD_TIMEOUT = 300;

    private long mGoodNetTimeout;
    private long mBadNetTimeout;

    /**
     * Null means no white list; mURLsAsStrings holds the same URLs without queries, which is what
     * intercept compares.
     */
    private List<URL> mURLs;
    private List<String> mURLsAsStrings;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TrafficAPIInterceptor newInstance() {
        return new TrafficAPIInterceptor(DEFAULT_GOOD_TIMEOUT, DEFAULT_BAD_TIMEOUT, null);
    }

    private TrafficAPIInterceptor(long good, long bad, List<URL> urls) {
        mGoodNetTimeout = good;
        mBadNetTimeout = bad;
        mURLs = urls;
        mURLsAsStrings = convertURLToString(urls);
    }

    private List<String> convertURLToString(List<URL> urls) {
        List<String> urlStrList = null;
        if (urls == null) {
            return urlStrList = null;
        } else {
            urlStrList = new ArrayList<String>(urls.size());
            for (int i = 0, n = urls.size(); i < n; i++) {
                HttpUrl httpUrl = HttpUrl.get(urls.get(i));
                urlStrList.add(splitURLToString(httpUrl));
            }
        }
        return urlStrList;
    }

    URL[] filterURLsAsArray() {
        // Copies into a new array, so callers cannot alter the list through it.
        return mURLs == null ? EMPTY_URLS : mURLs.toArray(new URL[mURLs.size()]);
    }

    List<URL> filterURLsAsList() {
        return mURLs == null
                ? Collections.<URL> emptyList()
                : Collections.unmodifiableList(mURLs);
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The network call happens before any check, so the timing and response data exist when
        // the decision is made.
        Response response = chain.proceed(request);

        // Throwing here discards the response already received.
        if (TrafficFlow.INSTANCE == null) {
            throw new IllegalStateException("Forget TrafficFlow.initWith(Context) in your Application!");
        }

        String urlAsString = splitURLToString(request.url());
        long sentRequestAtMillis = response.sentRequestAtMillis();
        long receivedResponseAtMillis = response.receivedResponseAtMillis();
        // Milliseconds between the response's sent and received timestamps; for example, sent at
        // 1000 and received at 1250 gives 250.
        long realTime = receivedResponseAtMillis - sentRequestAtMillis;

        // 若不在白名单中且满足记录数据的条件，则记录
        if (!inWhiteList(urlAsString, mURLsAsStrings) && isSuspect(realTime, mGoodNetTimeout, mBadNetTimeout)) {
            APIAnomalyData apiAnomalyData = new APIAnomalyData();

            apiAnomalyData.mProtocol = response.protocol();

            // Record request entity.
            apiAnomalyData.mMethod = request.method();
            apiAnomalyData.mUrl = urlAsString;
            apiAnomalyData.mDuration = realTime;
            // Network type as of this moment, the same value isSuspect just judged by.
            apiAnomalyData.mNetwork = Dispatcher.NETWORKTYPE;

            RequestHelper head = RequestHelper.newInstance(request);
            apiAnomalyData.mRequest.mUserAgent = head.header("User-Agent", "Android:" + Build.VERSION.SDK_INT);
            if (head.hasBody()) {
                apiAnomalyData.mRequest.mContentLength = head.contentLength();
                apiAnomalyData.mRequest.mDataLength = head.bodySize();
            }

            // Record response entity.
            ResponseHelper resp = ResponseHelper.newInstance(response);
            // Stays -1 when the response has no body, and that -1 is what goes into both totalflow
            // and maxflow below.
            long bytes = -1;
            if (resp.hasBody()) {
                apiAnomalyData.mResponse.mContentLength = resp.contentLength();
                // bodySize buffers the whole body, so the response returned below still carries
                // it.
                apiAnomalyData.mResponse.mDataLength = bytes = resp.bodySize();
            }

            // Handed to TrafficFlow, which passes it to its Dispatcher.
            TrafficFlow.INSTANCE.innerInsert(apiAnomalyData);

            APISeparationData apiSeparationData = new APISeparationData();
            apiSeparationData.mUrl = urlAsString;
            apiSeparationData.mTotalflow = bytes;
            apiSeparationData.mMaxflow = bytes;
            // The one byte count seeds both total and max; how it combines with earlier rows for
            // the URL is up to the dispatcher.
            TrafficFlow.INSTANCE.innerInsertOrIncrement(apiSeparationData);
        }

        return response;
    }

    /**
     * Returns true unless realTime is within the limit. The good limit applies on FINE, GOOD or
     * MEDIUM; the bad limit applies on any other type, including null. With the defaults, 150 ms
     * on GOOD is suspect (over 100), but on any other type it is not (at most 300).
     */
    private static boolean isSuspect(long realTime, long good, long bad) {
        boolean result = true;
        GSM gsm = Dispatcher.NETWORKTYPE;
        if (GSM.FINE.equals(gsm)
                || GSM.GOOD.equals(gsm)
                || GSM.MEDIUM.equals(gsm)) {
            if (realTime <= good) {
                result = false;
            }
        } else {
            if (realTime <= bad) {
                result = false;
            }
        }
        return result;
    }

    private static boolean inWhiteList(String url, List<String> list) {
        // False for a null or empty list; otherwise an exact string match.
        return list != null ? (list.size() == 0 ? false : (list.contains(url))) : false;
    }

    private static String splitURLToString(HttpUrl httpUrl) {
        String str = httpUrl.toString();
        int requestQuestion = str.indexOf('?');
        if (requestQuestion != -1 && requestQuestion < (str.length() - 1)) {
            str = str.substring(0, requestQuestion);
        }
        return str;
    }

    /**
     * Builds interceptor instance.
     */
    public static class Builder {

        /**
         * Both default to 0 when their setters are never called; then any request with realTime
         * above 0 ms counts as suspect.
         */
        private long mGoodNetTimeout;
        private long mBadNetTimeout;

        private List<URL> mURLs = null;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder goodNetTimeout(final long val) {
            // Negative values are clamped to 0.
            mGoodNetTimeout = val < 0 ? 0 : val;
            return this;
        }

        public Builder badNetTimeout(final long val) {
            mBadNetTimeout = val < 0 ? 0 : val;
            return this;
        }

        public Builder whiteList(final List<URL> list) {
            if (list != null) {
                // Copies the list, so later changes to the caller's list do not reach the
                // interceptor; null keeps any earlier list.
                mURLs = new ArrayList<URL>(list.size());
                mURLs.addAll(list);
            }
            return this;
        }

        public TrafficAPIInterceptor build() {
            // The slower network never gets a tighter limit: good 500 with bad 200 builds with 500
            // for both.
            if (mBadNetTimeout < mGoodNetTimeout) {
                mBadNetTimeout = mGoodNetTimeout;
            }
            return new TrafficAPIInterceptor(mGoodNetTimeout, mBadNetTimeout, mURLs);
        }
    }
}
