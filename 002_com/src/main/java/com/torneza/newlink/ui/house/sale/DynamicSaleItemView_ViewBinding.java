/*
 * Connects DynamicSaleItemView's annotated fields to their views and later releases them. The
 * constructor looks up each id in the source view and stores the cast result in the target's
 * field. unbind clears those fields and may be called only once.
 */
package com.torneza.newlink.ui.house.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.cydetec.common.ui.view.CommonTextView;

public class DynamicSaleItemView_ViewBinding implements Unbinder {
    private DynamicSaleItemView target;

    @UiThread
    public DynamicSaleItemView_ViewBinding(DynamicSaleItemView target) {
        // With one argument, the target view itself is searched, which works because
        // DynamicSaleItemView inflates its layout into its own hierarchy.
        this(target, target);
    }

    @UiThread
    public DynamicSaleItemView_ViewBinding(DynamicSaleItemView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.mFloorSpace = Utils.findRequiredViewAsType(source, R.id.floor_space, "field 'mFloorSpace'", LinearLayout.class);
        target.mUnitTitleLayout = Utils.findRequiredViewAsType(source, R.id.unit_title_layout, "field 'mUnitTitleLayout'", LinearLayout.class);
        target.mUnitTitle = Utils.findRequiredViewAsType(source, R.id.unit_title, "field 'mUnitTitle'", CommonTextView.class);
        target.mFloorTitle = Utils.findRequiredViewAsType(source, R.id.floor_title, "field 'mFloorTitle'", CommonTextView.class);
        target.mRoomContainer = Utils.findRequiredViewAsType(source, R.id.room_container, "field 'mRoomContainer'", SpreadGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicSaleItemView target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFloorSpace = null;
        target.mUnitTitleLayout = null;
        target.mUnitTitle = null;
        target.mFloorTitle = null;
        target.mRoomContainer = null;
    }
}
