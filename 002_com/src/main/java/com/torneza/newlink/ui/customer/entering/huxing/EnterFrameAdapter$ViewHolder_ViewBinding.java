/*
 * Binds each field of an EnterFrameAdapter.ViewHolder to its view inside one inflated item row and
 * later clears those fields again. The constructor looks up every view by id and stores it on the
 * holder, and unbind releases the holder and nulls each field.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it is set to null after the first unbind, which is what
     * marks the bindings as cleared.
     */
    private EnterFrameAdapter.ViewHolder target;

    @UiThread
    public EnterFrameAdapter$ViewHolder_ViewBinding(EnterFrameAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is absent from
        // the row or the view has a different type, so a layout change shows up at bind time
        // rather than as a later null.
        target.mProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'mProjectName'", CommonTextView.class);
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
        target.mProjectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'mProjectType'", CommonTextView.class);
        target.mTvFrameTitle = Utils.findRequiredViewAsType(source, R.id.tv_frame_title, "field 'mTvFrameTitle'", CommonTextView.class);
        target.mTvOpenPack = Utils.findRequiredViewAsType(source, R.id.tv_open_pack, "field 'mTvOpenPack'", CommonTextView.class);
        target.mDividerFrame = Utils.findRequiredView(source, R.id.divider_frame, "field 'mDividerFrame'");
        target.mLlFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'mLlFrame'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterFrameAdapter.ViewHolder target = this.target;
        // A second unbind is rejected, because by then the holder reference has already been
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProjectName = null;
        target.mSpace = null;
        target.mProjectType = null;
        target.mTvFrameTitle = null;
        target.mTvOpenPack = null;
        target.mDividerFrame = null;
        target.mLlFrame = null;
    }
}
