/*
 * Binds the chat screen's views onto the activity. The vocation row is required and forwards
 * clicks to onVocationClick. Five other views are optional and may be absent from the layout. The
 * send, face and keyboard buttons are stored as plain Views, and the left container is cast to the
 * field's type. Unbind clears every field set here. No superclass binder is called, so only these
 * fields are bound.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_act_vocation_ll, "method 'onVocationClick'");
    target.vocationLl = finder.castView(view, R.id.chat_act_vocation_ll, "field 'vocationLl'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onVocationClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVocationClick();
      }
    });
    // findOptionalView returns null when the layout lacks the id, so blockedLL, notifyTv,
    // blockedTv, remarkContainer and bottomLl may be null and must be checked before use.
    view = finder.findOptionalView(source, R.id.chat_act_blocked_ll, null);
    target.blockedLL = finder.castView(view, R.id.chat_act_blocked_ll, "field 'blockedLL'");
    view = finder.findOptionalView(source, R.id.chat_act_layout_notify_tv, null);
    target.notifyTv = finder.castView(view, R.id.chat_act_layout_notify_tv, "field 'notifyTv'");
    view = finder.findOptionalView(source, R.id.chat_act_layout_blocked_tv, null);
    target.blockedTv = finder.castView(view, R.id.chat_act_layout_blocked_tv, "field 'blockedTv'");
    view = finder.findOptionalView(source, R.id.rightContainer, null);
    target.remarkContainer = finder.castView(view, R.id.rightContainer, "field 'remarkContainer'");
    view = finder.findOptionalView(source, R.id.bottomLayout, null);
    target.bottomLl = finder.castView(view, R.id.bottomLayout, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    // These button fields are typed as View, so the found view is assigned without a cast.
    target.btnSend = view;
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face'");
    target.btn_face = view;
    view = finder.findRequiredView(source, R.id.btn_keyboard, "field 'btn_keyboard'");
    target.btn_keyboard = view;
    view = finder.findRequiredView(source, R.id.fl_left, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.fl_left, "field 'leftLayout'");
  }

  @Override public void unbind(T target) {
    target.vocationLl = null;
    target.blockedLL = null;
    target.notifyTv = null;
    target.blockedTv = null;
    target.remarkContainer = null;
    target.bottomLl = null;
    target.btnSend = null;
    target.btn_face = null;
    target.btn_keyboard = null;
    target.leftLayout = null;
  }
}
