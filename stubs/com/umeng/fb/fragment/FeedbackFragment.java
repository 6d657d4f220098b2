/*
 * Stand-in for Umeng feedback (com.umeng.fb, not served by any registry; a feedback service): the
 * feedback chat screen of one conversation. No feedback server can be had, so it shows no
 * messages and a refresh has nothing to fetch.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
    }
}
