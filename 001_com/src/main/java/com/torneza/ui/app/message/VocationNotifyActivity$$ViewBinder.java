/*
 * Connects VocationNotifyActivity to its layout. Every lookup in bind is optional, so a layout may
 * lack any of these ids: a missing view leaves its field without a view and skips its listener.
 * Clicks on the buttons that are found go through debounced listeners to the activity's handlers,
 * and unbind clears the seven fields afterwards.
 */
package com.torneza.ui.app.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class VocationNotifyActivity$$ViewBinder<T extends VocationNotifyActivity> implements ButterKnife.ViewBinder<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field lookup passes a description to castView, so a view of the wrong type produces
        // an error naming the field.
        view = (View) finder.findOptionalView(source, R.id.vocation_layout_content_ll, null);
        target.contentLl = (LinearLayout) finder.castView(view, R.id.vocation_layout_content_ll, "field 'contentLl'");

        view = (View) finder.findOptionalView(source, R.id.vocation_layout_more_tv, null);
        target.moreInfoTv = (TextView) finder.castView(view, R.id.vocation_layout_more_tv, "field 'moreInfoTv'");

        view = (View) finder.findOptionalView(source, R.id.vocation_layout_detail_tv, null);
        target.detailTv = (TextView) finder.castView(view, R.id.vocation_layout_detail_tv, "field 'detailTv'");


        view = (View) finder.findOptionalView(source, R.id.vocation_layout_profile_ll, null);
        target.profileLl = (LinearLayout) finder.castView(view, R.id.vocation_layout_profile_ll, "field 'profileLl'");

        // The profile block fields are bound the same optional way as the content views above.
        view = (View) finder.findOptionalView(source, R.id.tv_agent_name, null);
        target.agentNameTv = (TextView) finder.castView(view, R.id.tv_agent_name, "field 'agentNameTv'");

        view = (View) finder.findOptionalView(source, R.id.tv_org_name, null);
        target.orgNameTv = (TextView) finder.castView(view, R.id.tv_org_name, "field 'orgNameTv'");

        view = (View) finder.findOptionalView(source, R.id.iv_avatar, null);
        target.avatarIv = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'avatarIv'");



        view = (View) finder.findOptionalView(source, R.id.btn_back, null);
        // Unlike the fields, a listener needs a real view, so each button is checked for null
        // before a listener is set.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBackClick();
                }
            });
        }
        // The no and ignore buttons call onNothinkClick and onIgnoreClick in the same guarded way.
        view = (View) finder.findOptionalView(source, R.id.vocation_layout_no_btn, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onNothinkClick();
                }
            });
        }
        view = (View) finder.findOptionalView(source, R.id.vocation_layout_ignore_btn, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onIgnoreClick();
                }
            });
        }
        // The chat and call icons follow the same pattern, calling onChatClick and onCallClick.
        view = (View) finder.findOptionalView(source, R.id.iv_chat, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onChatClick();
                }
            });
        }
        view = (View) finder.findOptionalView(source, R.id.iv_call, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onCallClick();
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        target.contentLl = null;
        target.moreInfoTv = null;
        target.detailTv = null;
        target.profileLl = null;
        target.agentNameTv = null;
        target.orgNameTv = null;
        target.avatarIv = null;

    }
}
