/*
 * Loads one user's profile by id from the user service and shows it in one of two layouts: an
 * agent layout when the profile's type is 1, or an ordinary-user layout otherwise. The id comes
 * from a deep-link query or a bundle, then onCreate binds the views, registers with EventBus and
 * starts loadUserDetail, whose callback stores mUserInfo and mMarkInfo and hands them to initView.
 * The click handlers and dialogs read mUserInfo, so they only make sense after that load has
 * succeeded. Remark, block and mark actions call the server, patch mUserInfo and the views on
 * success, and post EventBus events for other screens. Events from other screens patch the avatar
 * or extra info, or trigger a full reload. The three pending HTTP calls are kept in fields so
 * onDestroy can cancel them.
 */
package com.torneza.im.ui.self;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.BattleTeamActivity;
import com.torneza.im.ui.message.MarkUserTypeActivity;
import com.torneza.im.ui.message.ProfileAddInfoEditActivity;
import com.torneza.im.ui.message.UserMarkDetailActivity;
import com.torneza.im.ui.message.event.VocationNotifyEvent;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.self.event.AddinfoEvent;
import com.torneza.im.ui.self.event.AvatorEvent;
import com.torneza.im.ui.self.event.BlockedNofityEvent;
import com.torneza.im.ui.self.event.RemarkEvent;
import com.torneza.im.ui.self.event.UpdateUserEvent;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.self.model.CommonResultVo;
import com.torneza.im.ui.self.model.MarkInfo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ConstantUtil;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.event.ChatUiEvent;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.LogUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class UserProfileDetailActivity extends BaseOldActivity {

    private static final String TAG = "UserProfileDetailActivity";

    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.iv_viewstub)
    ImageView mBlurBackground;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContentView;

    @BindView(R.id.iv_user_img)
    ImageView mIvUserImg;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_remark)
    TextView mTvUserRemark;
    @BindView(R.id.tv_user_code)
    TextView mTvUserCode;
    //个人详情
    @BindView(R.id.ll_user_detail)
    LinearLayout mLlUserDetail;
    @BindView(R.id.tv_first_chat)
    TextView mTvFirstChatTime;
    @BindView(R.id.tv_add_info)
    TextView mTvAddInfo;
    @BindView(R.id.ll_battle_team)
    LinearLayout mLlBattleTeam;
    @BindView(R.id.tv_battle_team)
    TextView mTvBattleTeam;

    @BindView(R.id.ll_agent_detail)
    LinearLayout mLlAgentDetail;
    @BindView(R.id.tv_agent_org)
    TextView mTvAgentOrg;
    @BindView(R.id.tv_agent_title)
    TextView mTvAgentTitle;
    @BindView(R.id.tv_agent_mobile)
    TextView mTvAgentMobile;
    @BindView(R.id.iv_mobile)
    ImageView mIvMobile;
    @BindView(R.id.iv_sms)
    ImageView mIvSms;
    @BindView(R.id.tv_agent_office_phone)
    TextView mTvAgentOfficePhone;
    @BindView(R.id.iv_office_phone)
    ImageView mIvOfficePhone;
    @BindView(R.id.tv_agent_email)
    TextView mTvAgentEmail;
    //任务
    @BindView(R.id.ll_agent_task_exp)
    LinearLayout mLlAgentTaskExp;
    @BindView(R.id.tv_agent_task_exp)
    TextView mTvAgentTaskExp;
    @BindView(R.id.ll_agent_task_title)
    LinearLayout mLlAgentTaskTitle;
    @BindView(R.id.tv_agent_task_title)
    TextView mTvAgentTaskTitle;
    @BindView(R.id.ll_agent_task_homepage)
    LinearLayout mLlAgentTaskHomepage;
    @BindView(R.id.tv_agent_task_homepage)
    TextView mTvAgentTaskHomepage;
    //屏蔽
    @BindView(R.id.btn_block)
    Button mBtnBlock;
    //底部按钮
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;

    @BindView(R.id.btn_mark_peer)
    Button mBtnMarkPeer;
    //直接聊天
    @BindView(R.id.btn_contact)
    Button mBtnContact;
    //无数据显示
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoDataView;
    @BindView(R.id.tv_agent_mobile_store)
    TextView mTvAgentMobileStore;
    @BindView(R.id.ll_agent_mobile_store)
    LinearLayout mLlAgentMobileStore;

    /**
     * Bundle key that goToUserProfileDetailActivity writes and initIntentData reads back when the
     * deep link has no user_id.
     */
    private static final String PARAM_USERID = "id";
    /**
     * Id of the profile shown; it is sent to the detail, battle-team and mark screens, and
     * setUserImg compares it with the logged-in user's id.
     */
    private String mUserId;
    /**
     * Last profile returned by the server. It stays null until the first successful load, and
     * every click and event handler dereferences it. Remark and block results change its fields in
     * place so the views can be redrawn without reloading.
     */
    private AgentInfoVo mUserInfo;
    /**
     * Mark data taken from the same response. markPeer passes its name, or an empty string when
     * the profile has no mark info.
     */
    private MarkInfo mMarkInfo;
    private MyProgressBar mProgressBar;

    /**
     * Static, so the drawable chosen by the last setUserImg call is shared by all instances and
     * kept when no branch reassigns it.
     */
    public static int mDefaultAvator = ConstantUtil.ERROR_AVATOR;
    /**
     * Offset of the root view on screen. It is computed on the first avatar tap and then reused,
     * so later taps skip the layout query.
     */
    private Point mGlobalOffset = null;

    /**
     * The three pending requests are held here only so onDestroy can cancel them. Each new request
     * replaces the previous reference.
     */
    private HttpCall<Result> mRemarkCall;
    private HttpCall<Result<AgentInfoVo>> mUserProfileCall;
    private HttpCall<Result<CommonResultVo>> mUserBlockCall;

    @OnClick({R.id.btn_back_left, R.id.btn_back_left_DarkText})
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_user_img)
    void onUserImgClick(ImageView view) {
        showUserPicture(view);
    }

    @OnClick(R.id.tv_user_remark)
    void onUserRemarkClick() {
        editRemark();
    }

    /**
     * Opens the extra-info editor with the current text. The edited result comes back through
     * refreshAddInfo, not through an activity result.
     */
    @OnClick(R.id.tv_add_info)
    void onAddInfoClick() {
        ProfileAddInfoEditActivity.goToEditUsefulExpression(this, mUserInfo.id, mUserInfo.addInfo);
    }

    @OnClick(R.id.iv_mobile)
    void onMobileClick(ImageView view) {
        ContactUtils.goToCall(UserProfileDetailActivity.this, mUserInfo.mobile);
    }

    @OnClick(R.id.iv_sms)
    void onSmsClick(ImageView view) {
        ContactUtils.goToSms(UserProfileDetailActivity.this, StringUtil.trim(mUserInfo.mobile), "");
    }

    @OnClick(R.id.iv_office_phone)
    void onOfficePhoneClick(ImageView view) {
        ContactUtils.goToCall(UserProfileDetailActivity.this, mUserInfo.compPhone);
    }

    /**
     * Only a non-null URL opens the page. initAgentDetailView hides this row when the trimmed URL
     * is empty.
     */
    @OnClick(R.id.tv_agent_task_homepage)
    void onAgentHomepageClick(TextView view) {
        if (null != mUserInfo.taskHomepageUrl) {
            CommonWebviewActivity.startActivity(this, mUserInfo.taskHomepageUrl, mUserInfo.name + "的个人主页");
        }
    }

    @OnClick(R.id.btn_block)
    void onBlockClick(Button view) {
        showBlockDialog();
    }

    @OnClick(R.id.btn_mark_peer)
    void onMarkPeerClick(Button view) {
        markPeer();
    }

    /**
     * Chat opens only when both name and id came back from the server.
     */
    @OnClick(R.id.btn_contact)
    void onContackClick(Button view) {
        if (mUserInfo.name != null && mUserInfo.id != null) {
            ContactUtils.goToChat(UserProfileDetailActivity.this, mUserInfo.id);
        }
    }

    @OnClick(R.id.ll_battle_team)
    void onBattleTeamClick() {
        BattleTeamActivity.startActivity(this, mUserId);
    }


    /**
     * Entry point for in-app navigation: the id goes into the intent extras under PARAM_USERID.
     * Deep links instead carry it as the user_id query parameter.
     */
    public static void goToUserProfileDetailActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_USERID, id);
        Intent intent = new Intent(context, UserProfileDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The layout must be set before ButterKnife.bind so the annotated fields resolve. Registration
     * happens before the load so vocation, avatar and extra-info events are received while the
     * request runs. mUserId is already filled by initIntentData at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_user_profile_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        loadUserDetail(mUserId);
    }

    /**
     * The deep link's user_id query parameter has priority. Only when it is absent or empty is the
     * id read from the given bundle under PARAM_USERID.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        if (data != null) {
            mUserId = data.getQueryParameter("user_id");
        }
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = savedInstanceState.getString(PARAM_USERID);
        }
    }

    /**
     * Canceling lets loadUserDetail's callback return early through its isCanceled check.
     * Unregistering pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserProfileCall != null) {
            mUserProfileCall.cancel();
        }
        if (mRemarkCall != null) {
            mRemarkCall.cancel();
        }
        if (mUserBlockCall != null) {
            mUserBlockCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Undoes goToPortraitActivity on return from the avatar screen: the blurred snapshot is hidden
     * and the avatar, made invisible for the transition, is shown again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (null != mBlurBackground) {
            mBlurBackground.setVisibility(View.GONE);
            mIvUserImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCreate and again on every VocationNotifyEvent. Each call replaces
     * mUserProfileCall and shows the progress bar, which the callback dismisses.
     */
    private void loadUserDetail(String userId) {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mUserProfileCall = service.getDetail(userId);
        mProgressBar.show();
        mUserProfileCall.enqueue(new LinkCallbackAdapter<Result<AgentInfoVo>>() {
            @Override
            public void onResponse(Result<AgentInfoVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // A canceled call returns before touching the progress bar or the views, which may
                // already be gone after onDestroy.
                if (mUserProfileCall.isCanceled()) {
                    return;
                }

                mProgressBar.dismiss();

                // dataCorrect is read only after super.onResponse has run. A failed request or a
                // null data payload both end in the no-data view, never in a partly filled
                // profile.
                if (dataCorrect && entity.data != null) {
                    mUserInfo = entity.data;
                    mRlContentView.setVisibility(View.VISIBLE);
                    mLlNoDataView.setVisibility(View.GONE);
                    mMarkInfo = entity.data.markInfo;
                    initView(mUserInfo);
                    ChatUiSdk.notifyChatActivityTopBarDataUpdated();
                } else {
                    mRlContentView.setVisibility(View.GONE);
                    mLlNoDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * mUserInfo must already be set, because setUserImg and the mark button text read it instead
     * of the argument. The store row is changed only when storeInfo is present; status -1 hides
     * it, and any other value shows it with a link to storeInfo.url.
     */
    private void initView(AgentInfoVo userInfo) {
        setUserImg(userInfo.avatar);
        // A non-blank remark replaces the real name. For example, remark " " trims to empty, so
        // the name is shown.
        mTvUserName.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.remark)) ?
                userInfo.name : userInfo.remark);
        if (userInfo.storeInfo != null) {
            if (userInfo.storeInfo.status == -1) {
                mLlAgentMobileStore.setVisibility(View.GONE);
            } else {
                mLlAgentMobileStore.setVisibility(View.VISIBLE);
                mLlAgentMobileStore.setOnClickListener((view) -> CommonWebviewActivity.startActivity(this, userInfo.storeInfo.url, UIUtil.getString(UserProfileDetailActivity.this, R.string.mobile_store_title)));
                mTvAgentMobileStore.setText(userInfo.storeInfo.text);
            }
        }
        // Type 1 selects the agent layout. Every other type value, including 0 or unknown ones,
        // gets the ordinary-user layout.
        if (userInfo.type == 1) {
            initAgentDetailView(userInfo);
        } else {
            initUserDetailView(userInfo);
        }
        // bottom
        if (userInfo.self) {
            // On one's own profile no block, mark or chat buttons are shown. For an agent, the
            // mark button is hidden while block and contact stay.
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
                // The label becomes mark detail once the viewer has already marked this user
                // (selfMarkStatus), and mark abnormal user otherwise.
                mBtnMarkPeer.setText((mUserInfo.markInfo != null && mUserInfo.markInfo
                        .selfMarkStatus ? R.string.mark_detail : R.string.mark_abnormal_user));
            }
            // The button always offers the opposite of the current block status. loadUserBlock
            // relies on this when it sends the negated value.
            mBtnBlock.setText(userInfo.blockStatus ? R.string.remove_block : R.string.block_user);
        }
    }

    /**
     * Hides the system-number line and the agent block, and shows the remark link. Its label is
     * set remark when no remark exists and edit remark otherwise.
     */
    private void initUserDetailView(AgentInfoVo userInfo) {
        mTvUserCode.setVisibility(View.GONE);
        mTvUserRemark.setVisibility(View.VISIBLE);
        mTvUserRemark.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.remark)) ? R.string.profile_set_remark :
                R.string.edit_remark);
        mLlUserDetail.setVisibility(View.VISIBLE);

        // firstChatTime must be a decimal long string when not blank, because Long.valueOf throws
        // NumberFormatException on anything else.
        mTvFirstChatTime.setText(StringUtil.isBlanks(userInfo.firstChatTime) ?
                getString(R.string.profile_default_text)
                : DateUtil.getDateString(Long.valueOf(userInfo.firstChatTime).longValue()));
        mTvAddInfo.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.addInfo)) ?
                getString(R.string.profile_default_text) : StringUtil.trim(userInfo.addInfo));

        mLlAgentDetail.setVisibility(View.GONE);
    }

    /**
     * Fills the agent block. Each empty contact field falls back to the workmate default text, and
     * the call and SMS icons are hidden on one's own profile.
     */
    private void initAgentDetailView(AgentInfoVo userInfo) {
        mTvUserCode.setVisibility(View.VISIBLE);
        mTvUserCode.setText("系统号：" + userInfo.usercode);
        mTvUserRemark.setVisibility(View.GONE);
        mLlUserDetail.setVisibility(View.GONE);
        mLlAgentDetail.setVisibility(View.VISIBLE);

        mTvAgentOrg.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.orgName)) ?
                getString(R.string.profile_workmate_default)
                : StringUtil.trim(userInfo.orgName));
        // The level is appended with no separator. For example, position "Manager" with level "A"
        // shows "ManagerA", and an empty level leaves just "Manager".
        mTvAgentTitle.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.positionName)) ?
                getString(R.string.profile_workmate_default)
                : userInfo.positionName + (StringUtil.isEmpty(StringUtil.trim(userInfo.level)) ? "" : userInfo.level));
        mTvAgentMobile.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.mobile)) ?
                getString(R.string.profile_workmate_default)
                : userInfo.mobile);
        mIvMobile.setVisibility(userInfo.self ? View.INVISIBLE : View.VISIBLE);
        mIvSms.setVisibility(userInfo.self ? View.INVISIBLE : View.VISIBLE);
        mTvAgentOfficePhone.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.compPhone)) ?
                getString(R.string.profile_workmate_default)
                : userInfo.compPhone);
        // The office-phone icon is also hidden when there is no office number, so
        // onOfficePhoneClick never dials an empty value.
        mIvOfficePhone.setVisibility(userInfo.self || StringUtil.isEmpty(StringUtil.trim(userInfo.compPhone)) ?
                View.INVISIBLE : View.VISIBLE);
        mTvAgentEmail.setText(StringUtil.isEmpty(StringUtil.trim(userInfo.email)) ?
                getString(R.string.profile_workmate_default)
                : userInfo.email);

        if (StringUtil.isEmpty(StringUtil.trim(userInfo.taskExp))) {
            mLlAgentTaskExp.setVisibility(View.GONE);
        } else {
            mLlAgentTaskExp.setVisibility(View.VISIBLE);
            mTvAgentTaskExp.setText(userInfo.taskExp);
        }
        if (StringUtil.isEmpty(StringUtil.trim(userInfo.taskLevelTitle))) {
            mLlAgentTaskTitle.setVisibility(View.GONE);
        } else {
            mLlAgentTaskTitle.setVisibility(View.VISIBLE);
            mTvAgentTaskTitle.setText(userInfo.taskLevelTitle);
        }
        if (StringUtil.isEmpty(StringUtil.trim(userInfo.taskHomepageUrl))) {
            mLlAgentTaskHomepage.setVisibility(View.GONE);
        } else {
            mLlAgentTaskHomepage.setVisibility(View.VISIBLE);
            mTvAgentTaskHomepage.setText(userInfo.name + "的个人主页");
        }

        // The battle-team row has three states from battleTeamStatus. Any value other than 0 or 1
        // hides the row.
        switch (userInfo.battleTeamStatus) {
            // Status 0: the text is shown in dark black with the label disabled.
            case 0:
                mLlBattleTeam.setVisibility(View.VISIBLE);
                mTvBattleTeam.setText(userInfo.battleTeamText);
                mTvBattleTeam.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                mTvBattleTeam.setEnabled(false);
                break;
            // Status 1: the text is shown in green with the label enabled. The row's click
            // listener opens BattleTeamActivity.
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

    /**
     * Chooses the placeholder and error drawable before loading. Any avatar that is blank after
     * trimming shows that drawable directly, without a network load.
     */
    private void setUserImg(String avatar) {
        // For one's own profile the error avatar is used. For an agent with a sex value, F and M
        // pick the female or male agent drawable. Any other sex value leaves the static
        // mDefaultAvator as it was.
        if (BaseSharedPreferences.getLoginResultInfo().id.equals(mUserId)) {
            //use own setting
            mDefaultAvator = ConstantUtil.ERROR_AVATOR;
        } else if (mUserInfo != null && !StringUtil.isEmpty(mUserInfo.sex) && mUserInfo.type == 1) {
            //use user setting
            switch (mUserInfo.sex) {
                case "F":
                    mDefaultAvator = R.drawable.icon_jingjiren_nv;
                    break;
                case "M":
                    mDefaultAvator = R.drawable.icon_jingjiren_nan;
                    break;
            }
        } else {
            //use default site setting;
            mDefaultAvator = R.drawable.img_avatar_new;
        }

        // A null avatar is checked separately before trimming, so the trim is only reached with a
        // real string.
        if (avatar == null || StringUtil.isEmpty(StringUtil.
                trim(avatar))) {
            mIvUserImg.setImageResource(mDefaultAvator);
        } else {
            ImageUtil.getInstance(MyApplication.getInstance()).load(avatar).placeholder(mDefaultAvator).error(mDefaultAvator).transform(new CropCircleTransformation()).centerInside().fit().into(mIvUserImg);
        }
    }

    /**
     * The blur view is made visible first so goToPortraitActivity can draw the blurred snapshot
     * into it.
     */
    public void showUserPicture(View view) {
        mBlurBackground.setVisibility(View.VISIBLE);
        goToPortraitActivity(mBlurBackground);
    }

    /**
     * Freezes the screen as a blurred backdrop, works out where the avatar sits, and launches the
     * avatar screen with that rectangle so the picture can grow from its current place.
     */
    private void goToPortraitActivity(View inflated) {
        mIvUserImg.setVisibility(View.INVISIBLE);
        ImageView blurView = (ImageView) inflated;
        // Blurring the whole root can exhaust memory. The error is only logged, so the avatar
        // screen still opens without the blurred backdrop.
        try {
            Blurry.with(this).capture(mRootView).into(blurView);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, Log.getStackTraceString(e));
        }
        // 起始时rect为mUserImg此时的坐标
        Rect rect = new Rect();
        mIvUserImg.getGlobalVisibleRect(rect);
        // 根布局在屏幕中的偏移
        if (mGlobalOffset == null) {
            mGlobalOffset = new Point();
            Rect mGlobalVisibleRect = new Rect();
            mRootView.getGlobalVisibleRect(mGlobalVisibleRect, mGlobalOffset);
        }
        // Converts the avatar rectangle from screen coordinates to root-view coordinates. For
        // example, an avatar at left 100, top 300 with a root offset of (0, 75) becomes left 100,
        // top 225.
        rect.offset(-mGlobalOffset.x, -mGlobalOffset.y);
        UserAvatorActivity.goToAvatorActivity(this,
                rect, mGlobalOffset, mUserInfo, mUserInfo.self);
        // Turns off the system's default window animation so only the transition the avatar screen
        // runs from the rectangle is seen.
        overridePendingTransition(0, 0);
    }

    /**
     * Opens a dialog prefilled with the current remark. The trimmed input is sent by setRemark
     * only when the positive button is pressed.
     */
    private void editRemark() {
        final View view_remark = View.inflate(this, R.layout.view_remark, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        et_remark.setText(mUserInfo.remark);
        // Puts the cursor after the prefilled text so typing appends to the remark.
        et_remark.setSelection(et_remark.getText().length());

        // Any non-null remark, even an empty one, gets the edit title. Only a null remark is
        // treated as adding a new one.
        String remarkTitle = getString(mUserInfo.remark != null ? R.string.edit_remark : R.string.add_remark);
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setSubTitle(remarkTitle)
                .setView(view_remark)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setRemark(mUserInfo.id, StringUtil.trim(et_remark.getText().toString()));
                    }
                })
                .show();

        // Asks for the keyboard to be visible with the dialog and toggles it, so the user can type
        // without tapping the field first.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Saves a remark for the given id. Local state changes only when the server reports success; a
     * failed request leaves the name and remark link unchanged.
     */
    public void setRemark(final String ucid, final String remark) {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mRemarkCall = service.setUserRemark(ucid, remark);
        mRemarkCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // On success the remark is pushed to every consumer: a RemarkEvent, the in-memory
                // profile and both labels, the IM proxy cache, and chat-UI and user-update events.
                if (dataCorrect) {
                    EventBus.getDefault().post(new RemarkEvent(remark));
                    // An empty remark clears the nickname. The name label then falls back to the
                    // real name and the link reads set remark again.
                    mUserInfo.remark = remark.trim();
                    mTvUserName.setText(StringUtil.isEmpty(StringUtil.
                            trim(mUserInfo.remark)) ? mUserInfo.name : mUserInfo.remark);
                    mTvUserRemark.setText(StringUtil.isNotEmpty(StringUtil.
                            trim(mUserInfo.remark)) ? R.string.edit_remark : R.string.profile_set_remark);
                    IMProxy.updateUserRemark(mUserInfo.id, remark);
                    EventBus.getDefault().post(new ChatUiEvent(ChatUiEvent.TYPE_UPDATE_REMARK, mUserInfo));
                    EventBus.getDefault().post(new UpdateUserEvent());
                }
            }
        });
    }

    //加入黑名单
    private void showBlockDialog() {
        // The confirmation text is chosen from the current status. A blocked user gets the unblock
        // prompt, and any other user gets the block prompt.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        String promptBlock = "屏蔽后将不会再收到此人消息";
        String promptRemove = "解除后可以进行聊天,屏蔽期间的消息无法恢复";
        dialog.setMessage(mUserInfo.blockStatus ? promptRemove : promptBlock)
                .setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The request is started before the dialog closes. Its result arrives
                        // later in loadUserBlock's callback.
                        loadUserBlock();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the negation of the current block status, so the same button toggles blocking on and
     * off.
     */
    private void loadUserBlock() {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mUserBlockCall = service.setBlock(mUserInfo.id, !mUserInfo.blockStatus);
        mProgressBar.show();
        mUserBlockCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {

            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                // The progress bar is dismissed first, so it closes even when the result carries
                // no data.
                mProgressBar.dismiss();
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null) {
                    if (entity.data.success) {
                        EventBus.getDefault().post(new BlockedNofityEvent());
                        String mSuccessMsg;
                        // The success message is chosen before the flag is flipped. An already
                        // blocked user therefore gets the unblock-success text.
                        if (mUserInfo.blockStatus) {
                            mSuccessMsg = "解除屏蔽成功";
                        } else {
                            mSuccessMsg = "屏蔽成功";
                        }
                        // The local flag is flipped only after the server reports success. A
                        // failure shows the server's message and keeps the button label.
                        mUserInfo.blockStatus = !mUserInfo.blockStatus;
                        mBtnBlock.setText(mUserInfo.blockStatus ? R.string.remove_block : R.string.block_user);

                        ToastUtil.toast(mSuccessMsg);

                        EventBus.getDefault().post(new ChatUiEvent(ChatUiEvent.TYPE_UPDATE_TOPBAR));
                    } else {
                        ToastUtil.toast(entity.data.message);
                    }
                }
            }
        });
    }

    /**
     * Opens the mark flow according to the profile's vocationType.
     */
    public void markPeer() {
        // Types 1 and 2 open the abnormal-user marking screen with the display mobile and the
        // current mark name. Type 3 opens the mark detail screen. Any other value does nothing.
        switch (mUserInfo.vocationType) {
            case 1:
            case 2:
                MarkUserTypeActivity.startActivity(this, MarkUserTypeActivity.ABNORMAL_TYPE,
                        mUserId,
                        mUserInfo.displayMobile,
                        mMarkInfo == null ? "" : mMarkInfo.name);
                break;
            case 3:
                UserMarkDetailActivity.startActivity(this, mUserInfo.id);
                break;
        }

    }

    /**
     * Runs on the main thread because it touches views. It stores the new avatar URI and reruns
     * setUserImg, which also recomputes the default drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAvator(final AvatorEvent event) {
        mUserInfo.avatar = event.uri;
        setUserImg(mUserInfo.avatar);
    }

    /**
     * Applies extra info edited elsewhere. The shown text is trimmed, and blank text falls back to
     * the default placeholder, as in initUserDetailView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddInfo(final AddinfoEvent event) {

        if (event != null) {
            mUserInfo.addInfo = event.content;
            mTvAddInfo.setText(StringUtil.isEmpty(StringUtil.
                    trim(mUserInfo.addInfo)) ? getString(R.string.profile_default_text) : StringUtil.trim
                    (mUserInfo.addInfo));
        }
    }

    /**
     * A vocation change can alter mark and type data, so the whole profile is fetched again
     * instead of being patched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVocation(VocationNotifyEvent event) {
        loadUserDetail(mUserId);
    }

}
