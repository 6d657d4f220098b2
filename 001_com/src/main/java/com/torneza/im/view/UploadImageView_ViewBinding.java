/*
 * Connects UploadImageView's four view fields to the inflated layout: the constructor finds each
 * view by id as the required type, and unbind sets them back to null. A second call to unbind
 * throws IllegalStateException, because the first call clears target.
 */
package com.torneza.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class UploadImageView_ViewBinding<T extends UploadImageView> implements Unbinder {
    protected T target;

    @UiThread
    public UploadImageView_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail, with the field name in the
        // message.
        target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
        target.tvReupload = Utils.findRequiredViewAsType(source, R.id.tv_re_upload, "field 'tvReupload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpload = null;
        target.btnDelete = null;
        target.flProgress = null;
        target.tvReupload = null;

        this.target = null;
    }
}
