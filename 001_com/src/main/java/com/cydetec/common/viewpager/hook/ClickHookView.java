/*
 * Routes taps on a hooked child view to a subclass, together with the holder's adapter position
 * and model. onHook installs the listener. Each later click reads the position when the tap
 * happens, not when the hook ran, so the callback gets the holder's current model. Clicks whose
 * position is -1 or whose model is null are dropped.
 */
package com.cydetec.common.viewpager.hook;

import android.view.View;

import com.cydetec.common.viewpager.OrdinaryPagerAdapter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 监听点击事件嵌入点。
 * 在点击事件，对选定的子View setOnClickListener.
 *
 * @param <VH> view holder
 */
public abstract class ClickHookView<VH extends OrdinaryPagerAdapter.ViewHolder>
        extends HookView<VH> {

    /**
     * Redirect read by the PatchProxy.proxy checks below; when a check reports isSupported, the
     * method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClickHookView(Class<VH> targetClass) {
        super(targetClass);
    }

    @Override
    public void onHook(final View view,
                       final VH viewHolder,
                       final OrdinaryPagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{view, viewHolder, adapter}, this, changeQuickRedirect, false, 6156,
                new Class[]{View.class, OrdinaryPagerAdapter.ViewHolder.class, OrdinaryPagerAdapter.class}, void.class).isSupported)
            return;
        // setOnClickListener replaces any listener already on the view, so hooking the same view
        // twice keeps only the last listener.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // A return of 1 from the analytics bridge ends the click here, before the patch
                // check and the subclass callback.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6157,
                        new Class[]{View.class}, void.class).isSupported)
                    return;
                // getModel is called before the -1 check below, so it also receives -1 when the
                // holder has no position.
                int position = viewHolder.getAdapterPosition();
                OrdinaryPagerAdapter.Model model = adapter.getModel(position);
                if (position != -1 && model != null) {
                    // Passes the view captured in onHook, the same view the listener is set on.
                    ClickHookView.this.onClick(view, viewHolder, position, model);
                }
            }
        });
    }

    /**
     * 点击事件回调方法。
     * 嵌入点的子View被调用回调给实现类。
     *
     * @param view The view.
     * @param holder The view's view holder.
     * @param position The click view's position.
     * @param model The view holder's model.
     * @see android.view.View.OnClickListener#onClick(View)
     */
    public abstract void onClick(View view, VH holder, int position, OrdinaryPagerAdapter.Model model);
}
