/*
 * Wires ContentSearchActivity's views by id. It fills the three view fields and attaches debounced
 * click listeners that call clearSearchClick and onBack. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.torneza.im.ui.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContentSearchActivity_ViewBinding<T extends ContentSearchActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View ivClearView;

    private View btnBackView;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public ContentSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A view missing from the layout makes the required lookup throw, and the message names
        // the field.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
       View  view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearchClick'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        ivClearView=view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself on the main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearchClick();
            }
        });

        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        btnBackView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearch = null;
        target.mIvClear = null;
        target.mRlTitle = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
