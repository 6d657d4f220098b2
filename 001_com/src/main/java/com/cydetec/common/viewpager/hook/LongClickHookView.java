/*
 * Adds long presses to the click hook. onHook first installs the parent's click listener, then a
 * long-click listener on the same view. Each long press reads the holder's adapter position and
 * model at press time and passes them to the subclass. The subclass's boolean tells Android
 * whether the press was consumed, and a concrete subclass must implement both onClick and
 * onLongClick.
 */
package com.cydetec.common.viewpager.hook;

import android.view.View;

import com.cydetec.common.viewpager.OrdinaryPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 监听长按事件嵌入点。
 * <p>
 * 在长按事件，对选定的子View setOnLongClickListener.
 *
 * @param <VH> view holder
 */
public abstract class LongClickHookView<VH extends OrdinaryPagerAdapter.ViewHolder>
        extends ClickHookView<VH> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LongClickHookView(Class<VH> targetClass) {
        super(targetClass);
    }

    @Override
    public void onHook(final View view,
                       final VH viewHolder,
                       final OrdinaryPagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{view, viewHolder, adapter}, this, changeQuickRedirect, false, 6161,
                new Class[]{View.class, OrdinaryPagerAdapter.ViewHolder.class, OrdinaryPagerAdapter.class}, void.class).isSupported)
            return;
        // Calling super keeps the click listener and its analytics call; without it the view would
        // react only to long presses.
        super.onHook(view, viewHolder, adapter);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                // Unlike the click path, there is no analytics bridge call here, and a supported
                // patch supplies the boolean result directly.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6162,
                        new Class[]{View.class}, boolean.class);
                if (result.isSupported)
                    return (Boolean) result.result;
                int position = viewHolder.getAdapterPosition();
                OrdinaryPagerAdapter.Model model = adapter.getModel(position);
                // The subclass is called only with a position other than -1 and a non-null model.
                // Otherwise false is returned, leaving the press unconsumed, so the click listener
                // may still fire on release.
                return position != -1 && model != null && LongClickHookView.this.onLongClick(view, viewHolder, position, model);
            }
        });
    }

    /**
     * 长按事件回调方法。
     * 嵌入点的子View被调用回调给实现类。
     *
     * @param view The view.
     * @param holder The view's view holder.
     * @param position The longClick view's position.
     * @param model The view holder's model.
     * @see android.view.View.OnLongClickListener#onLongClick(View)
     */
    public abstract boolean onLongClick(View view, VH holder, int position, OrdinaryPagerAdapter.Model model);
}
