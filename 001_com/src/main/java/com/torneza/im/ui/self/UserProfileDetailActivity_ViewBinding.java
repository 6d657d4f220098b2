/*
 * Binds the views of a user profile detail screen into fields of the target activity and routes
 * their clicks to the activity's handler methods, following ButterKnife's Unbinder contract. The
 * constructor looks up each bound view by id inside the given source view and assigns a typed
 * reference onto the target. For each clickable view it also keeps a private reference here and
 * installs a debounced listener that calls the matching target method. unbind() undoes this
 * exactly once: it nulls the target's view fields, detaches every listener held here, then clears
 * target so a second call throws.
 */
package com.torneza.im.ui.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * T is the activity type whose package-visible view fields and click methods are assigned here;
 * the binding holds it in target until unbind() runs.
 */
public class UserProfileDetailActivity_ViewBinding<T extends UserProfileDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null here as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Clickable views are kept separately because unbind() nulls the target's fields first, and it
     * still needs these references afterwards to remove the listeners; the two back views have no
     * target field at all, so this is their only reference.
     */
    private View ivUserImgView;
    private View tvUserRemarkView;
    private View tvAddInfoView;
    private View ivMobileView;
    private View ivSmsView;
    private View ivOfficePhoneView;
    private View tvAgentTaskHomepageView;
    private View btnBlockView;
    private View btnMarkPeerView;
    private View btnContactView;
    private View tvBattleTeamView;
    private View tvBackView;
    private View tvBackNoDataView;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in this class's static initializer.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called on the UI thread. findRequiredView and findRequiredViewAsType throw if an id
     * is missing from source, so the layout must contain every id used below; the description
     * string names the field or method in that error.
     */
    @UiThread
    public UserProfileDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mRlContentView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContentView'", RelativeLayout.class);
        target.mLlNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoDataView'", LinearLayout.class);
        // Fetched as a plain View first because the same view backs both a field and a click
        // method; castView then checks that it really is an ImageView before assigning it.
        View iv_user_img = Utils.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg' and method 'onUserImgClick'");

        target.mIvUserImg = Utils.castView(iv_user_img, R.id.iv_user_img, "field 'mIvUserImg'", ImageView.class);
        ivUserImgView = iv_user_img;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap reaches onUserImgClick only once.
        iv_user_img.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to ImageView for the handler's parameter; the
                // method names and index arguments only feed its error message if that cast fails.
                target.onUserImgClick(Utils.castParam(p0, "doClick", 0, "onUserImgClick", 0, ImageView.class));
            }
        });
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'mTvUserCode'", TextView.class);
        View tv_user_remark = Utils.findRequiredView(source, R.id.tv_user_remark, "field 'mTvUserRemark' and method 'onUserRemarkClick'");

        target.mTvUserRemark = Utils.castView(tv_user_remark, R.id.tv_user_remark, "field 'mTvUserRemark'", TextView.class);
        tvUserRemarkView = tv_user_remark;
        tv_user_remark.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onUserRemarkClick takes no parameter, so the clicked view is not passed on.
                target.onUserRemarkClick();
            }
        });
        target.mLlUserDetail = Utils.findRequiredViewAsType(source, R.id.ll_user_detail, "field 'mLlUserDetail'", LinearLayout.class);
        target.mTvFirstChatTime = Utils.findRequiredViewAsType(source, R.id.tv_first_chat, "field 'mTvFirstChatTime'", TextView.class);
        View tv_add_info = Utils.findRequiredView(source, R.id.tv_add_info, "field 'mTvAddInfo' and method 'onAddInfoClick'");

        target.mTvAddInfo = Utils.castView(tv_add_info, R.id.tv_add_info, "field 'mTvAddInfo'", TextView.class);
        tvAddInfoView = tv_add_info;
        tv_add_info.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddInfoClick();
            }
        });
        target.mLlAgentDetail = Utils.findRequiredViewAsType(source, R.id.ll_agent_detail, "field 'mLlAgentDetail'", LinearLayout.class);
        target.mTvAgentOrg = Utils.findRequiredViewAsType(source, R.id.tv_agent_org, "field 'mTvAgentOrg'", TextView.class);
        target.mTvAgentTitle = Utils.findRequiredViewAsType(source, R.id.tv_agent_title, "field 'mTvAgentTitle'", TextView.class);
        target.mLlAgentTaskExp = Utils.findRequiredViewAsType(source, R.id.ll_agent_task_exp, "field 'mLlAgentTaskExp'", LinearLayout.class);
        target.mTvAgentTaskExp = Utils.findRequiredViewAsType(source, R.id.tv_agent_task_exp, "field 'mTvAgentTaskExp'", TextView.class);
        target.mLlAgentTaskTitle = Utils.findRequiredViewAsType(source, R.id.ll_agent_task_title, "field 'mLlAgentTaskTitle'", LinearLayout.class);
        target.mTvAgentTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_agent_task_title, "field 'mTvAgentTaskTitle'", TextView.class);
        target.mTvAgentMobile = Utils.findRequiredViewAsType(source, R.id.tv_agent_mobile, "field 'mTvAgentMobile'", TextView.class);
        View iv_mobile = Utils.findRequiredView(source, R.id.iv_mobile, "field 'mIvMobile' and method 'onMobileClick'");

        target.mIvMobile = Utils.castView(iv_mobile, R.id.iv_mobile, "field 'mIvMobile'", ImageView.class);
        ivMobileView = iv_mobile;
        iv_mobile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same pattern as the avatar: the clicked view is cast and passed, so
                // onMobileClick receives the ImageView itself.
                target.onMobileClick(Utils.castParam(p0, "doClick", 0, "onMobileClick", 0, ImageView.class));
            }
        });
        View iv_sms = Utils.findRequiredView(source, R.id.iv_sms, "field 'mIvSms' and method 'onSmsClick'");

        target.mIvSms = Utils.castView(iv_sms, R.id.iv_sms, "field 'mIvSms'", ImageView.class);
        ivSmsView = iv_sms;
        iv_sms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmsClick(Utils.castParam(p0, "doClick", 0, "onSmsClick", 0, ImageView.class));
            }
        });
        target.mTvAgentOfficePhone = Utils.findRequiredViewAsType(source, R.id.tv_agent_office_phone, "field 'mTvAgentOfficePhone'", TextView.class);
        View iv_office_phone = Utils.findRequiredView(source, R.id.iv_office_phone, "field 'mIvOfficePhone' and method 'onOfficePhoneClick'");

        target.mIvOfficePhone = Utils.castView(iv_office_phone, R.id.iv_office_phone, "field 'mIvOfficePhone'", ImageView.class);
        ivOfficePhoneView = iv_office_phone;
        iv_office_phone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOfficePhoneClick(Utils.castParam(p0, "doClick", 0, "onOfficePhoneClick", 0, ImageView.class));
            }
        });
        target.mTvAgentEmail = Utils.findRequiredViewAsType(source, R.id.tv_agent_email, "field 'mTvAgentEmail'", TextView.class);
        target.mLlAgentTaskHomepage = Utils.findRequiredViewAsType(source, R.id.ll_agent_task_homepage, "field 'mLlAgentTaskHomepage'", LinearLayout.class);
        View tv_agent_task_homepage = Utils.findRequiredView(source, R.id.tv_agent_task_homepage, "field 'mTvAgentTaskHomepage' and method 'onAgentHomepageClick'");

        target.mTvAgentTaskHomepage = Utils.castView(tv_agent_task_homepage, R.id.tv_agent_task_homepage, "field 'mTvAgentTaskHomepage'", TextView.class);
        tvAgentTaskHomepageView = tv_agent_task_homepage;
        tv_agent_task_homepage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler receives a TextView rather than an ImageView or Button, matching
                // the type the view was bound as.
                target.onAgentHomepageClick(Utils.castParam(p0, "doClick", 0, "onAgentHomepageClick", 0, TextView.class));
            }
        });
        target.mLlAgentMobileStore = Utils.findRequiredViewAsType(source, R.id.ll_agent_mobile_store, "field 'mLlAgentMobileStore'", LinearLayout.class);
        target.mTvAgentMobileStore = Utils.findRequiredViewAsType(source, R.id.tv_agent_mobile_store, "field 'mTvAgentMobileStore'", TextView.class);
        // The id iv_viewstub is bound as an ImageView; findRequiredViewAsType fails at bind time
        // if the layout places another view type under that id.
        target.mBlurBackground = Utils.findRequiredViewAsType(source, R.id.iv_viewstub, "field 'mBlurBackground'", ImageView.class);
        target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
        View btn_block = Utils.findRequiredView(source, R.id.btn_block, "field 'mBtnBlock' and method 'onBlockClick'");

        target.mBtnBlock = Utils.castView(btn_block, R.id.btn_block, "field 'mBtnBlock'", Button.class);
        btnBlockView = btn_block;
        btn_block.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The three bottom buttons are cast to Button for their handlers, so changing them
                // to another widget type in the layout breaks both the field binding and these
                // casts.
                target.onBlockClick(Utils.castParam(p0, "doClick", 0, "onBlockClick", 0, Button.class));
            }
        });
        View btn_mark_peer = Utils.findRequiredView(source, R.id.btn_mark_peer, "field 'mBtnMarkPeer' and method 'onMarkPeerClick'");

        target.mBtnMarkPeer = Utils.castView(btn_mark_peer, R.id.btn_mark_peer, "field 'mBtnMarkPeer'", Button.class);
        btnMarkPeerView = btn_mark_peer;
        btn_mark_peer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarkPeerClick(Utils.castParam(p0, "doClick", 0, "onMarkPeerClick", 0, Button.class));
            }
        });
        View btn_contact = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onContackClick'");

        target.mBtnContact = Utils.castView(btn_contact, R.id.btn_contact, "field 'mBtnContact'", Button.class);
        btnContactView = btn_contact;
        btn_contact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContackClick(Utils.castParam(p0, "doClick", 0, "onContackClick", 0, Button.class));
            }
        });
        target.mLlBattleTeam = Utils.findRequiredViewAsType(source, R.id.ll_battle_team, "field 'mLlBattleTeam'", LinearLayout.class);
        View tv_battle_team = Utils.findRequiredView(source, R.id.tv_battle_team, "field 'mTvBattleTeam' and method 'onBattleTeamClick'");

        target.mTvBattleTeam = Utils.castView(tv_battle_team, R.id.tv_battle_team, "field 'mTvBattleTeam'", TextView.class);
        tvBattleTeamView = tv_battle_team;
        tv_battle_team.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBattleTeamClick();
            }
        });
        // Neither back view is stored on the target; only a listener is attached, which is why the
        // description names just the method.
        View tv_back = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        tvBackView = tv_back;
        tv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Both back views call the same onBackClick, so the content layout and the no-data layout
        // share one way out of the screen.
        View tv_back_no_data = Utils.findRequiredView(source, R.id.tv_back_no_data, "method 'onBackClick'");
        tvBackNoDataView = tv_back_no_data;
        tv_back_no_data.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() fails fast here instead of reaching the listener fields below, which
        // would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the target's view references lets the views be released even if the activity
        // object lives on after its layout.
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
        target.mLlAgentMobileStore = null;
        target.mTvAgentMobileStore = null;
        target.mBlurBackground = null;
        target.mLlBottomBtn = null;
        target.mBtnBlock = null;
        target.mBtnMarkPeer = null;
        target.mBtnContact = null;
        target.mLlBattleTeam = null;
        target.mTvBattleTeam = null;

        // Each anonymous listener captures target, so it is detached before the reference is
        // dropped; leaving it attached would keep the activity reachable from the view.
        ivUserImgView.setOnClickListener(null);
        ivUserImgView = null;
        tvUserRemarkView.setOnClickListener(null);
        tvUserRemarkView = null;
        tvAddInfoView.setOnClickListener(null);
        tvAddInfoView = null;
        ivMobileView.setOnClickListener(null);
        ivMobileView = null;
        ivSmsView.setOnClickListener(null);
        ivSmsView = null;
        ivOfficePhoneView.setOnClickListener(null);
        ivOfficePhoneView = null;
        tvAgentTaskHomepageView.setOnClickListener(null);
        tvAgentTaskHomepageView = null;
        btnBlockView.setOnClickListener(null);
        btnBlockView = null;
        btnMarkPeerView.setOnClickListener(null);
        btnMarkPeerView = null;
        btnContactView.setOnClickListener(null);
        btnContactView = null;
        tvBattleTeamView.setOnClickListener(null);
        tvBattleTeamView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvBackNoDataView.setOnClickListener(null);
        tvBackNoDataView = null;

        // Cleared last, so that the check at the top of this method rejects any later call.
        this.target = null;
    }
}
