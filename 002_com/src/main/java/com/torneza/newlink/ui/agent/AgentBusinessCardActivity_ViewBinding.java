/*
 * Binds the activity's annotated view fields and its click handler. The constructor looks up each
 * required view by id under a source view, assigns it to the matching field, and routes taps on
 * btn_save and iv_close to onViewClicked through debouncing listeners. unbind reverses this by
 * nulling the fields and removing both listeners. It may run only once.
 */
package com.torneza.newlink.ui.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class AgentBusinessCardActivity_ViewBinding implements Unbinder {
    private AgentBusinessCardActivity target;

    private View viewBtnSave;
    private View viewIvClose;

    @UiThread
    public AgentBusinessCardActivity_ViewBinding(AgentBusinessCardActivity target) {
        // Without an explicit source, the window's decor view is searched, so every bound id must
        // be somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentBusinessCardActivity_ViewBinding(final AgentBusinessCardActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", CommonTextView.class);
        target.tvAgentDesc = Utils.findRequiredViewAsType(source, R.id.tv_agent_desc, "field 'tvAgentDesc'", CommonTextView.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", CommonTextView.class);
        target.tvRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_rating_desc, "field 'tvRatingDesc'", CommonTextView.class);
        target.tvHelpCount = Utils.findRequiredViewAsType(source, R.id.tv_help_count, "field 'tvHelpCount'", CommonTextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.llAgentCard = Utils.findRequiredViewAsType(source, R.id.ll_agent_card, "field 'llAgentCard'", LinearLayout.class);
        View view;
        // The clickable views are kept in fields so unbind can detach their listeners later.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on save does not
        // start two captures.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentBusinessCardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call fails the check above.
        this.target = null;

        target.rlRoot = null;
        target.ivHeader = null;
        target.tvAgentName = null;
        target.tvAgentDesc = null;
        target.tvRating = null;
        target.tvRatingDesc = null;
        target.tvHelpCount = null;
        target.ivQrCode = null;
        target.llAgentCard = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
