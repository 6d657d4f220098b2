/*
 * Wires the views of the user profile screen into fields of a UserProfileDetailActivity and hooks
 * up its click handlers. bind looks up each view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. Views that also have a handler get a
 * debouncing click listener that forwards the click to the matching activity method. unbind later
 * drops those field references. bind must run after the layout holding these ids is in place,
 * because every lookup is required and fails when the view is absent.
 */
package com.torneza.ui.app.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

/**
 * Binder for activity type T. It writes T's package-visible fields and calls its handler methods
 * directly, so renaming any of them or making one private breaks this class.
 */
public class UserProfileDetailActivity$$ViewBinder<T extends com.torneza.ui.app.message.UserProfileDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the views in layout order; finder abstracts the lookup and source is where the views are
   * searched. Each pair of lines does a required find and then a typed cast. The string argument
   * names the field and, where present, the handler, so a missing or mistyped view produces an
   * error that names them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. It holds only the most recent view, so each listener is attached
    // right after its own find and before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContentView'");
    target.mRlContentView = finder.castView(view, R.id.rl_content, "field 'mRlContentView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mLlNoDataView'");
    target.mLlNoDataView = finder.castView(view, R.id.ll_no_data, "field 'mLlNoDataView'");
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg' and method 'onUserImgClick'");
    // The avatar is both stored as a field and made clickable; the listener below goes on the same
    // view that was just found.
    target.mIvUserImg = finder.castView(view, R.id.iv_user_img, "field 'mIvUserImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener collapses rapid repeated clicks into one call of doClick, so a
      // double tap reaches the handler once.
      @Override
      public void doClick(
        View p0
      ) {
        // castParam converts the clicked view to the ImageView that onUserImgClick declares. The
        // strings and indexes name the listener method, the handler and the parameter positions,
        // and they appear in the error if the cast fails.
        target.onUserImgClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "onUserImgClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_code, "field 'mTvUserCode'");
    target.mTvUserCode = finder.castView(view, R.id.tv_user_code, "field 'mTvUserCode'");
    view = finder.findRequiredView(source, R.id.tv_user_remark, "field 'mTvUserRemark' and method 'onUserRemarkClick'");
    target.mTvUserRemark = finder.castView(view, R.id.tv_user_remark, "field 'mTvUserRemark'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // onUserRemarkClick declares no parameter, so the clicked view is not forwarded; the same
        // holds for the add-info and battle-team handlers.
        target.onUserRemarkClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_detail, "field 'mLlUserDetail'");
    target.mLlUserDetail = finder.castView(view, R.id.ll_user_detail, "field 'mLlUserDetail'");
    view = finder.findRequiredView(source, R.id.tv_first_chat, "field 'mTvFirstChatTime'");
    target.mTvFirstChatTime = finder.castView(view, R.id.tv_first_chat, "field 'mTvFirstChatTime'");
    view = finder.findRequiredView(source, R.id.tv_add_info, "field 'mTvAddInfo' and method 'onAddInfoClick'");
    target.mTvAddInfo = finder.castView(view, R.id.tv_add_info, "field 'mTvAddInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAddInfoClick(
        );
      }
    });
    // This block binds the agent-only section. Every view in it is required even when an ordinary
    // user is shown, because the activity only hides the section in that case.
    view = finder.findRequiredView(source, R.id.ll_agent_detail, "field 'mLlAgentDetail'");
    target.mLlAgentDetail = finder.castView(view, R.id.ll_agent_detail, "field 'mLlAgentDetail'");
    view = finder.findRequiredView(source, R.id.tv_agent_org, "field 'mTvAgentOrg'");
    target.mTvAgentOrg = finder.castView(view, R.id.tv_agent_org, "field 'mTvAgentOrg'");
    view = finder.findRequiredView(source, R.id.tv_agent_title, "field 'mTvAgentTitle'");
    target.mTvAgentTitle = finder.castView(view, R.id.tv_agent_title, "field 'mTvAgentTitle'");
    view = finder.findRequiredView(source, R.id.ll_agent_task_exp, "field 'mLlAgentTaskExp'");
    target.mLlAgentTaskExp = finder.castView(view, R.id.ll_agent_task_exp, "field 'mLlAgentTaskExp'");
    view = finder.findRequiredView(source, R.id.tv_agent_task_exp, "field 'mTvAgentTaskExp'");
    target.mTvAgentTaskExp = finder.castView(view, R.id.tv_agent_task_exp, "field 'mTvAgentTaskExp'");
    view = finder.findRequiredView(source, R.id.ll_agent_task_title, "field 'mLlAgentTaskTitle'");
    target.mLlAgentTaskTitle = finder.castView(view, R.id.ll_agent_task_title, "field 'mLlAgentTaskTitle'");
    view = finder.findRequiredView(source, R.id.tv_agent_task_title, "field 'mTvAgentTaskTitle'");
    target.mTvAgentTaskTitle = finder.castView(view, R.id.tv_agent_task_title, "field 'mTvAgentTaskTitle'");
    view = finder.findRequiredView(source, R.id.tv_agent_mobile, "field 'mTvAgentMobile'");
    target.mTvAgentMobile = finder.castView(view, R.id.tv_agent_mobile, "field 'mTvAgentMobile'");
    view = finder.findRequiredView(source, R.id.iv_mobile, "field 'mIvMobile' and method 'onMobileClick'");
    target.mIvMobile = finder.castView(view, R.id.iv_mobile, "field 'mIvMobile'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMobileClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "onMobileClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sms, "field 'mIvSms' and method 'onSmsClick'");
    target.mIvSms = finder.castView(view, R.id.iv_sms, "field 'mIvSms'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSmsClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "onSmsClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agent_office_phone, "field 'mTvAgentOfficePhone'");
    target.mTvAgentOfficePhone = finder.castView(view, R.id.tv_agent_office_phone, "field 'mTvAgentOfficePhone'");
    view = finder.findRequiredView(source, R.id.iv_office_phone, "field 'mIvOfficePhone' and method 'onOfficePhoneClick'");
    target.mIvOfficePhone = finder.castView(view, R.id.iv_office_phone, "field 'mIvOfficePhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOfficePhoneClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "onOfficePhoneClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agent_email, "field 'mTvAgentEmail'");
    target.mTvAgentEmail = finder.castView(view, R.id.tv_agent_email, "field 'mTvAgentEmail'");
    view = finder.findRequiredView(source, R.id.ll_agent_task_homepage, "field 'mLlAgentTaskHomepage'");
    target.mLlAgentTaskHomepage = finder.castView(view, R.id.ll_agent_task_homepage, "field 'mLlAgentTaskHomepage'");
    view = finder.findRequiredView(source, R.id.tv_agent_task_homepage, "field 'mTvAgentTaskHomepage' and method 'onAgentHomepageClick'");
    target.mTvAgentTaskHomepage = finder.castView(view, R.id.tv_agent_task_homepage, "field 'mTvAgentTaskHomepage'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The homepage handler receives a TextView, matching the type declared on
        // onAgentHomepageClick, so the cast here differs from the ImageView casts above.
        target.onAgentHomepageClick(
          finder.<TextView>castParam(p0, "doClick", 0, "onAgentHomepageClick", 0)
        );
      }
    });
    // The view with id iv_viewstub is held as mBlurBackground; the activity draws a blurred
    // snapshot into it when the avatar is opened.
    view = finder.findRequiredView(source, R.id.iv_viewstub, "field 'mBlurBackground'");
    target.mBlurBackground = finder.castView(view, R.id.iv_viewstub, "field 'mBlurBackground'");
    view = finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'");
    target.mLlBottomBtn = finder.castView(view, R.id.ll_bottom_btn, "field 'mLlBottomBtn'");
    view = finder.findRequiredView(source, R.id.btn_block, "field 'mBtnBlock' and method 'onBlockClick'");
    target.mBtnBlock = finder.castView(view, R.id.btn_block, "field 'mBtnBlock'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The three bottom buttons each receive the clicked view cast to Button.
        target.onBlockClick(
          finder.<Button>castParam(p0, "doClick", 0, "onBlockClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mark_peer, "field 'mBtnMarkPeer' and method 'onMarkPeerClick'");
    target.mBtnMarkPeer = finder.castView(view, R.id.btn_mark_peer, "field 'mBtnMarkPeer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMarkPeerClick(
          finder.<Button>castParam(p0, "doClick", 0, "onMarkPeerClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onContackClick'");
    target.mBtnContact = finder.castView(view, R.id.btn_contact, "field 'mBtnContact'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onContackClick(
          finder.<Button>castParam(p0, "doClick", 0, "onContackClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_battle_team, "field 'mLlBattleTeam'");
    target.mLlBattleTeam = finder.castView(view, R.id.ll_battle_team, "field 'mLlBattleTeam'");
    // The battle-team text is clickable, but the activity disables it for one status, and a
    // disabled view delivers no clicks to this listener.
    view = finder.findRequiredView(source, R.id.tv_battle_team, "field 'mTvBattleTeam' and method 'onBattleTeamClick'");
    target.mTvBattleTeam = finder.castView(view, R.id.tv_battle_team, "field 'mTvBattleTeam'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBattleTeamClick(
        );
      }
    });
    // Both back views are bound only for their click handler and get no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackClick(
        );
      }
    });
    // The back view on the empty-state layout calls the same onBackClick, so the screen can be
    // closed from either layout.
    view = finder.findRequiredView(source, R.id.tv_back_no_data, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackClick(
        );
      }
    });
  }

  /**
   * Clears every field set in bind, in the same order, so the activity no longer holds the views.
   * The click listeners attached in bind are not removed here and still reference the target.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mRlContentView = null;
    target.mLlNoDataView = null;
    target.mIvUserImg = null;
    target.mTvUserName = null;
    target.mTvUserCode = null;
    target.mTvUserRemark = null;
    target.mLlUserDetail = null;
    target.mTvFirstChatTime = null;
    target.mTvAddInfo = null;
    target.mLlAgentDetail = null;
    target.mTvAgentOrg = null;
    target.mTvAgentTitle = null;
    target.mLlAgentTaskExp = null;
    target.mTvAgentTaskExp = null;
    target.mLlAgentTaskTitle = null;
    target.mTvAgentTaskTitle = null;
    target.mTvAgentMobile = null;
    target.mIvMobile = null;
    target.mIvSms = null;
    target.mTvAgentOfficePhone = null;
    target.mIvOfficePhone = null;
    target.mTvAgentEmail = null;
    target.mLlAgentTaskHomepage = null;
    target.mTvAgentTaskHomepage = null;
    target.mBlurBackground = null;
    target.mLlBottomBtn = null;
    target.mBtnBlock = null;
    target.mBtnMarkPeer = null;
    target.mBtnContact = null;
    target.mLlBattleTeam = null;
    target.mTvBattleTeam = null;
  }
}
