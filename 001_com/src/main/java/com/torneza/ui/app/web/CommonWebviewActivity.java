/*
 * Shows a web page with a native title bar and a row of native right-hand buttons. The static
 * start helpers pack the URL, title, optional POST parameters and optional share entity into the
 * Intent, and initUrl, initPostParams and setContentView read them back out. initUrl also rewrites
 * custom-scheme links into loadable URLs. When a share entity is present, initUrl prepares the
 * feedback request that requestShareFeedback sends later. Bridge callbacks for the title and the
 * right buttons rebuild the native views in place.
 */
package com.torneza.ui.app.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.domain.FeedbackUseCase;
import com.torneza.Service.domain.UseCase;
import com.torneza.Service.rxcompat.SimpleObserver;
import com.torneza.im.R;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.request.FeedBackRequest;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseWebViewActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.UrlSchemeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonWebviewActivity extends BaseWebViewActivity {
    private static final String TAG = CommonWebviewActivity.class.getSimpleName();
    public static final String KEY_URL = "com.torneza.ui.app.KEY_URL";
    public static final String KEY_CONV_ID = "com.torneza.ui.app.KEY_CONV_ID";
    public static final String KEY_TITLE = "com.torneza.ui.app.KEY_TITLE";
    /**
     * The key is private, so only the startActivity overload that takes postParams can supply this
     * extra.
     */
    private static final String KEY_POST_PARAMS = "com.torneza.ui.app.KEY_POST_PARAMS";
    private static final String SHARE_ENTITY = "SHARE_ENTITY";

    private TextView vTitle;
    private LinearLayout vRightContainer;
    /**
     * Built in initUrl only when the share entity extra is present and the URL is non-empty;
     * otherwise it stays null and requestShareFeedback sends nothing.
     */
    private FeedBackRequest feedBackRequest;
    /**
     * Its subscription is released in onDestroy.
     */
    private UseCase<FeedBackRequest, Result> feedBackUseCase = FeedbackUseCase.createdUseCase();

    public static void startActivityWithEye(Context context, PublicEyeEntity eye) {
        // The URL comes from the entity's extend map and the title is empty, so setContentView
        // hides the title until the page reports one. The entity travels along so initUrl can
        // build the feedback request.
        Intent intent = new Intent(context, CommonWebviewActivity.class).putExtra(KEY_URL, eye.getFromUserId().getExtendMap().url).putExtra(KEY_TITLE, "").putExtra(SHARE_ENTITY, eye);
        context.startActivity(intent);
    }


    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebviewActivity.class).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url, String title, ArrayList<MyNameValuePair> postParams) {
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable under the private key, and initPostParams reads it
        // back from the same extras.
        bundle.putSerializable(KEY_POST_PARAMS, postParams);
        Intent intent = new Intent(context, CommonWebviewActivity.class).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title).putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_function_introduce_version);
        vTitle = (TextView) findViewById(R.id.tv_title);
        vRightContainer = (LinearLayout) findViewByIdExt(R.id.ll_right_container);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title hides the view instead of showing a blank bar;
        // setPageTitleInNative applies the same rule later.
        if (TextUtils.isEmpty(title)) {
            vTitle.setVisibility(View.GONE);
        } else {
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(title);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // None of the start helpers here set this extra, so it only arrives from other callers'
        // Intents; when it is present the conversation id is passed to clearUnread.
        String imConvId = getIntent().getStringExtra(KEY_CONV_ID);
        if (imConvId != null) {
            MyProviderHelp.clearUnread(imConvId);
        }
    }

    @Override
    protected String initUrl() {
        // Intent data takes priority over the KEY_URL extra, so the activity can also be opened
        // directly from a link.
        Uri uri = getIntent().getData();
        String mUrl;
        if (uri != null) {
            mUrl = uri.toString();
        } else {
            mUrl = getIntent().getStringExtra(KEY_URL);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("chatlink://")) {
                mUrl = mUrl.replace("chatlink://", "");
                if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
                    mUrl = "http://" + mUrl;
                }
            } else if (mUrl.startsWith("lianjialink://web/compaign")) {
                // For a web/compaign link, the page to load is the value of the link's
                // htmlurlstring parameter.
                mUrl = (String) UrlSchemeUtils.URLRequest(mUrl).get("htmlurlstring");
            }

            // The request uses the final, rewritten URL and the current time in milliseconds as a
            // string, which is why it is built here rather than at launch.
            Serializable entity = getIntent().getSerializableExtra(SHARE_ENTITY);
            if (entity != null) {
                PublicEyeEntity eyeEntity = (PublicEyeEntity) entity;
                feedBackRequest = new FeedBackRequest(3, String.valueOf(System.currentTimeMillis()), eyeEntity.getFromUserId().bizType, mUrl);
            }
        }

        return mUrl;
    }

    @Override
    protected void setPageTitleInNative(String title) {
        if (TextUtils.isEmpty(title)) {
            vTitle.setVisibility(View.GONE);
        } else {
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(title);
        }
    }

    @Override
    protected void setRightButtonInNative(List<String> params) {
        // Old buttons are removed first, so repeated bridge calls replace the row instead of
        // appending to it.
        vRightContainer.removeAllViews();
        for (String str : params) {
            RightButtonBean data = new RightButtonBean();
            // Each known keyword maps to a label and an in-app link. Any other keyword leaves both
            // unset, which gives a button with no text and no click listener.
            switch (str) {
                case "share":
                    data.name = "分享";
                    data.clickUrl = "lianjialink://web/shared";
                    break;
                case "cancel":
                    data.name = "关闭";
                    data.clickUrl = "lianjialink://web/close";
                    break;
                case "chat":
                    data.name = "聊天";
                    data.clickUrl = "lianjialink://home/index";
                    break;
            }

            View rightButton = createRightButton(data);
            vRightContainer.addView(rightButton);
        }
    }

    @Override
    protected void setRightButton2InNative(List<RightButtonBean> list) {
        vRightContainer.removeAllViews();
        for (RightButtonBean data : list) {
            View rightButton = createRightButton(data);
            vRightContainer.addView(rightButton);
        }
    }

    /**
     * Builds a single-line white text button that fills the bar height and ellipsizes long labels.
     * A click hands its link and the current share data to UrlSchemeUtils. A button with an empty
     * link is shown but not clickable.
     */
    private View createRightButton(final RightButtonBean bean) {

        MyTextView view = new MyTextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        int padding = getResources().getDimensionPixelSize(R.dimen.material_8dp);
        view.setPadding(padding, padding, padding, padding);
        float textSize = getResources().getDimensionPixelSize(R.dimen.textsize_16);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(bean.name);
        if (!TextUtils.isEmpty(bean.clickUrl)) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UrlSchemeUtils.goToTagetActivity(CommonWebviewActivity.this, bean.clickUrl, getShareData());
                }
            });
        }
        return view;
    }

    /**
     * Sends the request prepared in initUrl; without a share entity nothing is sent.
     */
    public void requestShareFeedback() {
        if (feedBackRequest != null) {
            feedBackUseCase.subscribe(feedBackRequest, new SimpleObserver());
        }
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        @SuppressWarnings("unchecked")
        ArrayList<MyNameValuePair> list = getIntent().getExtras() != null ? (ArrayList<MyNameValuePair>) getIntent().getExtras().getSerializable(KEY_POST_PARAMS) : null;
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the page.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the feedback use case's subscription when the screen is destroyed.
        feedBackUseCase.unsubscribe();
    }

}
