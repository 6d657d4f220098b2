/*
 * Shows the profile of one user, chosen by an id from the launch URI or the intent bundle, and
 * offers actions on that profile. onCreate binds the views and starts loadUserDetail. Its response
 * fills mUserInfo and drives initView, which picks an agent layout or an ordinary-user layout by
 * profile type. Click handlers and dialogs then act on mUserInfo, which stays null until the first
 * load succeeds. These actions cover remarks, blocking, peer marking, calls, texts, chat and the
 * avatar screen. EventBus subscribers patch mUserInfo and the views when the avatar, the extra
 * info or the peer marking change, and pending requests are kept in fields so onDestroy can cancel
 * them.
 */
package com.torneza.ui.app.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.service.ImApi;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CommonResultVo;
import com.torneza.model.bean.VocationForm;
import com.torneza.model.event.AddinfoEvent;
import com.torneza.model.event.AvatorEvent;
import com.torneza.model.event.BlockedNofityEvent;
import com.torneza.model.event.RemarkEvent;
import com.torneza.model.event.UpdateUserEvent;
import com.torneza.model.event.VocationNotifyEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.RemarkPeerDialog;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ConstantUtil;
import com.torneza.util.ContactUtils;
import com.torneza.util.CropCircleTransformation;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Response;

/**
 * Relies on BaseActivity for mProgressBar, mIsHasContainer and the initIntentData hook that fills
 * mUserId.
 */
public class UserProfileDetailActivity extends BaseActivity {

    @Bind(R.id.root_view)
    LinearLayout mRootView;

    @Bind(R.id.rl_content)
    RelativeLayout mRlContentView;

    @Bind(R.id.ll_no_data)
    LinearLayout mLlNoDataView;

    @OnClick({R.id.tv_back, R.id.tv_back_no_data})
    void onBackClick() {
        finish();
    }

    @Bind(R.id.iv_user_img)
    ImageView mIvUserImg;

    @OnClick(R.id.iv_user_img)
    void onUserImgClick(ImageView imageView) {
        showUserPicture(imageView);
    }

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;

    @Bind(R.id.tv_user_code)
    TextView mTvUserCode;

    @Bind(R.id.tv_user_remark)
    TextView mTvUserRemark;

    @OnClick(R.id.tv_user_remark)
    void onUserRemarkClick() {
        editRemark();
    }

    @Bind(R.id.ll_user_detail)
    LinearLayout mLlUserDetail;

    @Bind(R.id.tv_first_chat)
    TextView mTvFirstChatTime;

    @Bind(R.id.tv_add_info)
    TextView mTvAddInfo;

    /**
     * Opens the extra-info editor with the profile id and the current text. When an AddinfoEvent
     * is posted, refreshAddInfo applies its content to this field.
     */
    @OnClick(R.id.tv_add_info)
    void onAddInfoClick() {
        ProfileAddInfoEditActivity.goToEditUsefulExpression(UserProfileDetailActivity.this, mUserInfo.id,
                mUserInfo.addInfo);
    }

    @Bind(R.id.ll_agent_detail)
    LinearLayout mLlAgentDetail;

    @Bind(R.id.tv_agent_org)
    TextView mTvAgentOrg;

    @Bind(R.id.tv_agent_title)
    TextView mTvAgentTitle;

    @Bind(R.id.ll_agent_task_exp)
    LinearLayout mLlAgentTaskExp;

    @Bind(R.id.tv_agent_task_exp)
    TextView mTvAgentTaskExp;

    @Bind(R.id.ll_agent_task_title)
    LinearLayout mLlAgentTaskTitle;

    @Bind(R.id.tv_agent_task_title)
    TextView mTvAgentTaskTitle;

    @Bind(R.id.tv_agent_mobile)
    TextView mTvAgentMobile;

    @Bind(R.id.iv_mobile)
    ImageView mIvMobile;

