/*
 * Callbacks that trace a caching run: scroll pauses and delays, limits being exceeded, tasks being
 * queued, run, finished, failed or timed out, data arriving, keys already cached, release, and
 * binding to a recycler view id. The int arguments report counts at the moment of the event, such
 * as running or waiting tasks or cache pool size.
 */
package com.bk.list2detail;

public interface ILog {
    void reportStatus(final LogEvent event);

    void onScrollPaused(int position);

    void onTriggerTaskExecute(int delay);

    void delayCompleted(int delayCount, int tasks);

    void onExceedMaxCountWhenScrollPaused(int visibleCount, int maxCount, int position);

    void onExceedMaxWaitingTaskCount(String cacheKey, int maxWaitingTasks);

    void onExceedMaxConcurrenceTaskCount(int maxConcurrencTaskCount);

    void onAddTaskToWaitingTasks(String cacheKey, int tasks);

    void onExecuteATask(String cacheKey, int runningTasks);

    void onGotData(String cacheKey);

    void onExecuteATaskSuccessful(String cacheKey, int runningTasks, int cachePoolSize);

    void onExecuteATaskFailed(String cacheKey, int runningTasks);

    void onExecuteATaskCompleted(String cacheKey, int runningTasks);

    void onExecuteATaskTimeout(String cacheKey, int runningTasks);

    void responseAtOnce(int cachePoolSize, int waitingTasks);

    void responseDelay(long cost, int cachePoolSize, int delayCount);

    void onGettingData(String cacheKey);

    void onAlreadyCachedWhenExecute(String cacheKey, int runningTasks);

    void onAlreadyCachedWhenLoopCard(String cacheKey, int cachePoolSize);

    void onRelease();

    void onBindRecyclerView(String recyclerViewId);
}
