/*
 * Shows the profile of one official account, identified by the id passed through startActivity,
 * and lets the user fold (hide) or unfold it. onCreate binds the views, then loadDetail fetches
 * the profile and notifyView fills in the name, introduction, organisation, avatar and, for
 * foldable accounts, the fold switch. Tapping the avatar blurs the screen and opens
 * UserAvatorActivity with the avatar's bounds relative to the root view, and onPostResume undoes
 * the blur on return. Flipping the switch sends a hide or show request; on success it reloads the
 * account config into shared preferences and tells ChatUiSdk it changed.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.message.model.ImMsgAccountVo;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.self.UserAvatorActivity;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.bean.BaseResultInfo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Response;

public class OfficialAccountsActivity extends BaseOldActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Last profile loaded by loadDetail, null until that request succeeds with data; it is handed
     * to UserAvatorActivity on an avatar tap.
     */
    private ImMsgAccountVo info;
    /**
     * Account id read from the launch bundle under "id", used for the profile, hide and show
     * requests.
     */
    String mAccountID;
    private RelativeLayout mRootView;
    private ImageView mBlurBackground;
    /**
     * Root view's top-left in window coordinates, computed on the first avatar tap and reused
     * after that.
     */
    private Point globalOffset = null;
    private ImageView ivAgentIcon;
    private MyTextView userName;
    private MyTextView tvIntroduce;
    private MyTextView tvResponsibility;
    private CheckBox mHideOfficialSwitch;
    /**
     * Each call field holds the latest request of its kind; a new request replaces the stored
     * reference.
     */
    HttpCall<Result<BaseResultInfo>> mHideAccountCall;
    HttpCall<Result<BaseResultInfo>> mShowAccountCall;
    private  HttpCall<Result<OfficialAccountConfigVo>> mOfficalMsgConfigCall;
    HttpCall<Result<ImMsgAccountVo>> mAccountProfileCall;
    private LinearLayout mFoldLayout;
    private MyTextView mHideAccountPromptTV;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id goes under the key "id", the same key initIntentData reads, so the two must change
     * together.
     */
    public static void startActivity(Context context, String accountId) {
        Bundle args = new Bundle();
        args.putString("id",accountId);
        IntentUtils.goToActivity(context, OfficialAccountsActivity.class,args);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mAccountID = bundle.getString("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before loadDetail because its callback writes into them.
        setContentView(R.layout.activity_official_accounts);
        initView();
        loadDetail(mAccountID);
    }

    private void initView() {
        ivAgentIcon = (ImageView) findViewById(R.id.iv_agent_icon);
        userName = (MyTextView) findViewById(R.id.user_name);
        tvIntroduce = (MyTextView) findViewById(R.id.tv_introduce);
        tvResponsibility = (MyTextView) findViewById(R.id.tv_responsibility);

        findViewById(R.id.btn_back).setOnClickListener(this);
        ivAgentIcon.setOnClickListener(this);

        mRootView = (RelativeLayout) findViewById(R.id.rootview);
        mBlurBackground = (ImageView) findViewById(R.id.blur_background);

        mHideOfficialSwitch = (CheckBox)findViewById(R.id.cb_hide_offical_account);
        mHideOfficialSwitch.setOnCheckedChangeListener(this);
        mFoldLayout = (LinearLayout)findViewById(R.id.ll_fold_layout);
        mHideAccountPromptTV = (MyTextView)findViewById(R.id.tv_hide_account_prompt);
    }

    /**
     * Shows a progress bar while requesting the profile for id. On success with data it stores the
     * result in info and renders it; on success without data it shows a no-data toast. dataCorrect
     * belongs to LinkCallbackAdapter and is read only after super.onResponse has run.
     */
    private void loadDetail(String id) {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mAccountProfileCall = service.getAccountProfile(String.valueOf(id));
        MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mAccountProfileCall.enqueue(new LinkCallbackAdapter<Result<ImMsgAccountVo>>() {
            @Override
            public void onResponse(Result<ImMsgAccountVo> entity, Response<?> response, Throwable t) {
                super.onResponse(entity, response, t);
                // A response arriving after the activity is destroyed is dropped before any view
                // or dialog is touched.
                if (isDestroyed()) {
                    return;
                }
                progressBar.dismiss();
                if (dataCorrect) {
                    if (entity.data != null) {
                        info = entity.data;
                        notifyView(entity.data);
                    } else {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    }
                }
            }
        });
    }

    /**
     * Null or empty input gives the shared default profile text, and any other string is returned
     * as is, e.g. "" becomes the default while "HR" stays "HR".
     */
    public static String getProfileDefaultString(String str) {
        return TextUtils.isEmpty(str) ? UIUtils.getString(R.string.profile_default_text) : str;
    }

    private void notifyView(ImMsgAccountVo info) {
        // The fold section shows only for foldable accounts; otherwise it is hidden and the switch
        // keeps its current state.
        if (info.foldable) {
            mFoldLayout.setVisibility(View.VISIBLE);
            // The change listener is already attached in initView, so if isFold differs from the
            // current state this call runs onCheckedChanged and sends the matching hide or show
            // request.
            mHideOfficialSwitch.setChecked(info.isFold);
            // Type 1 picks the subscription label and every other type picks the system label; the
            // label is inserted into the HTML notice text.
            String officialNoticeRole = info.type == 1 ?
                    UIUtil.getString(this, R.string.official_account_subscribe) : UIUtil.getString(this, R.string.official_account_system);
            mHideAccountPromptTV.setText(StringUtil.getFromHtmlString(UIUtil.getString(this, R.string.hide_official_account_notice), officialNoticeRole).toString());
        } else {
            mFoldLayout.setVisibility(View.GONE);
        }
        // Each text goes through StringUtil.trim before the empty check and falls back to the
        // default text when empty.
        tvIntroduce.setText(getProfileDefaultString(StringUtil.trim(info.addInfo)));
        tvResponsibility.setText(getProfileDefaultString(StringUtil.trim(info.orgName)));
        userName.setText(getProfileDefaultString(StringUtil.trim(info.name)));

        // A null or blank avatar URL uses the bundled default drawable. Otherwise the image is
        // loaded, cropped to a circle and fitted, with the same drawable as placeholder and on
        // error.
        if (info.avatar == null || info.avatar.trim().isEmpty()) {
            ivAgentIcon.setImageDrawable(ivAgentIcon.getContext().getResources().getDrawable(R.drawable.img_avatar_new));
        } else {
            ImageUtil.getInstance(MyApplication.getInstance())
                    .load(info.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerInside()
                    .fit()
                    .into(ivAgentIcon);
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_agent_icon:
                // The blur view is made visible before goToPortraitActivity draws the blurred
                // capture into it.
                mBlurBackground.setVisibility(View.VISIBLE);
                goToPortraitActivity(mBlurBackground);
                break;
        }
    }

    /**
     * Order matters: the avatar is hidden before the root is captured, so the blurred image lacks
     * it, and then the avatar's window rect is converted to root-relative coordinates. For
     * example, an avatar at window (100, 300) with the root at (0, 75) gives start bounds at (100,
     * 225). Both the bounds and the root offset go to UserAvatorActivity.
     */
    private void goToPortraitActivity(View view) {
        // 隐藏头像
        ivAgentIcon.setVisibility(View.INVISIBLE);
        // 模糊主界面
        Blurry.with(this).capture(mRootView).into((ImageView) view);
        // 获取头像在全局窗口中的位置
        Rect startBounds = new Rect();
        ivAgentIcon.getGlobalVisibleRect(startBounds);
        // The offset is measured only once, so a later move of the root view is not picked up.
        if (globalOffset == null) {
            globalOffset = new Point();
            Rect offset = new Rect();
            mRootView.getGlobalVisibleRect(offset, globalOffset);
        }
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        UserAvatorActivity.goToAvatorActivity(this, startBounds, globalOffset, info, false);
        // 移除Activity间过渡效果
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // When this screen returns to the front, this undoes goToPortraitActivity by hiding the
        // blur and showing the avatar again.
        if (mBlurBackground != null) {
            mBlurBackground.setVisibility(View.GONE);
            ivAgentIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the switch itself rather than isChecked; both refer to the same box, since only this
     * checkbox gets this listener. Checked sends the hide request and unchecked sends the show
     * request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
        ImApi service = ServiceGenerator.createService(ImApi.class);
        if (mHideOfficialSwitch.isChecked()) {
            mHideAccountCall = service.setOfficalAccountHide(mAccountID);
            mHideAccountCall.enqueue(new LinkCallbackAdapter<Result<BaseResultInfo>>() {

                @Override
                public void onResponse(Result<BaseResultInfo> entity, Response<?> response, Throwable t) {
                    super.onResponse(entity, response, t);
                    // The account config is fetched again only after the server accepts the
                    // change, so the stored config reflects it.
                    if (dataCorrect) {
                        ImApi userApi = ServiceGenerator.createService(ImApi.class);
                        mOfficalMsgConfigCall = userApi.getAccountConfig();
                        mOfficalMsgConfigCall.enqueue(new LinkCallbackAdapter<Result<OfficialAccountConfigVo>>(){

                            @Override
                            public void onResponse(Result<OfficialAccountConfigVo> entity, Response<?> response, Throwable t) {
                                super.onResponse(entity, response, t);
                                if (dataCorrect) {
                                    if (entity.data != null) {
                                        // The new config is saved to shared preferences before
                                        // ChatUiSdk is notified; a null payload leaves both
                                        // untouched.
                                        BaseSharedPreferences.setOfficialAccountConfig(entity.data);
                                        ChatUiSdk.notifyOfficialAccountConfigUpdated();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // The show branch mirrors the hide branch, with the same config refresh on success.
            mShowAccountCall = service.setOfficalAccountShow(mAccountID);
            mShowAccountCall.enqueue(new LinkCallbackAdapter<Result<BaseResultInfo>>() {

                @Override
                public void onResponse(Result<BaseResultInfo> entity, Response<?> response, Throwable t) {
                    super.onResponse(entity, response, t);
                    if (dataCorrect) {
                        ImApi userApi = ServiceGenerator.createService(ImApi.class);
                        mOfficalMsgConfigCall = userApi.getAccountConfig();
                        mOfficalMsgConfigCall.enqueue(new LinkCallbackAdapter<Result<OfficialAccountConfigVo>>(){

                            @Override
                            public void onResponse(Result<OfficialAccountConfigVo> entity, Response<?> response, Throwable t) {
                                super.onResponse(entity, response, t);
                                if (dataCorrect) {
                                    if (entity.data != null) {
                                        BaseSharedPreferences.setOfficialAccountConfig(entity.data);
                                        ChatUiSdk.notifyOfficialAccountConfigUpdated();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