    @OnClick(R.id.iv_mobile)
    void onMobileClick(ImageView imageView) {
        ContactUtils.goToCall(this, mUserInfo.mobile);
    }

    @Bind(R.id.iv_sms)
    ImageView mIvSms;

    @OnClick(R.id.iv_sms)
    void onSmsClick(ImageView imageView) {
        // Unlike the call actions, the SMS action trims the mobile number before handing it to the
        // helper.
        ContactUtils.goToSms(this, Tools.trim(mUserInfo.mobile), "");
    }

    @Bind(R.id.tv_agent_office_phone)
    TextView mTvAgentOfficePhone;

    @Bind(R.id.iv_office_phone)
    ImageView mIvOfficePhone;

    @OnClick(R.id.iv_office_phone)
    void onOfficePhoneClick(ImageView imageView) {
        ContactUtils.goToCall(this, mUserInfo.compPhone);
    }

    @Bind(R.id.tv_agent_email)
    TextView mTvAgentEmail;

    @Bind(R.id.ll_agent_task_homepage)
    LinearLayout mLlAgentTaskHomepage;

    @Bind(R.id.tv_agent_task_homepage)
    TextView mTvAgentTaskHomepage;

    @OnClick(R.id.tv_agent_task_homepage)
    void onAgentHomepageClick(TextView textView) {
        // Only a null URL is checked here. initAgentDetailView hides the homepage row when the URL
        // is blank. The page title is the user's name plus a fixed suffix, the same text as the
        // row label.
        if (mUserInfo.taskHomepageUrl != null) {
            CommonWebviewActivity
                    .startActivity(UserProfileDetailActivity.this, mUserInfo.taskHomepageUrl, mUserInfo.name
                            + "的个人主页");
        }
    }

    @Bind(R.id.iv_viewstub)
    ImageView mBlurBackground;

    /**
     * Screen offset of the root view. It is computed on the first avatar tap and reused
     * afterwards, and it turns the avatar bounds into coordinates relative to the root.
     */
    private Point mGlobalOffset = null;

