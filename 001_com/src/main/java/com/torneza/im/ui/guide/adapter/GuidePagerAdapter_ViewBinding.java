/*
 * Links the go button of the last guide page to GuidePagerAdapter.onGoClick, in the form
 * ButterKnife.bind uses for that adapter. The constructor finds the button and installs a
 * debouncing click listener. unbind removes the listener and drops both references.
 */
package com.torneza.im.ui.guide.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class GuidePagerAdapter_ViewBinding<T extends GuidePagerAdapter> implements Unbinder {
    protected T target;

    private View guideGoButton;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public GuidePagerAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such button, because the click method requires it.
        view = Utils.findRequiredView(source, R.id.guide_5_go_btn, "method 'onGoClick'");
        guideGoButton = view;
        // The debouncing listener ignores extra clicks that come in quick succession, so one tap
        // calls onGoClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onGoClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        guideGoButton.setOnClickListener(null);
        guideGoButton = null;

        this.target = null;
    }
}
