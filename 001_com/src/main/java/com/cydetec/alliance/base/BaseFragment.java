/*
 * Base fragment that tracks whether its view currently exists. It resolves inflater, resources and
 * assets from a plugin context when one is available, and otherwise falls back to the host
 * activity or the fragment itself. The view flag becomes false in onViewCreated and true in
 * onDestroyView, so callers can check isDestroyed before touching views. Every getter depends on
 * getPluginContext, and each method first offers its call to the patch proxy.
 */
package com.cydetec.alliance.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.cydetec.alliance.LibConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, and an unknown id yields null.
     */
    @Deprecated
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Starts true, so a fragment whose view was never created reports itself as destroyed.
     */
    private boolean mIsViewDestroyed = true;

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3037, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mIsViewDestroyed = false;
    }

    /**
     * Reports view state, not fragment state: true before onViewCreated and again after
     * onDestroyView.
     */
    public boolean isDestroyed() {
        return mIsViewDestroyed;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Logs the concrete class name of every resumed fragment at warn level.
        Log.w("current_page:", getClass().getName());
    }

    /**
     * Prefers the inflater service of the plugin context and uses the host activity's inflater
     * only when that context is null.
     */
    public LayoutInflater getPluginLayoutInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3039, new Class[0], LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        Context context = getPluginContext();
        if (context != null) {
            return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return getActivity().getLayoutInflater();
    }

    /**
     * Falls back to the fragment's own resources, not the activity's, when no plugin context
     * exists.
     */
    public Resources getPluginResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3040, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        Context context = getPluginContext();
        if (context != null) {
            return context.getResources();
        }
        return getResources();
    }

    /**
     * Uses the same fallback order as the inflater: plugin context first, then the host activity.
     */
    public AssetManager getAssets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3041, new Class[0], AssetManager.class);
        if (result.isSupported) {
            return (AssetManager) result.result;
        }
        Context context = getPluginContext();
        if (context != null) {
            return context.getAssets();
        }
        return getActivity().getAssets();
    }

    /**
     * A null from LibConfig sends every plugin-aware getter above to its fallback.
     */
    public Context getPluginContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3042, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return LibConfig.getContext();
    }

}
