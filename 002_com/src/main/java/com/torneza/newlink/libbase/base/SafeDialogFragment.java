package com.torneza.newlink.libbase.base;

import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * A DialogFragment that shows and dismisses even after its Activity saved its state.
 */
public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
