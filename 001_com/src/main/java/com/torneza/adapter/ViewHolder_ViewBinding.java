/*
 * Fills a ViewHolder's title and grid fields from a row view by id, and clears them again on
 * unbind.
 */
package com.torneza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.OtherGridView;
import com.cydetec.nuwa.Hack;

public class ViewHolder_ViewBinding<T extends ViewHolder> implements Unbinder {
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if either view is missing or of another type; the string
        // names the field in that message.
        target.mItemText = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'mItemText'", MyTextView.class);
        target.mGvGroup = Utils.findRequiredViewAsType(source, R.id.gv_filter, "field 'mGvGroup'", OtherGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemText = null;
        target.mGvGroup = null;

        this.target = null;
    }
}
