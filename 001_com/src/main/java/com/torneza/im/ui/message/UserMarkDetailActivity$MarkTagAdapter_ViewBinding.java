/*
 * Binds the one tag text view of a MarkTagAdapter and releases it again. The constructor looks up
 * tv_mark_tag_content in the given source view and fails if it is missing or is not a TextView.
 * unbind clears that field and the held target.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class UserMarkDetailActivity$MarkTagAdapter_ViewBinding<T extends UserMarkDetailActivity.MarkTagAdapter>
        implements Unbinder {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected T target;

    @UiThread
    public UserMarkDetailActivity$MarkTagAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTagContent = Utils.findRequiredViewAsType(source, R.id.tv_mark_tag_content, "field 'mTvTagContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTagContent = null;

        this.target = null;
    }
}
