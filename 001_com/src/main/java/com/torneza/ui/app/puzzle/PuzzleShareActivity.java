/*
 * Lets the user share one finished image, whose path arrives as the "data" string extra, to WeChat
 * friends or moments, QQ, Qzone, Weibo, or a chat chosen in ChooseChatUserActivity, or start
 * another puzzle. Every entry shares one click handler that switches on the view id; the title
 * bar's right button returns to MainActivity instead.
 */
package com.torneza.ui.app.puzzle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.base.link.ShareWeiboHandlerActivity;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.util.DialogUtils;
import com.torneza.util.QQShareUtils;
import com.torneza.util.ShareUtil;
import com.cydetec.nuwa.Hack;

/**
 * @Package: com.torneza.ui.app.puzzle
 * @Description [图片分享页]
 */

public class PuzzleShareActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.wechat)
    TextView mShareWechat;

    @Bind(R.id.wechat_circle)
    TextView mShareCircle;

    @Bind(R.id.qq)
    TextView mShareQQ;

    @Bind(R.id.qzone)
    TextView mShareQzone;

    @Bind(R.id.weibo)
    TextView mShareWeibo;

    @Bind(R.id.link)
    TextView mShareLink;

    @Bind(R.id.btn_add_continue)
    TextView mBtnAddContinue;

    @Bind(R.id.title_bar)
    LinkTitleBar mLinkTitleBar;

    /**
     * Path of the image to share, read once in onCreate; an empty or missing value makes every
     * click in onClick do nothing.
     */
    private String mImagePath;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_share);
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra("data");
        // Binding comes after setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        mShareWechat.setOnClickListener(this);
        mShareCircle.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        mShareQzone.setOnClickListener(this);
        mShareWeibo.setOnClickListener(this);
        mShareLink.setOnClickListener(this);
        mBtnAddContinue.setOnClickListener(this);
        mLinkTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startActivity(PuzzleShareActivity.this, 0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // With no path there is nothing to share, so even the continue button is ignored.
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }
        String imagePath = mImagePath;
        switch (v.getId()) {
            case R.id.wechat:  //微信好友
                // The boolean picks the target: false for a friend chat, true for moments.
                ShareUtil.shareImgToWechat(imagePath, false);
                break;
            case R.id.wechat_circle: //朋友圈
                ShareUtil.shareImgToWechat(imagePath, true);
                break;
            case R.id.qq:  //qq
                QQShareUtils.shareToQQ(this, imagePath);
                break;
            case R.id.qzone: //qq空间
                QQShareUtils.shareToQzone(this, imagePath);
                break;
            case R.id.weibo: //新浪微博
                ShareWeiboHandlerActivity.share(this, imagePath);
                break;
            case R.id.link:  //尾巴链接
                Intent intent = new Intent(this, ChooseChatUserActivity.class);
                Bundle b = new Bundle();
                // The path travels inside a nested Bundle under "intentData", keyed "imagepath",
                // so the receiving activity must read it in that shape.
                b.putString("imagepath", imagePath);
                intent.putExtra("intentData", b);
                startActivity(intent);
                break;
            case R.id.btn_add_continue: //再来一发
                // Reopens the picture source dialog, the same one the intro page's button shows.
                DialogUtils.showGetPictureDialog(this);
                break;
        }
    }


}
