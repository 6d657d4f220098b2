package com.torneza.newlink.libbase.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Starts an Activity for its result from anywhere that has the screen (a view, an adapter): a
 * fragment without a view, added to the screen for the request, takes the result to the
 * callback and goes.
 */
public class ActivityRequest {
    private final FragmentActivity mActivity;
    private final Callback mCallback;

    public ActivityRequest(Context activity, Callback callback) {
        mActivity = (FragmentActivity) activity;
        mCallback = callback;
    }

    public void request(Intent intent, int requestCode) {
        RequestFragment fragment = new RequestFragment();
        fragment.mCallback = mCallback;
        FragmentManager manager = mActivity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, "ActivityRequest" + requestCode).commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class RequestFragment extends Fragment {
        private Callback mCallback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mCallback != null) {
                mCallback.onActivityResult(requestCode, resultCode, data);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
