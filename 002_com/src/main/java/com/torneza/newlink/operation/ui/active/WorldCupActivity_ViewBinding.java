/*
 * Connects WorldCupActivity's view fields to their layout views by id, and sends clicks on the
 * right bar view to the activity's OnClick. Each lookup is required, so a missing id or wrong view
 * type fails at bind time with the field name in the message. unbind reverses the binding by
 * clearing every field and removing the click listener.
 */
package com.torneza.newlink.operation.ui.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.operation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorldCupActivity_ViewBinding implements Unbinder {
  private WorldCupActivity target;

  private View rightBarView;

  /**
   * With no source view given, the activity window's decor view is used as the root for all id
   * lookups.
   */
  @UiThread
  public WorldCupActivity_ViewBinding(WorldCupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorldCupActivity_ViewBinding(final WorldCupActivity target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
    target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mCivAgentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_agent_avatar, "field 'mCivAgentAvatar'", CircleImageView.class);
    target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", TextView.class);
    target.mTvAgentNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_agent_name_desc, "field 'mTvAgentNameDesc'", TextView.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQRCode'", ImageView.class);
    // The right bar view is kept in a field so unbind can remove its listener later. Its
    // debouncing listener forwards clicks to target.OnClick.
    rightBarView = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvRightBar' and method 'OnClick'");
    target.mTvRightBar = Utils.castView(rightBarView, R.id.tv_bar_right, "field 'mTvRightBar'", TextView.class);
    rightBarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCoverImg'", ImageView.class);
  }

  /**
   * Clears the target first so that a second call throws IllegalStateException. It then nulls each
   * bound field and detaches the click listener, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorldCupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mSvContainer = null;
    target.mFlContainer = null;
    target.mCivAgentAvatar = null;
    target.mTvAgentName = null;
    target.mTvAgentNameDesc = null;
    target.mIvQRCode = null;
    target.mTvRightBar = null;
    target.mCoverImg = null;

    rightBarView.setOnClickListener(null);
    rightBarView = null;
  }
}
