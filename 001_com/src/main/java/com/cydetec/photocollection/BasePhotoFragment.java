package com.cydetec.photocollection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of {@link PhotoMainActivity}: it gives its layout, finds its views ({@link #initView})
 * and then sets them up ({@link #init}). A page opens over the current one with
 * {@link #showMe()} and closes with {@link #popBack()}; the last page closes the picker.
 */
public abstract class BasePhotoFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void init();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        init();
        return view;
    }

    /** Opens this page over the picker's current page. */
    public void showMe() {
        PhotoMainActivity activity = PhotoMainActivity.sCurrent;
        if (activity != null) {
            activity.showPage(this);
        }
    }

    /** Closes this page. */
    public void popBack() {
        if (getActivity() instanceof PhotoMainActivity) {
            ((PhotoMainActivity) getActivity()).closePage(this);
        }
    }

    /** The back key on this page; true when handled here. */
    public boolean onBackPress() {
        return false;
    }
}
