/*
 * Stand-in for Aliyun (Alibaba) feedback (not served by any registry; a feedback service, not
 * rebuilt). Its feedback page loads from Aliyun's servers, which can't be had here: setting up
 * the page calls the success callback, and the fragment it hands back is a plain page that says
 * it is the feedback page.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    private static Fragment feedbackFragment;

    public static void init(Application application, String appKey) {
    }

    public static Fragment getFeedbackFragment() {
        if (feedbackFragment == null) {
            feedbackFragment = new FeedbackFragment();
        }
        return feedbackFragment;
    }

    public static void setFeedbackFragment(Callable success, Callable error) {
        try {
            success.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void cleanFeedbackFragment() {
        feedbackFragment = null;
    }

    public static void cleanActivity() {
    }

    /** The feedback page: a plain page, as no feedback server is here to fill it. */
    public static class FeedbackFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView page = new TextView(inflater.getContext());
            page.setText("意见反馈\n(stand-in: Aliyun's feedback page is not available here)");
            page.setGravity(Gravity.CENTER);
            page.setTextSize(18);
            return page;
        }
    }
}
