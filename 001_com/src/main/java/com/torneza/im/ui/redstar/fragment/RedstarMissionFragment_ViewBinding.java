/*
 * Connects a RedstarMissionFragment to its inflated views. The constructor finds the copied tab
 * container and the list by id and stores them in the fragment's fields. It also gives the
 * iv_shaixuan view a debounced click listener that passes the click to the fragment's onClick.
 * unbind clears those fields and the listener and can succeed only once per binding.
 */
package com.torneza.im.ui.redstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class RedstarMissionFragment_ViewBinding<T extends RedstarMissionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View shaixuanView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public RedstarMissionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mHeadCopyLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_container_copy, "field 'mHeadCopyLayout'", FrameLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);

        View view;
        // findRequiredView throws if source has no view with this id, so the fragment's layout
        // must contain iv_shaixuan.
        view = Utils.findRequiredView(source, R.id.iv_shaixuan, "method 'onClick'");
        shaixuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here, so each binding can be unbound
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeadCopyLayout = null;
        target.mListView = null;

        shaixuanView.setOnClickListener(null);
        shaixuanView = null;

        this.target = null;
    }
}
