/*
 * Wraps an activity's support FragmentManager behind IFragmentManager, handing out transactions
 * wrapped in FragmentTransactionV4Impl and fragments typed as BaseFragment. Each get call creates
 * a new wrapper.
 */
package com.cydetec.sdk.common.ui.fm;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cydetec.sdk.common.ui.base.BaseFragment;

public class FragmentManagerCompat implements IFragmentManager {
    private FragmentManager mFragmentManager;

    public static IFragmentManager get(@NonNull FragmentActivity activity) {
        return new FragmentManagerCompat(activity);
    }

    private FragmentManagerCompat(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    @SuppressLint("CommitTransaction")
    public IFragmentTransaction beginTransaction() {
        // The caller must commit the returned transaction.
        return new FragmentTransactionV4Impl(mFragmentManager.beginTransaction());
    }

    @Override
    public BaseFragment findFragmentById(int id) {
        // Throws ClassCastException if the fragment in that container is not a BaseFragment; a
        // null result passes through as null.
        return (BaseFragment) mFragmentManager.findFragmentById(id);
    }
}