    @Bind(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;

    @Bind(R.id.btn_block)
    Button mBtnBlock;

    @OnClick(R.id.btn_block)
    void onBlockClick(Button button) {
        showBlockDialog();
    }

    @Bind(R.id.btn_mark_peer)
    Button mBtnMarkPeer;

    @OnClick(R.id.btn_mark_peer)
    void onMarkPeerClick(Button button) {
        markPeer();
    }

    @Bind(R.id.btn_contact)
    Button mBtnContact;

    @OnClick(R.id.btn_contact)
    void onContackClick(Button button) {
        // Chat opens only when both name and id are present; otherwise the tap does nothing.
        if (mUserInfo.name != null && mUserInfo.id != null) {
            ChatPersonBean chatPersonBean = new ChatPersonBean(mUserInfo.name, mUserInfo.avatar, mUserInfo.id, null, 0,
                    mUserInfo.type, mUserInfo.remark);
            ContactUtils.goToChat(this, chatPersonBean);
        }
    }

    @Bind(R.id.ll_battle_team)
    LinearLayout mLlBattleTeam;

    @Bind(R.id.tv_battle_team)
    TextView mTvBattleTeam;

    @OnClick(R.id.tv_battle_team)
    void onBattleTeamClick() {
        // Uses mUserId from the launch data rather than mUserInfo.id, so it works from the
        // requested id.
        BattleTeamActivity.startActivity(UserProfileDetailActivity.this, mUserId);
    }

    /**
     * Each in-flight request is kept so onDestroy can cancel it. Starting another request of the
     * same kind replaces the field, so only the latest one of each kind is cancelled.
     */
    private LinkCall<Result<AgentInfoVo>> mUserProfileCall;
    private LinkCall<Result> mRemarkCall;
    private LinkCall<Result<CommonResultVo>> mUserBlockCall;
    private LinkCall<Result<CommonResultVo>> mRemarkPeerCall;

    private AgentInfoVo mUserInfo;
    private String mUserId;

    /**
     * Static, so the fallback avatar chosen by setUserImg is shared by every instance of this
     * activity and keeps its value between them.
     */
    public static int mDefaultAvator = ConstantUtil.ERROR_AVATOR;
    private RemarkPeerDialog mRemarkDialog;

    /**
     * Stores the id under "id" in a bundle attached as the "intentData" extra. initIntentData
     * reads that entry only when the launch URI supplies no user_id.
     */
    public static void goToUserProfileDetailActivity(Activity activity, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        Intent intent = new Intent(activity, UserProfileDetailActivity.class);
        intent.putExtra("intentData", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mIsHasContainer = true;
        } else {
            mIsHasContainer = false;
        }
        // The layout must be set before ButterKnife.bind looks up its views. Binding must finish
        // before loadUserDetail, whose callback writes to those views. mUserId is read here, so
        // initIntentData must already have filled it.
        setContentView(R.layout.activity_user_profile_detail);
        // Paired with the unregister in onDestroy. The subscriber methods at the end of the class
        // receive events only while registered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        loadUserDetail(mUserId);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        Uri uri = getIntent().getData();
        if (uri != null) {
            mUserId = uri.getQueryParameter("user_id");
        }

        if (TextUtils.isEmpty(mUserId)) {
            mUserId = bundle.getString("id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the profile call matters because its callback checks isCanceled and then
        // leaves the views alone after they are unbound below.
        if (mUserProfileCall != null) {
            mUserProfileCall.cancel();
        }
        if (mRemarkCall != null) {
            mRemarkCall.cancel();
        }
        if (mUserBlockCall != null) {
            mUserBlockCall.cancel();
        }
        if (mRemarkPeerCall != null) {
            mRemarkPeerCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPostResume() {
        // After a return from the avatar screen, this hides the blurred overlay and shows the
        // avatar again, undoing what goToPortraitActivity set. The null check skips the work when
        // the views are not bound.
        super.onPostResume();
        if (mBlurBackground != null) {
            mBlurBackground.setVisibility(View.GONE);
            mIvUserImg.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserDetail(String userId) {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mUserProfileCall = service.getDetail(userId);
        // The progress bar is shown before enqueue and is dismissed only by a callback whose call
        // was not cancelled.
        mProgressBar.show();
        mUserProfileCall.enqueue(new LinkCallbackAdapter<Result<AgentInfoVo>>() {
            @Override
            public void onResponse(Result<AgentInfoVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // A cancelled call leaves the whole screen untouched, including the progress bar.
                if (!mUserProfileCall.isCanceled()) {
                    mProgressBar.dismiss();
                    // Success needs both dataCorrect and a non-null payload. Otherwise the content
                    // is swapped for the empty-state layout, and mUserInfo keeps its previous
                    // value, which is null on the first load.
                    if (dataCorrect && entity.data != null) {
                        // mUserInfo must be set before initView runs, because setUserImg and the
                        // mark-peer label read the field rather than the parameter.
                        mUserInfo = entity.data;
                        mRlContentView.setVisibility(View.VISIBLE);
                        mLlNoDataView.setVisibility(View.GONE);
                        initView(mUserInfo);
                    } else {
                        mRlContentView.setVisibility(View.GONE);
                        mLlNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initView(AgentInfoVo userInfo) {
        setUserImg(userInfo.avatar);
        // The remark replaces the name unless it is blank after trimming. For example, a remark of
        // "  " shows the name, while a remark of "Bob" shows Bob.
        mTvUserName.setText(Tools.isEmpty(Tools.trim(userInfo.remark)) ? userInfo.name : userInfo.remark);

        // Type 1 selects the agent layout; every other type value gets the ordinary-user layout.
        if (userInfo.type == 1) {
            initAgentDetailView(userInfo);
        } else {
            initUserDetailView(userInfo);
        }

        // Your own profile shows no action buttons. Otherwise agents get block and contact, and
        // other users also get mark-peer, labelled mark_detail when vocationType is 3 and
        // mark_peer otherwise.
        if (userInfo.self) {
            mLlBottomBtn.setVisibility(View.GONE);
        } else {
            mLlBottomBtn.setVisibility(View.VISIBLE);
            if (userInfo.type == 1) {
                mBtnBlock.setVisibility(View.VISIBLE);
                mBtnMarkPeer.setVisibility(View.GONE);
                mBtnContact.setVisibility(View.VISIBLE);
            } else {
                mBtnBlock.setVisibility(View.VISIBLE);
                mBtnMarkPeer.setVisibility(View.VISIBLE);
                mBtnContact.setVisibility(View.VISIBLE);
                mBtnMarkPeer.setText(mUserInfo.vocationType == 3 ? R.string.mark_detail
                        : R.string.mark_peer);
            }

            // The label reflects the current status: a blocked user shows remove_block, an
            // unblocked one shows block_user.
            mBtnBlock.setText(userInfo.blockStatus ? R.string.remove_block : R.string.block_user);
        }
    }

    private void initUserDetailView(AgentInfoVo userInfo) {
        // Hides the user code and shows the remark link. The link offers to set a remark when none
        // is stored and to edit the remark otherwise.
        mTvUserCode.setVisibility(View.GONE);
        mTvUserRemark.setVisibility(View.VISIBLE);
        mTvUserRemark.setText(Tools.isEmpty(Tools.trim(userInfo.remark)) ? R.string.profile_set_remark
                : R.string.edit_remark);
        mLlUserDetail.setVisibility(View.VISIBLE);
        // Blank values fall back to profile_default_text; a present first-chat time is formatted
        // by DateUtil.
        mTvFirstChatTime
                .setText(Tools.isEmpty(Tools.trim(userInfo.firstChatTime)) ? getString(R.string.profile_default_text) :
                        DateUtil.getFirstChatTime(userInfo.firstChatTime));
        mTvAddInfo.setText(Tools.isEmpty(Tools.trim(userInfo.addInfo)) ? getString(R.string.profile_default_text)
                : Tools.trim(userInfo.addInfo));
        mLlAgentDetail.setVisibility(View.GONE);
    }

    private void initAgentDetailView(AgentInfoVo userInfo) {
        mTvUserCode.setVisibility(View.VISIBLE);
        // Agents show their user code after a fixed label.
        mTvUserCode.setText("系统号：" + userInfo.usercode);
        mTvUserRemark.setVisibility(View.GONE);
        mLlUserDetail.setVisibility(View.GONE);
        mLlAgentDetail.setVisibility(View.VISIBLE);
        mTvAgentOrg.setText(Tools.isEmpty(Tools.trim(userInfo.orgName)) ? getString(R.string.profile_workmate_default)
                : Tools.trim(userInfo.orgName));
        // The title is positionName with level appended directly, with no separator. For example,
        // "Manager" and "2" give "Manager2". A blank positionName shows the default text even when
        // level is set.
        mTvAgentTitle.setText(Tools.isEmpty(Tools.trim(userInfo.positionName)) ? getString(R.string
                .profile_workmate_default) : userInfo.positionName
                + (Tools.isEmpty(Tools.trim(userInfo.level)) ? "" : userInfo.level));
        mTvAgentMobile.setText(Tools.isEmpty(Tools.trim(userInfo.mobile)) ? getString(R.string
                .profile_workmate_default) : userInfo.mobile);
        // INVISIBLE rather than GONE keeps the row layout unchanged on your own profile.
        mIvMobile.setVisibility(userInfo.self ? View.INVISIBLE : View.VISIBLE);
        mIvSms.setVisibility(userInfo.self ? View.INVISIBLE : View.VISIBLE);
        mTvAgentOfficePhone
                .setText(Tools.isEmpty(Tools.trim(userInfo.compPhone)) ? getString(R.string.profile_workmate_default)
                        : userInfo.compPhone);
        // The office call icon is also hidden when there is no office number to call.
        mIvOfficePhone.setVisibility(userInfo.self || Tools.isEmpty(Tools.trim(userInfo.compPhone)) ? View.INVISIBLE
                : View.VISIBLE);
        mTvAgentEmail.setText(Tools.isEmpty(Tools.trim(userInfo.email)) ? getString(R.string.profile_workmate_default)
                : userInfo.email);
        // The task experience, task title and homepage rows are each hidden when their value is
        // blank. The homepage row shows the name with a fixed suffix, not the URL.
        if (Tools.isEmpty(Tools.trim(userInfo.taskExp))) {
            mLlAgentTaskExp.setVisibility(View.GONE);
        } else {
            mLlAgentTaskExp.setVisibility(View.VISIBLE);
            mTvAgentTaskExp.setText(userInfo.taskExp);
        }

        if (Tools.isEmpty(Tools.trim(userInfo.taskLevelTitle))) {
            mLlAgentTaskTitle.setVisibility(View.GONE);
        } else {
            mLlAgentTaskTitle.setVisibility(View.VISIBLE);
            mTvAgentTaskTitle.setText(userInfo.taskLevelTitle);
        }

        if (Tools.isEmpty(Tools.trim(userInfo.taskHomepageUrl))) {
            mLlAgentTaskHomepage.setVisibility(View.GONE);
        } else {
            mLlAgentTaskHomepage.setVisibility(View.VISIBLE);
            mTvAgentTaskHomepage.setText(userInfo.name + "的个人主页");
        }

        // Status 0 shows the team text in dark and disabled, so it does not open the team screen.
        // Status 1 shows it in green and clickable. Any other value hides the row.
        switch (userInfo.battleTeamStatus) {
            case 0:
                mLlBattleTeam.setVisibility(View.VISIBLE);
                mTvBattleTeam.setText(userInfo.battleTeamText);
                mTvBattleTeam.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                mTvBattleTeam.setEnabled(false);
                break;
            case 1:
                mLlBattleTeam.setVisibility(View.VISIBLE);
                mTvBattleTeam.setTextColor(UIUtils.getColor(R.color.new_light_green));
                mTvBattleTeam.setEnabled(true);
                mTvBattleTeam.setText(userInfo.battleTeamText);
                break;
            default:
                mLlBattleTeam.setVisibility(View.GONE);
                break;
        }

    }

    private void setUserImg(String userAvatar) {
        // The default avatar depends on the profile. Your own profile uses ERROR_AVATOR. An agent
        // with sex F or M gets the matching agent icon. Anyone else, including an agent with blank
        // sex, gets img_avatar_new. An agent with another sex code hits the switch default and
        // keeps the current static value.
        if (MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id.equals(mUserId)) {
            mDefaultAvator = ConstantUtil.ERROR_AVATOR;
        } else if (mUserInfo != null && !Tools.isEmpty(mUserInfo.sex) && mUserInfo.type == 1) {
            switch (mUserInfo.sex) {
                case "F":
                    mDefaultAvator = R.drawable.icon_jingjiren_nv;
                    break;
                case "M":
                    mDefaultAvator = R.drawable.icon_jingjiren_nan;
                    break;
                default:
                    break;
            }
        } else {
            mDefaultAvator = R.drawable.img_avatar_new;
        }

        // A blank URL shows the default image directly. Otherwise the loader fetches the image,
        // uses the default as both placeholder and error image, and crops the result to a circle.
        if (userAvatar == null || Tools.isEmpty(Tools.trim(userAvatar))) {
            mIvUserImg.setImageResource(mDefaultAvator);
        } else {
            CydetecImageLoader.getInstance(MyApplication.getInstance()).load(userAvatar)
                    .placeholder(mDefaultAvator)
                    .error(mDefaultAvator)
                    .transform(new CropCircleTransformation())
                    .centerInside().fit().into(mIvUserImg);
        }
    }

    public void showUserPicture(View view) {
        // The overlay is made visible before goToPortraitActivity draws the blurred snapshot into
        // it.
        mBlurBackground.setVisibility(View.VISIBLE);
        goToPortraitActivity(mBlurBackground);
    }

    private void goToPortraitActivity(View inflated) {
        // onPostResume reverses this hiding once the activity resumes.
        mIvUserImg.setVisibility(View.INVISIBLE);
        Blurry.with(this).capture(mRootView).into((ImageView) inflated);
        Rect startBounds = new Rect();
        // startBounds arrives in screen coordinates and is then shifted by the root's offset. For
        // example, an avatar at (40,200)-(140,300) with a root offset of (0,75) becomes
        // (40,125)-(140,225).
        mIvUserImg.getGlobalVisibleRect(startBounds);
        // The offset is computed only once per activity instance, and later taps reuse it.
        if (mGlobalOffset == null) {
            mGlobalOffset = new Point();
            Rect rootRect = new Rect();
            mRootView.getGlobalVisibleRect(rootRect, mGlobalOffset);
        }
        startBounds.offset(-mGlobalOffset.x, -mGlobalOffset.y);
        UserAvatorActivity.goToAvatorActivity(UserProfileDetailActivity.this, startBounds, mGlobalOffset, mUserInfo,
                mUserInfo.self);
        // Zero for both animations disables the default activity transition for this launch.
        overridePendingTransition(0, 0);
    }

    private void editRemark() {
        View view_remark = View.inflate(this, R.layout.view_remark, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        // Prefills the current remark and places the cursor at its end.
        et_remark.setText(mUserInfo.remark);
        et_remark.setSelection(et_remark.getText().length());
        // Any non-null remark, even an empty one, selects the edit title over the add title.
        String remarkTitle = getString(mUserInfo.remark != null ? R.string.edit_remark : R.string.add_remark);
        new MyAlertDialog(this)
                .setSubTitle(remarkTitle)
                .setView(view_remark)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before setRemark sends it, stores it and displays
                        // it.
                        setRemark(mUserInfo.id, Tools.trim(et_remark.getText().toString()));
                    }
                })
                .show();
    }

    public void setRemark(String ucid, final String remark) {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mRemarkCall = service.setUserRemark(ucid, remark);
        mRemarkCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // On success the new remark is broadcast, stored trimmed in mUserInfo and shown in
                // both the name and the remark link. It is then written to the local provider
                // keyed by user id, and an UpdateUserEvent follows. A failed response changes
                // nothing.
                if (dataCorrect) {
                    EventBus.getDefault().post(new RemarkEvent(remark));
                    mUserInfo.remark = remark.trim();
                    mTvUserName
                            .setText(Tools.isEmpty(Tools.trim(mUserInfo.remark)) ? mUserInfo.name : mUserInfo.remark);
                    mTvUserRemark.setText(Tools.isEmpty(Tools.trim(mUserInfo.remark)) ? R.string.profile_set_remark
                            : R.string.edit_remark);
                    Map<String, String> remarkMap = new HashMap<>();
                    remarkMap.put(mUserInfo.id, remark);
                    MyProviderHelp.updateUserRemark(remarkMap);
                    EventBus.getDefault().post(new UpdateUserEvent());
                }
            }
        });
    }

    private void showBlockDialog() {
        // The prompt depends on the current status: unblocking uses the second message, blocking
        // the first.
        String promptBlock = "屏蔽后将不会再收到此人消息";
        String promptRemove = "解除后可以进行聊天,屏蔽期间的消息无法恢复";
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(mUserInfo.blockStatus ? promptRemove : promptBlock)
                .setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // loadUserBlock requests the opposite of the current status.
                        loadUserBlock();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadUserBlock() {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        // Sends the inverse of blockStatus. The local flag flips only after the server reports
        // success.
        mUserBlockCall = service.setBlock(mUserInfo.id, !mUserInfo.blockStatus);
        mProgressBar.show();
        mUserBlockCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {
            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                mProgressBar.dismiss();
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null) {
                    if (entity.data.success) {
                        EventBus.getDefault().post(new BlockedNofityEvent());
                        String mSuccessMsg;
                        // The message is chosen before the flip, so it describes the change just
                        // made. For example, blockStatus false sends true, shows the block-success
                        // message, and then sets the flag to true and the button to remove_block.
                        if (mUserInfo.blockStatus) {
                            mSuccessMsg = "解除屏蔽成功";
                        } else {
                            mSuccessMsg = "屏蔽成功";
                        }
                        mUserInfo.blockStatus = !mUserInfo.blockStatus;
                        mBtnBlock.setText(mUserInfo.blockStatus ? R.string.remove_block : R.string.block_user);
                        ToastUtil.toast(mSuccessMsg);
                    } else {
                        // When the server reports no success, its own message is shown and the
                        // status stays unchanged.
                        ToastUtil.toast(entity.data.message);
                    }
                }
            }
        });
    }

    public void markPeer() {
        // vocationType 1 opens the marking dialog, 2 and 3 go straight to the vocation list, and
        // any other value does nothing.
        switch (mUserInfo.vocationType) {
            case 1:
                mRemarkDialog = new RemarkPeerDialog(this, new OnItemClickListener() {

                    @Override
                    public void onItemClick(int position, Object item, View v) {
                        // Only position 0 submits. Its item must be a VocationForm, which is
                        // completed with this user's id before it is sent.
                        switch (position) {
                            case 0:
                                VocationForm requestData = (VocationForm) item;
                                requestData.ucId = mUserInfo.id;
                                remarkPeer(requestData);
                                break;
                            default:
                                break;
                        }
                    }
                }, mUserInfo.displayMobile);
                // Kept in mRemarkDialog so the callback in remarkPeer can dismiss it.
                mRemarkDialog.show();
                break;
            case 2:
            case 3:
                VocationListActivity.startActivity(UserProfileDetailActivity.this, mUserInfo.id);
                break;
            default:
                break;
        }
    }

    private void remarkPeer(VocationForm formData) {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        // The buy-or-rent setting from shared preferences is sent along with the form.
        mRemarkPeerCall = service.setRemark(MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent(),
                formData);
        mProgressBar.show();
        mRemarkPeerCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {
            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                // On a valid reply the dialog is dismissed whether or not the marking succeeded.
                // On an invalid reply it stays open and a no_data toast appears.
                if (dataCorrect && entity.data != null) {
                    if (entity.data.success) {
                        ToastUtil.toast("成功标记为同业");
                        // updateVocation below also receives this event and reloads this profile.
                        EventBus.getDefault().post(new VocationNotifyEvent());
                        VocationListActivity.startActivity(UserProfileDetailActivity.this, mUserInfo.id);
                    } else {
                        ToastUtil.toast(entity.data.message);
                    }
                    mRemarkDialog.dismiss();
                } else {
                    ToastUtil.toast(R.string.no_data);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshAvator(AvatorEvent event) {
        // Stores the new avatar on mUserInfo and redraws it through setUserImg, which also
        // recomputes the default avatar.
        mUserInfo.avatar = event.uri;
        setUserImg(mUserInfo.avatar);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshAddInfo(AddinfoEvent event) {
        // The text uses the same blank fallback and trimming as initUserDetailView.
        if (event != null) {
            mUserInfo.addInfo = event.content;
            mTvAddInfo
                    .setText(Tools.isEmpty(Tools.trim(mUserInfo.addInfo)) ? getString(R.string.profile_default_text)
                            : Tools.trim(mUserInfo.addInfo));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateVocation(VocationNotifyEvent event) {
        // Reloads the whole profile, so values such as vocationType and the mark button label
        // reflect the change.
        loadUserDetail(mUserId);
    }

}
