/*
 * Wraps a FragmentManager so that adds and replaces tag each fragment with its class's full name,
 * which checkFragmentExist then looks up. Every transaction goes through commit, which adds it to
 * the back stack when asked and commits allowing state loss.
 */
package com.torneza.newlink.libbase.config;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts fragments into a container, tagged with their class name.
 */
public class FragmentHelp {
    private final FragmentManager mManager;

    private FragmentHelp(FragmentManager manager) {
        mManager = manager;
    }

    public static FragmentHelp newInstance(FragmentManager manager) {
        return new FragmentHelp(manager);
    }

    public boolean checkFragmentExist(Class<?> cls) {
        // Finds only fragments tagged by class name, such as those added through this helper. Two
        // fragments of one class share a tag, and the lookup finds one of them.
        return mManager.findFragmentByTag(cls.getName()) != null;
    }

    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        commit(mManager.beginTransaction().add(containerId, fragment, fragment.getClass().getName()), addToBackStack);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragment(containerId, fragment, false);
    }

    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        commit(mManager.beginTransaction().replace(containerId, fragment, fragment.getClass().getName()), addToBackStack);
    }

    private void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss lets a commit made after onSaveInstanceState go through instead of
        // throwing. The cost is that this change is lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
