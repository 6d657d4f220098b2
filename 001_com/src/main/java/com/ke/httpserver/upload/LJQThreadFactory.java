/*
 * Names each new thread with the prefix plus a counter that starts at 1, so the prefix "upload-"
 * gives "upload-1", then "upload-2".
 */
package com.ke.httpserver.upload;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named by a prefix and a running number.
 */
public class LJQThreadFactory implements ThreadFactory {
    private final String mPrefix;
    private final AtomicInteger mNumber = new AtomicInteger();

    public LJQThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet is atomic, so threads created at the same time never get the same
        // number.
        return new Thread(runnable, mPrefix + mNumber.incrementAndGet());
    }
}
