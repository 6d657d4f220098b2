/*
 * Offers a finished image at a local path for sharing through several share helpers or as a chat
 * message, plus an optional button to start another picture. Callers use startActivity, which puts
 * the path and the can-add flag into the intent. onCreate reads both, binds the views and sets
 * this activity as the click listener. onClick routes each button by id to its share call, and
 * does nothing when no path was given.
 */
package com.torneza.im.ui.puzzle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.util.DialogUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.share.ShareQQHandlerActivity;
import com.prinono.libbusiness.share.ShareWeiboHandlerActivity;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class PuzzleShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_add_continue)
    TextView mBtnAddContinue;
    @BindView(R.id.title_bar)
    LinkTitleBar mLinkTitleBar;
    /**
     * Image path from the data extra; every button's action needs it to be non-empty.
     */
    private String mImagePath;
    /**
     * From the action extra, defaulting to true; decides whether the add-continue button is shown
     * and clickable.
     */
    private boolean mCanAdd;

    @BindView(R.id.wechat)
    TextView mShareWechat;
    @BindView(R.id.wechat_circle)
    TextView mShareCircle;
    @BindView(R.id.qq)
    TextView mShareQQ;
    @BindView(R.id.qzone)
    TextView mShareQzone;
    @BindView(R.id.weibo)
    TextView mShareWeibo;
    @BindView(R.id.link)
    TextView mShareLink;

    /**
     * Shortcut that always shows the add-continue button.
     */
    public static void startActivity(Context context, String path) {
        startActivity(context, path, true);
    }

    public static void startActivity(Context context, String path, boolean canAdd) {
        Intent intent = new Intent(context, PuzzleShareActivity.class);
        intent.putExtra("data", path);
        intent.putExtra("action", canAdd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_share);
        mImagePath = getIntent().getStringExtra("data");
        mCanAdd = getIntent().getBooleanExtra("action", true);
        // Runs after setContentView because binding looks the fields up in the inflated layout.
        ButterKnife.bind(this);

        mShareWechat.setOnClickListener(this);
        mShareCircle.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        mShareQzone.setOnClickListener(this);
        mShareWeibo.setOnClickListener(this);
        mShareLink.setOnClickListener(this);
        // The listener is set only when the button is visible, so a hidden button never opens the
        // picture dialog.
        if (mCanAdd) {
            mBtnAddContinue.setVisibility(View.VISIBLE);
            mBtnAddContinue.setOnClickListener(this);
        } else {
            mBtnAddContinue.setVisibility(View.GONE);
        }

        // The right title action opens the main screen with argument 0 instead of just finishing.
        mLinkTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            AnalyticsEventsBridge.onViewClick(v);
                MainActivity.startActivity(PuzzleShareActivity.this, 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
	    AnalyticsEventsBridge.onViewClick(v);
        // This check comes before the switch, so even add-continue is ignored when the path is
        // empty.
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }
        String path = mImagePath;
        switch (v.getId()) {
            case R.id.btn_add_continue:
                DialogUtils.showGetPictureDialog(this);
                break;
            case R.id.wechat:
                WeiXinShareUtil.shareImgToWechat(this, path, false);
                break;
            case R.id.wechat_circle:
                WeiXinShareUtil.shareImgToWechat(this, path, true);
                break;
            case R.id.qq:
                ShareQQHandlerActivity.shareToQQ(this, path);
                break;
            case R.id.qzone:
                ShareQQHandlerActivity.shareToQzone(this, path);
                break;
            case R.id.weibo:
                ShareWeiboHandlerActivity.sharePicture(this, path);
                break;
            // Sends the path to the chat-user picker under the key imagepath, with message type
            // -2.
            case R.id.link: {
                Intent intent = new Intent(this, ChooseChatUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imagepath", path);
                bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, -2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }
}
