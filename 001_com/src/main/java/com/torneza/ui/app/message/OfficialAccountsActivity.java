/*
 * Shows the profile of one official account, looked up by the id that goOfficialAccountProfile
 * puts in the intent extras. onCreate looks up the views first, then starts an asynchronous
 * UserApi request. A response carrying data is stored in info and written into the text views and
 * the round avatar. Tapping the avatar hides it, blurs the root layout into an overlay image, and
 * opens UserAvatorActivity with the avatar's rectangle relative to the root layout and the loaded
 * profile. onPostResume puts the overlay and icon back when the screen returns.
 */
package com.torneza.ui.app.message;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.ImMsgAccountVo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Response;

public class OfficialAccountsActivity extends BaseActivity {
    private MyTextView tvIntroduce;
    private MyTextView tvResponsibility;
    private ImageView ivAgentIcon;
    private MyTextView userName;
    /**
     * Set by loadDetail so the pending profile request is held by the activity.
     */
    LinkCall<Result<ImMsgAccountVo>> mAccountProfileCall;
    String mAccountID;
    private RelativeLayout mRootView;
    private  ImageView mBlurBackground;
    private ImMsgAccountVo info;
    /**
     * Screen position of the root layout's top-left corner. It is null until the first avatar tap
     * computes it, and later taps reuse it.
     */
    private Point  globalOffset = null;

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // Reads the id stored under "id" by goOfficialAccountProfile; loadDetail later requests
        // the profile with this value.
        mAccountID = extras.getString("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_accounts);
        initView();
        // initView must come first, because the response callback writes into the views it looks
        // up.
        loadDetail(mAccountID);
        mTintManager.setStatusBarTintResource(R.color.bg_title);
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
    }

    private void loadDetail(String accountID) {
        UserApi service  = ServiceGenerator.createService(UserApi.class);
        mAccountProfileCall = service.getAccountProfile(String.valueOf(accountID));
        this.mProgressBar.show();
        mAccountProfileCall.enqueue(new LinkCallbackAdapter<Result<ImMsgAccountVo>>() {
            @Override
            public void onResponse(Result<ImMsgAccountVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // The progress bar shown before enqueue is dismissed for every response;
                // dataCorrect is read after the adapter's own onResponse has run and gates the
                // rest.
                OfficialAccountsActivity.this.mProgressBar.dismiss();
                if (dataCorrect) {
                    if (entity.data != null) {
                        // Kept for the avatar tap, which passes it to UserAvatorActivity; it stays
                        // null until a response with data arrives.
                        info = entity.data;
                        notifyView(entity.data);
                    } else {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    }
                }
            }
        });
    }

    private void notifyView(ImMsgAccountVo bean) {

        tvIntroduce.setText(Tools.getProfileDefaultString(Tools.trim(bean.addInfo)));
        tvResponsibility.setText(Tools.getProfileDefaultString(Tools.trim(bean.orgName)));
        userName.setText(Tools.getProfileDefaultString(Tools.trim(bean.name)));
        // A null or whitespace-only avatar URL skips the loader and sets the default avatar
        // directly; otherwise the same drawable serves as placeholder and error image while the
        // picture is cropped to a circle.
        if (bean.avatar != null && !bean.avatar.trim().isEmpty()) {
            CydetecImageLoader.getInstance(MyApplication.getInstance()).load(bean.avatar)
                    .placeholder(R.drawable.img_avatar_new).error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation()).centerInside().fit().into(ivAgentIcon);
        } else {
            ivAgentIcon.setImageDrawable(ivAgentIcon.getContext().getResources().getDrawable(R.drawable.img_avatar_new));
        }
    }

    /**
     * Entry point for other screens; it packs the id under the key that initIntentData reads.
     */
    public static void goOfficialAccountProfile(BaseActivity context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        context.goToOthers(OfficialAccountsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.iv_agent_icon:
                // The overlay is made visible before goToPortraitActivity blurs the root layout
                // into it.
                mBlurBackground.setVisibility(View.VISIBLE);
                goToPortraitActivity(mBlurBackground);
                break;
            default:
                break;
        }
    }
    /**
     * Hides the icon, blurs the root layout into the overlay, converts the icon's on-screen
     * rectangle to root-relative coordinates, and opens the avatar screen.
     */
    private void goToPortraitActivity(View inflated){
        ivAgentIcon.setVisibility(View.INVISIBLE);
        // 将根布局模糊后作为背景
        Blurry.with(this).capture(mRootView)
                .into((ImageView) inflated);

        // 得到ivAgentIcon的开始位置
        final Rect startBounds = new Rect();
        ivAgentIcon.getGlobalVisibleRect(startBounds);
        if (globalOffset == null) {
            globalOffset = new Point();
            final Rect rootRect = new Rect();
            mRootView.getGlobalVisibleRect(rootRect, globalOffset);
        }
        // Example: an icon at global (100, 300) with the root at global (0, 75) gives start bounds
        // that begin at (100, 225) relative to the root.
        startBounds.offset(-globalOffset.x, -globalOffset.y);

        UserAvatorActivity.goToAvatorActivity( this, startBounds, globalOffset, info, false);
        // Zero animation ids suppress the window transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Returning to this screen hides the overlay and shows the icon again, undoing what the
        // avatar tap changed.
        if (mBlurBackground != null) {
            mBlurBackground.setVisibility(View.GONE);
            ivAgentIcon.setVisibility(View.VISIBLE);
        }
    }
}
