/*
 * Binds three child views of an UploadImageLayout into its fields by resource id, and clears them
 * again on unbind.
 */
package com.torneza.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class UploadImageLayout_ViewBinding<T extends UploadImageLayout> implements Unbinder {
    /**
     * Set to null by unbind; whether it is null marks whether the bindings are live.
     */
    protected T target;

    @UiThread
    public UploadImageLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if a view is missing or is of another type.
        target.uploadImage = Utils.findRequiredViewAsType(source, R.id.uil_upload, "field 'uploadImage'", UploadImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.uploadImage = null;
        target.titleView = null;
        target.subTitleView = null;

        this.target = null;
    }
}
