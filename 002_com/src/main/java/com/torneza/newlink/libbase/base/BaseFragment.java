/*
 * Gives each fragment its Activity, a progress dialog and a themed inflater, all set in onAttach.
 * The plug-in context, resources and inflater are built from mActivity, so they can only be used
 * once the fragment is attached. Results come back through the Bundle overload of
 * onActivityResult.
 */
package com.torneza.newlink.libbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;

/**
 * The plug-in's fragments: their Activity (mActivity), a progress dialog, and an inflater and
 * context that carry the plug-in's theme.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;
    protected MyProgressBar mProgressBar;
    protected LayoutInflater mPluginThemeWrappedInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is only ever attached to an Activity; any other host
        // context throws ClassCastException here.
        mActivity = (Activity) context;
        mProgressBar = new MyProgressBar(context);
        // Built here, not in a constructor, because it needs mActivity.
        mPluginThemeWrappedInflater = getPluginLayoutInflater();
    }

    public Context getPluginContext() {
        // Wraps the Activity with the plug-in's theme, so each call goes through ThemeHelper
        // again.
        return ThemeHelper.getPluginThemeWrappedContext(mActivity);
    }

    public Resources getPluginResources() {
        return getPluginContext().getResources();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public LayoutInflater getPluginLayoutInflater() {
        return ThemeHelper.getPluginThemeWrappedInflater(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = data == null ? null : data.getExtras();
        // An Intent with no extras, or no Intent at all, reaches subclasses as an empty Bundle, so
        // they never test for null.
        onActivityResult(requestCode, resultCode, extras == null ? new Bundle() : extras);
    }

    /** A result with its extras (never null). */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it is not left showing after its fragment is gone.
        mProgressBar.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
