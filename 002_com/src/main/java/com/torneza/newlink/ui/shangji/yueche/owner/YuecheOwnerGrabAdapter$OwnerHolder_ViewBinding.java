/*
 * Binds the views of one owner-grab list row to the fields of a YuecheOwnerGrabAdapter.OwnerHolder
 * and sends clicks on its three buttons to that holder's onClick. The constructor looks up each
 * view by id in the row's view tree and fills the holder's fields. It also keeps the three button
 * views here, so their listeners can still be removed after the holder's fields are nulled. unbind
 * undoes all of this and works once: a second call throws.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private YuecheOwnerGrabAdapter.OwnerHolder target;

    /**
     * Button views kept apart from the holder fields, because unbind nulls the holder's fields
     * before it detaches the listeners.
     */
    private View buttonOneView;
    private View buttonTwoView;
    private View buttonThreeView;

    @UiThread
    public YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding(final YuecheOwnerGrabAdapter.OwnerHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted field description appears in that error message.
        target.mOwnerTitle = Utils.findRequiredViewAsType(source, R.id.owner_grab_title, "field 'mOwnerTitle'", CommonTextView.class);
        target.mOwnerManageState = Utils.findRequiredViewAsType(source, R.id.owner_grab_manage_state, "field 'mOwnerManageState'", CommonTextView.class);
        target.mOwnerPushTime = Utils.findRequiredViewAsType(source, R.id.owner_grab_push_time, "field 'mOwnerPushTime'", CommonTextView.class);
        target.mOwnerRecycleTimeLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_recycle_time_down_layout, "field 'mOwnerRecycleTimeLayout'", LinearLayout.class);
        target.mOwnerMinute = Utils.findRequiredViewAsType(source, R.id.owner_grab_minute, "field 'mOwnerMinute'", CommonTextView.class);
        target.mOwnerSecond = Utils.findRequiredViewAsType(source, R.id.owner_grab_second, "field 'mOwnerSecond'", CommonTextView.class);
        target.mOwnerContentRecycler = Utils.findRequiredViewAsType(source, R.id.owner_grab_content_recycler, "field 'mOwnerContentRecycler'", RecyclerView.class);
        target.mOwnerButtonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_button_layout, "field 'mOwnerButtonLayout'", LinearLayout.class);
        // Buttons are first looked up as plain Views, so the same object can be cast into the
        // holder field and also be given a click listener.
        view = Utils.findRequiredView(source, R.id.owner_grab_button_one, "field 'mOwnerButtonOne' and method 'onClick'");
        target.mOwnerButtonOne = Utils.castView(view, R.id.owner_grab_button_one, "field 'mOwnerButtonOne'", Button.class);
        buttonOneView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The holder
        // also applies its own 3-second guard in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons reach the same target.onClick, which tells them apart by the
                // clicked view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo' and method 'onClick'");
        target.mOwnerButtonTwo = Utils.castView(view, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo'", Button.class);
        buttonTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.owner_grab_button_three, "field 'mOwnerButtonThree' and method 'onClick'");
        target.mOwnerButtonThree = Utils.castView(view, R.id.owner_grab_button_three, "field 'mOwnerButtonThree'", Button.class);
        buttonThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mOwnerWaring = Utils.findRequiredViewAsType(source, R.id.owner_grab_waring, "field 'mOwnerWaring'", CommonTextView.class);
        target.mOwnerInvalidReasonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason_layout, "field 'mOwnerInvalidReasonLayout'", FrameLayout.class);
        target.mOwnerInvalidReason = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason, "field 'mOwnerInvalidReason'", CommonTextView.class);
        target.mOwnerState = Utils.findRequiredViewAsType(source, R.id.owner_grab_state, "field 'mOwnerState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuecheOwnerGrabAdapter.OwnerHolder target = this.target;
        // A target of null means unbind already ran, so the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail at the check above.
        this.target = null;

        target.mOwnerTitle = null;
        target.mOwnerManageState = null;
        target.mOwnerPushTime = null;
        target.mOwnerRecycleTimeLayout = null;
        target.mOwnerMinute = null;
        target.mOwnerSecond = null;
        target.mOwnerContentRecycler = null;
        target.mOwnerButtonLayout = null;
        target.mOwnerButtonOne = null;
        target.mOwnerButtonTwo = null;
        target.mOwnerButtonThree = null;
        target.mOwnerWaring = null;
        target.mOwnerInvalidReasonLayout = null;
        target.mOwnerInvalidReason = null;
        target.mOwnerState = null;

        // The anonymous listeners capture target, so detaching them removes the last reference
        // from these buttons to the holder.
        buttonOneView.setOnClickListener(null);
        buttonOneView = null;
        buttonTwoView.setOnClickListener(null);
        buttonTwoView = null;
        buttonThreeView.setOnClickListener(null);
        buttonThreeView = null;
    }
}
