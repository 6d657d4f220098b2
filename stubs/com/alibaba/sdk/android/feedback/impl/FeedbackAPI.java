/*
 * Stand-in for Aliyun (Alibaba) feedback (not served by any registry; a feedback service).
 * Its feedback page loads from Aliyun's servers, which can't be had here, so setting up the
 * page always ends in the error callback.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    private static Fragment feedbackFragment;

    public static void init(Application application, String appKey) {
    }

    public static Fragment getFeedbackFragment() {
        if (feedbackFragment == null) {
            feedbackFragment = new Fragment();
        }
        return feedbackFragment;
    }

    public static void setFeedbackFragment(Callable success, Callable error) {
        try {
            error.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void cleanFeedbackFragment() {
        feedbackFragment = null;
    }

    public static void cleanActivity() {
    }
}
