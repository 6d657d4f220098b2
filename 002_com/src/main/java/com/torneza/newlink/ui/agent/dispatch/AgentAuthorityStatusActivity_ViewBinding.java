/*
 * Finds the views of AgentAuthorityStatusActivity's layout, stores them in its fields, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches the given root. Each lookup throws if the id is missing or,
 * for typed fields, if the view has another type; the message names the field.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

/**
 * Binds the fields annotated in AgentAuthorityStatusActivity to the views of its layout.
 */
public class AgentAuthorityStatusActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null once unbind has run, which marks the binding as cleared.
     */
    private AgentAuthorityStatusActivity target;

    @UiThread
    public AgentAuthorityStatusActivity_ViewBinding(AgentAuthorityStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentAuthorityStatusActivity_ViewBinding(AgentAuthorityStatusActivity target, View source) {
        this.target = target;
        // mBtnBack is looked up as a plain View, so no type check is made for it.
        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mAgentAuthorityView = Utils.findRequiredViewAsType(source, R.id.authority_view, "field 'mAgentAuthorityView'", AgentAuthorityView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.sw_dispatch, "field 'mCheckBox'", CheckBox.class);
        target.mDispatchRule = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_rule, "field 'mDispatchRule'", CommonTextView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        target.mDispatchLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispatch, "field 'mDispatchLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentAuthorityStatusActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so the binding no longer
        // holds the activity.
        this.target = null;
        target.mBtnBack = null;
        target.mAgentAuthorityView = null;
        target.mCheckBox = null;
        target.mDispatchRule = null;
        target.mStateView = null;
        target.mDispatchLayout = null;
    }
}
