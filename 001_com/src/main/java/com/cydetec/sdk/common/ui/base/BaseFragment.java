/*
 * Support-fragment base that caches its host activity between attach and detach. It forwards the
 * Context form of onAttach to onAttachCompat, a hook that subclasses override and must call super
 * from.
 */
package com.cydetec.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected Activity mContextActivity;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContextActivity = getActivity();
        onAttachCompat(context);
    }

    /**
     * 兼容性更好的 onAttach
     */
    @CallSuper
    public void onAttachCompat(Context context) {
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so mContextActivity is null whenever the fragment is
        // detached.
        mContextActivity = null;
        super.onDetach();
    }
}
