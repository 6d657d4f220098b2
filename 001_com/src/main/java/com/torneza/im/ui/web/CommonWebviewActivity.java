/*
 * Shows a web page inside a native screen with a title bar, back and close controls, and a row of
 * right-side buttons that the page can request. Callers launch it through the static starters,
 * which put a URL, a title and optionally a conversation id, POST parameters or a shared entity
 * into the intent. onCreate clears that conversation's unread count. initUrl turns the intent data
 * or URL extra into the address to load and uses its fullscreen query parameter to choose the
 * title bar. Button requests from the page rebuild vRightContainer, and each button passes its
 * clickUrl plus share data to UrlSchemeUtils when clicked. With a shared entity, initUrl prepares
 * a feedback request that is sent only when requestShareFeedback is called.
 */
package com.torneza.im.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.analytics.FeedbackUseCase;
import com.torneza.im.analytics.UseCase;
import com.torneza.im.base.BaseWebViewActivity;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.FeedBackRequest;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.MyNameValuePair;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonWebviewActivity extends BaseWebViewActivity {

    private static final String TAG = CommonWebviewActivity.class.getSimpleName();

    public static final String KEY_URL = "com.torneza.im.app.KEY_URL";
    public static final String KEY_TITLE = "com.torneza.im.app.KEY_TITLE";
    /**
     * Private, so only this class's starters refer to it; initPostParams reads it back.
     */
    private static final String KEY_POST_PARAMS = "com.torneza.im.app.KEY_POST_PARAMS";
    public static final String KEY_CONV_ID = "com.torneza.im.app.KEY_CONV_ID";
    private static final String SHARE_ENTITY = "SHARE_ENTITY";
    /**
     * Query parameter read in initUrl: the value "1" shows the transparent full-screen title bar,
     * and any other value or no value shows the black one.
     */
    private static final String URL_PARAM_FULLSCREEN = "fullscreen";

    private TextView vTitle;
    protected LinearLayout vRightContainer;
    private View mTitleBarBlack;
    private View mTitleBarTransparent;
    /**
     * Created in the constructor, used only by requestShareFeedback and unsubscribed in onDestroy.
     */
    private UseCase<FeedBackRequest, com.prinono.libbusiness.model.Result> feedBackUseCase;
    /**
     * Non-null only when the activity was started with SHARE_ENTITY and a non-empty URL; initUrl
     * builds it.
     */
    private FeedBackRequest feedBackRequest;
    /**
     * Keeps each Picasso Target referenced for the activity's lifetime, because Picasso holds
     * targets only weakly and an unreferenced one could be collected before its bitmap arrives.
     */
    private final List<Target> mIconTargets = new ArrayList<>();

    public static void startActivityWithEye(Context context,PublicEyeEntity entity){
        // The URL comes from the entity's extend map and the title is empty, so the title view
        // starts hidden; the entity itself is passed so initUrl can build a feedback request.
        context.startActivity(new Intent(context,CommonWebviewActivity.class)
                .putExtra(KEY_URL,entity.getFromUserId().getExtendMap().url)
                .putExtra(KEY_TITLE,"")
                .putExtra(SHARE_ENTITY,entity));
    }

    public static void startActivity(Context context, String url, String title) {
        context.startActivity(new Intent(context, CommonWebviewActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title));
    }

    public static void startActivity(Context context, String url, String title, long convId) {
        // convId is stored as a long extra, which onCreate reads back as an Object for IMProxy.
        Intent intent = new Intent(context, CommonWebviewActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_CONV_ID, convId);
        context.startActivity(intent);
    }

    /**
     * start with post
     *
     * @param context
     * @param url
     * @param title
     * @param postParams
     */
    public static void startActivity(Context context, String url, String title, ArrayList<MyNameValuePair> postParams) {
        // The list goes into a Bundle as a Serializable so that initPostParams can read it back
        // with getSerializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_POST_PARAMS, postParams);

        context.startActivity(new Intent(context, CommonWebviewActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
                .putExtras(bundle));
    }

    public CommonWebviewActivity() {
        feedBackUseCase = FeedbackUseCase.createdUseCase();
    }

    @Override
    protected void setContentView() {
        // The layout contains both title bars; initUrl later decides which one is visible.
        super.setContentView(R.layout.activity_function_introduce_version);

        vRightContainer = (LinearLayout) findViewByIdExt(R.id.ll_right_container);
        mTitleBarBlack = findViewById(R.id.ll_titlebar_black);
        mTitleBarTransparent = findViewById(R.id.ll_titlebar_transparent);

        vTitle = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title hides the view instead of showing blank text;
        // setPageTitleInNative follows the same rule for titles sent by the page.
        if (TextUtils.isEmpty(title)) {
            vTitle.setVisibility(View.GONE);
        } else {
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(title);
        }

        // Text and image variants of back and close are all wired because either title bar may be
        // showing; onClick maps each pair to the same action.
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取消透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the translucent status bar flag is cleared, and the statusbar
            // placeholder, if the layout has one, is collapsed to zero height.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusbar = findViewById(R.id.statusbar);
            if (statusbar != null) {
                statusbar.getLayoutParams().height = 0;
            }
        }

        // Resizes the window for the soft keyboard so that input fields in the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 清除未读数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // bundle.get is used because the id was stored as a long; it is null when the activity
            // was started without a conversation id.
            Object id = bundle.get(KEY_CONV_ID);
            if (id != null) {
                IMProxy.clearConvUnreadCount(id);
            }
        }
    }

    @Override
    protected String initUrl() {
        // 处理跳转URL
        String mUrl;
        // Intent data, when present, takes priority over KEY_URL.
        Uri uri = getIntent().getData();
        if (uri != null) {
            mUrl = uri.toString();
        } else {
            mUrl = getIntent().getStringExtra(KEY_URL);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // Query parameters are parsed from the URL as received, before any rewriting, so the
            // fullscreen flag and htmlurlstring come from the original string.
            Map<String, String> urlMap = UrlSchemeUtils.URLRequest(mUrl);
            if (mUrl.startsWith("chatlink://")) {
                mUrl = mUrl.replace("chatlink://", "");
                if (!mUrl.startsWith("http://")
                        && !mUrl.startsWith("https://")) {
                    mUrl = "http://" + mUrl;
                }
            } else if (mUrl.startsWith("lianjialink://web/compaign")) {
                // The whole URL is replaced by the htmlurlstring query value, which is null if
                // that parameter is absent.
                mUrl = urlMap.get("htmlurlstring");
            }

            //super eye share feedback
            Serializable serializable = getIntent().getSerializableExtra(SHARE_ENTITY);
            if (serializable != null){
                PublicEyeEntity entity = (PublicEyeEntity) serializable;
                // Uses the rewritten URL, so the feedback refers to the page that is actually
                // loaded.
                feedBackRequest = new FeedBackRequest(3,String.valueOf(System.currentTimeMillis()),
                        entity.getFromUserId().bizType,mUrl);
            }

            //全屏还是半屏
            boolean fullscreen = "1".equals(urlMap.get(URL_PARAM_FULLSCREEN));
            // Exactly one title bar is visible; with no URL this block is skipped and the layout's
            // default visibility stays.
            mTitleBarBlack.setVisibility(fullscreen? View.GONE:View.VISIBLE);
            mTitleBarTransparent.setVisibility(fullscreen? View.VISIBLE:View.GONE);
        }

        // Null or empty when the intent carried no URL.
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
        // Existing buttons are removed first, so each call replaces the whole row instead of
        // adding to it.
        vRightContainer.removeAllViews();
        for (String nameItem : params) {
            RightButtonBean rBtnBean = new RightButtonBean();
            // Each known name maps to a fixed label and action link; for an unknown name the bean
            // stays as newly constructed, and a button is still added for it.
            switch (nameItem) {
                case "share":
                    rBtnBean.name = "分享";
                    rBtnBean.clickUrl = "lianjialink://web/shared";
                    break;
                case "cancel":
                    rBtnBean.name = "关闭";
                    rBtnBean.clickUrl = "lianjialink://web/close";
                    break;
                case "chat":
                    rBtnBean.name = "聊天";
                    rBtnBean.clickUrl = "lianjialink://home/index";
                    break;
            }
            View rView = createRightButton(rBtnBean);
            vRightContainer.addView(rView);
        }
    }

    @Override
    protected void setRightButton2InNative(List<RightButtonBean> list) {
        // Same replace-the-row rule as setRightButtonInNative, but the page supplies the labels,
        // icons and links itself.
        vRightContainer.removeAllViews();
        for (RightButtonBean rBtnBean : list) {
            View rView = createRightButton(rBtnBean);
            vRightContainer.addView(rView);
        }
    }

    private MyTextView createRightButton(final RightButtonBean rBtnBean) {
        // Builds a single-line, centred, white text button that fills the row's height; text, top
        // icon and click action are each added only when the bean supplies them.
        final MyTextView rView = new MyTextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rView.setLayoutParams(lp);
        int padding = getResources().getDimensionPixelSize(R.dimen.material_8dp);
        rView.setPadding(padding, padding, padding, padding);
        getResources().getDimensionPixelSize(R.dimen.textsize_16);
        rView.setTextColor(Color.WHITE);
        rView.setGravity(Gravity.CENTER);
        rView.setSingleLine();
        rView.setEllipsize(TextUtils.TruncateAt.END);
        if (!TextUtils.isEmpty(rBtnBean.name)) {
            rView.setText(rBtnBean.name);
        }
        // The icon loads asynchronously and is drawn above the text when it arrives.
        setIcon(rView, rBtnBean.imageUrl);
        // Without a clickUrl the button only displays its content.
        if (!TextUtils.isEmpty(rBtnBean.clickUrl)) {
            rView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // getShareData is called at click time, not when the button is built.
                    UrlSchemeUtils.goToTagetActivity(CommonWebviewActivity.this, rBtnBean.clickUrl, getShareData());
                }
            });
        }
        return rView;
    }

    /**
     * 加载图片
     *
     * @param imgStr
     */
    private void setIcon(final TextView view, String imgStr) {
        // Nothing is loaded unless UriUtil accepts the string, so an empty or invalid imageUrl
        // leaves the button with text only.
        if (UriUtil.isValidUrl(imgStr)) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The bitmap becomes the top compound drawable at its intrinsic size, and the
                    // text stays below it.
                    view.setCompoundDrawablesWithIntrinsicBounds(null,
                            new BitmapDrawable(getResources(), bitmap), null, null);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The target is stored before loading starts, so it is already referenced when Picasso
            // delivers the bitmap.
            mIconTargets.add(target);
            Picasso.with(this).load(imgStr).into(target);
        }
    }

    //super eye feedback for share
    public void requestShareFeedback(){
        // Does nothing unless initUrl built a request, that is, unless the activity was started
        // with a shared entity; the result goes to a SimpleSubscriber.
        if (feedBackRequest != null)
            feedBackUseCase.subscribe(feedBackRequest,new SimpleSubscriber());
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // Returns null when there are no extras or no post params; otherwise it returns the list
        // packed by the post-params starter.
        return getIntent().getExtras() == null ? null : (ArrayList<MyNameValuePair>) getIntent().getExtras().getSerializable(KEY_POST_PARAMS);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // Back calls goBack from the base class, while close finishes the activity without regard
        // to page history.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                goBack();
                break;
            case R.id.iv_close:
            case R.id.tv_close:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the feedback subscription when the activity is destroyed.
        feedBackUseCase.unsubscribe();
    }
}
