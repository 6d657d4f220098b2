/*
 * Fragment base that tracks whether its view currently exists, so asynchronous callbacks can call
 * isDestroyed before touching views. The flag starts true, turns false in onViewCreated and turns
 * true again in onDestroyView, before the superclass tears the view down.
 */
package com.prinono.libbusiness.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    private boolean mIsViewDestroyed = true;

    @Deprecated
    public static <T extends View> T findViewById(View v, int id) {
        return v.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        mIsViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewDestroyed = false;
    }

    public boolean isDestroyed() {
        return mIsViewDestroyed;
    }
}
