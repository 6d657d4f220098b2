/*
 * Connects VocationNotifyActivity's view fields and click handlers to a layout. Seven fields are
 * looked up as optional, and five views are required. Each required view gets a debouncing
 * listener that forwards to one method of the target, and the view is kept in a field. unbind
 * clears the fields, removes those listeners and drops the target, and a second call throws.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class VocationNotifyActivity_ViewBinding<T extends VocationNotifyActivity> implements Unbinder {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected T target;

    /**
     * The back button, kept so that unbind can detach its listener.
     */
    private View view2131689726;

    private View view2131690547;

    private View view2131690548;

    private View view2131690326;

    private View view2131690327;

    @UiThread
    public VocationNotifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the layout lacks that id, so the activity must
        // tolerate null in these seven fields.
        target.contentLl = Utils.findOptionalViewAsType(source, R.id.vocation_layout_content_ll, "field 'contentLl'", LinearLayout.class);
        target.moreInfoTv = Utils.findOptionalViewAsType(source, R.id.vocation_layout_more_tv, "field 'moreInfoTv'", TextView.class);
        target.detailTv = Utils.findOptionalViewAsType(source, R.id.vocation_layout_detail_tv, "field 'detailTv'", TextView.class);
        target.profileLl = Utils.findOptionalViewAsType(source, R.id.vocation_layout_profile_ll, "field 'profileLl'", LinearLayout.class);
        target.agentNameTv = Utils.findOptionalViewAsType(source, R.id.tv_agent_name, "field 'agentNameTv'", TextView.class);
        target.orgNameTv = Utils.findOptionalViewAsType(source, R.id.tv_org_name, "field 'orgNameTv'", TextView.class);
        target.avatarIv = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        // A required lookup throws if the id is missing, naming the handler method in the message.
        View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        view2131689726 = view;
        // DebouncingOnClickListener drops a click delivered before its previous click is reset, so
        // rapid taps call onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
        // Forwards clicks on vocation_layout_no_btn to onNothinkClick.
        view = Utils.findRequiredView(source, R.id.vocation_layout_no_btn, "method 'onNothinkClick'");
        view2131690547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View view) {
                target.onNothinkClick();
            }
        });
        // Forwards clicks on vocation_layout_ignore_btn to onIgnoreClick.
        view = Utils.findRequiredView(source, R.id.vocation_layout_ignore_btn, "method 'onIgnoreClick'");
        view2131690548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View view) {
                target.onIgnoreClick();
            }
        });
        // Forwards clicks on iv_chat to onChatClick.
        view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onChatClick'");
        view2131690326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View view) {
                target.onChatClick();
            }
        });
        // Forwards clicks on iv_call to onCallClick.
        view = Utils.findRequiredView(source, R.id.iv_call, "method 'onCallClick'");
        view2131690327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View view) {
                target.onCallClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLl = null;
        target.moreInfoTv = null;
        target.detailTv = null;
        target.profileLl = null;
        target.agentNameTv = null;
        target.orgNameTv = null;
        target.avatarIv = null;

        // Removing each listener stops these views from holding a reference to the target after
        // unbind.
        view2131689726.setOnClickListener(null);
        view2131689726 = null;
        view2131690547.setOnClickListener(null);
        view2131690547 = null;
        view2131690548.setOnClickListener(null);
        view2131690548 = null;
        view2131690326.setOnClickListener(null);
        view2131690326 = null;
        view2131690327.setOnClickListener(null);
        view2131690327 = null;

        // Clearing target last marks the binding as released, so a repeat unbind throws at the
        // check above.
        this.target = null;
    }
}
