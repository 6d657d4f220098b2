/*
 * Analytics hook supplied by the host: one generic event with string parameters, plus typed events
 * for a failed conversation creation, sync durations and a failed message send.
 */
package com.cydetec.sdk.im.itf;

import java.util.Map;

public interface IStatisticalDependency {

    void onUniversalEvent(String eventId, Map<String, String> eventParams);

    void onCreateConvFailedEvent(String convId, int errCode, boolean isAssginedUser, int convType,
                                 String coId, int convSource, int eventSource, String eventSourceId);

    void onConvSyncDurationEvent(long duration, int synType);

    void onMsgSyncCostTimeEvent(int syncType, int enqueueTime, long totalTime, String eventSource, boolean handleTimeOut, int retryCount, long maxMsgId);

    /**
     * The failed message id is passed as a String, together with a count of failures for the
     * conversation.
     */
    void onMsgSendFailedEvent(long convId, String failedMsgId, int failedNum, String sendUid, String content, String errMsg);

    void onMsgSyncDurationEvent(String converId, long rid, long nid, long userId, int syncType, long time, String eventSource);
}
