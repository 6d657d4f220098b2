package com.torneza.newlink.libbase.config;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Offers the back key to the visible fragments that take it (OnBackCallback).
 */
public class FragmentBackHelper {

    public interface OnBackCallback {
        /** True when the fragment used the back key itself. */
        boolean onBackPressed();
    }

    public static boolean handleBackPress(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment instanceof OnBackCallback
                    && ((OnBackCallback) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
