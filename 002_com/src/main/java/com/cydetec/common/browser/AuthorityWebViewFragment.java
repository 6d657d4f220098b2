/*
 * Hosts a WebView under a native title bar with back, close, title and right-side buttons, and
 * answers bridge calls from the page. Callers set colors, the divider and an ImageLoader through
 * the chained setters before the view is built, because initView reads them once via resetTitleBar
 * and throws if no ImageLoader was set. onRegisterJS attaches MyBaseJsBridgeCallBack to the
 * HybridBridge the parent created. Page requests to hide the bar, set the title, copy text, save
 * images or replace right buttons arrive there, and success, expire and deny replies go back to
 * the page as JSON through callH5. Right buttons come in two kinds: local ones added by
 * addRightButton carry a view tag and page-supplied ones do not, which lets clearRightButton
 * remove one kind without touching the other.
 */
package com.cydetec.common.browser;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.util.ImageLoader;
import com.cydetec.common.browser.util.ToolsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AuthorityWebViewFragment extends BaseJsBridgeWebViewFragment implements View.OnClickListener {
    /**
     * These are the errorCode values put into ResultForH5 for the onSuccess, onExpire and onDeny
     * replies; the matching MSG_ strings become its msg field.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_EXPIRE = 102;
    private static final int CODE_DENY = 103;
    private static final String MSG_SUCCESS = "success";
    private static final String MSG_EXPIRE = "expire";
    private static final String MSG_DENY = "deny";
    /**
     * showTitleBarInNative hides the bar when the page passes exactly this string and shows it for
     * any other value, including null.
     */
    private static final String TITLE_BAR_SHOW = "0";
    /**
     * Accepts only dotted identifier chains such as "app.onAuth" or "$cb". callH5 drops any
     * callback name that does not match in full, so nothing but a function reference is spliced
     * into the javascript: URL.
     */
    private static final Pattern H5_CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    protected LinearLayout mTitleBar;
    protected TextView mTvTitle;
    protected ImageView mBtnBack;
    protected ImageView mBtnClose;
    protected LinearLayout mRightButtonContainer;
    private View mDividerTitleBarBottom;
    /**
     * Pixel size used for both sides of image right buttons, read in initView from
     * lib_cwb_right_button_size.
     */
    private int mRightButtonSize;

    private Drawable mBackDrawable;
    private Drawable mCloseDrawable;
    private InnerAuthorityJsBridgeCallBack mBaseJsBridgeCallBack;
    private boolean mIsShowTitleBarBottomLine;
    /**
     * A value of 0 means unset: resetTitleBar, createRightButton and createTextView skip it when
     * it is 0, so a fully transparent color cannot be chosen.
     */
    @ColorInt
    private int mTextColor;
    /**
     * A value of 0 means unset: resetTitleBar leaves the layout's own background in place.
     */
    @ColorInt
    private int mTitleBarColor;

    private ImageLoader mImageLoader;

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void initView(View view) {
        // initView must run after setImageLoader; without a loader it throws RuntimeException
        // here.
        super.initView(view);
        if (mImageLoader == null) {
            throw new RuntimeException("ImageLoader must be initialize");
        }
        // Dimensions and drawables come from mResourceContext when it is set, otherwise from this
        // fragment's resources and the host Activity.
        if (mResourceContext != null) {
            Resources resources = mResourceContext.getResources();
            mRightButtonSize = resources.getDimensionPixelSize(R.dimen.lib_cwb_right_button_size);
            mBackDrawable = ContextCompat.getDrawable(mResourceContext, R.drawable.lib_cwb_back_normal);
            mCloseDrawable = ContextCompat.getDrawable(mResourceContext, R.drawable.lib_cwb__close_normal);
        } else {
            Resources resources = getResources();
            mRightButtonSize = resources.getDimensionPixelSize(R.dimen.lib_cwb_right_button_size);
            mBackDrawable = ContextCompat.getDrawable(mActivity, R.drawable.lib_cwb_back_normal);
            mCloseDrawable = ContextCompat.getDrawable(mActivity, R.drawable.lib_cwb__close_normal);
        }
        mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
        mDividerTitleBarBottom = view.findViewById(R.id.divider_titlebar_bottom);
        mTvTitle = (TextView) mTitleBar.findViewById(R.id.tv_title);
        mRightButtonContainer = (LinearLayout) mTitleBar.findViewById(R.id.right_container);
        mBtnBack = (ImageView) view.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnClose = (ImageView) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        // Applies the colors and divider setting chosen before the view existed; setter calls made
        // later take effect only on another resetTitleBar call.
        resetTitleBar();
    }

    public void resetTitleBar() {
        // ToolsUtils.tintDrawable tints the back and close icons, so they change color only when a
        // text color was set.
        if (mTextColor != 0) {
            mTvTitle.setTextColor(mTextColor);
            ToolsUtils.tintDrawable(mBackDrawable, mTextColor);
            mBtnBack.setImageDrawable(mBackDrawable);
            ToolsUtils.tintDrawable(mCloseDrawable, mTextColor);
            mBtnClose.setImageDrawable(mCloseDrawable);
        }
        if (mTitleBarColor != 0) {
            mTitleBar.setBackgroundColor(mTitleBarColor);
        }
        if (mIsShowTitleBarBottomLine) {
            mDividerTitleBarBottom.setVisibility(View.VISIBLE);
        } else {
            mDividerTitleBarBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.lib_cwb_with_titlebar_webview;
    }

    @Override
    protected void onRegisterJS() {
        super.onRegisterJS();
        // super.onRegisterJS leaves mHybridBridge null when initCommonJsCallback returns null. In
        // that case this callback is still created but never receives page calls.
        mBaseJsBridgeCallBack = new MyBaseJsBridgeCallBack();
        if (mHybridBridge != null) {
            mHybridBridge.setBaseJsCallback(mBaseJsBridgeCallBack);
        }
    }

    @Override
    @CallSuper
    protected void onPageFinished(WebView view, String url, boolean isInterceptUrl) {
        super.onPageFinished(view, url, isInterceptUrl);
        // 当页面存在跳转的时候，确保 webView 能够返回，自动显示关闭按钮
        if (mBtnClose.getVisibility() == View.GONE) {
            if (view.canGoBack()) {
                mBtnClose.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * The chained setters return this so the fragment can be configured in one expression; they
     * only store values that resetTitleBar and button creation read later.
     */
    public AuthorityWebViewFragment showTitleBarBottomLine(boolean showLine) {
        mIsShowTitleBarBottomLine = showLine;
        return this;
    }

    public AuthorityWebViewFragment setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        return this;
    }

    public AuthorityWebViewFragment setTitleBarColor(@ColorInt int titleBarColor) {
        mTitleBarColor = titleBarColor;
        return this;
    }

    @NonNull
    private View createRightButton(@NonNull final BaseRightButtonBean bean) {
        View view;
        if (bean.view != null) {
            view = bean.view;
        } else {
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                ImageView imageView = createImageView();
                view = imageView;
                // Without a loader the image view is added but stays empty.
                if (mImageLoader != null) {
                    mImageLoader.displayImage(mActivity, imageView, bean.imageUrl);
                }
            } else if (bean.drawable != null) {
                ImageView imageView = createImageView();
                view = imageView;
                imageView.setImageDrawable(bean.drawable);
            } else {
                TextView tv = createTextView();
                view = tv;
                tv.setText(bean.name);
                if (mTextColor != 0) {
                    tv.setTextColor(mTextColor);
                }
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.action != null) {
                    bean.action.run();
                }
                if (!TextUtils.isEmpty(bean.clickUrl)) {
                    onClickRightButton(bean);
                }
            }
        });
        return view;
    }

    private TextView createTextView() {
        // Text buttons use 14dip text, with white as the color when no text color was set.
        TextView tv = new TextView(mActivity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (mTextColor != 0) {
            mTvTitle.setTextColor(mTextColor);
        } else {
            tv.setTextColor(Color.WHITE);
        }
        return tv;
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(mRightButtonSize, mRightButtonSize));
        return imageView;
    }

    protected abstract void onClickRightButton(@NonNull BaseRightButtonBean bean);

    @Override
    @CallSuper
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            goBack();
        } else if (v.getId() == R.id.btn_close) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        mBaseJsBridgeCallBack = null;
        super.onDestroyView();
    }

    /**
     * {@link #addRightButton(BaseRightButtonBean, boolean)}
     *
     * @param remove true if only clear local button, false for h5 buttons
     */
    public void clearRightButton(boolean remove) {
        // Matching views are collected first and removed afterwards, because removing inside the
        // index loop would shift later children and skip some of them.
        int count = mRightButtonContainer.getChildCount();
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = mRightButtonContainer.getChildAt(i);
            // Local buttons carry a non-null tag under lib_cwb_local_button, set by
            // addRightButton; page buttons have none.
            Object o = view.getTag(R.string.lib_cwb_local_button);
            if (o != null && remove) {
                buttons.add(view);
            } else if (o == null && !remove) {
                buttons.add(view);
            }
        }

        for (int i = 0; i < buttons.size(); i++) {
            View button = buttons.get(i);
            mRightButtonContainer.removeView(button);
        }
    }

    @Nullable
    public View addRightButton(BaseRightButtonBean bean, boolean visible) {
        if (bean != null) {
            View view = createRightButton(bean);
            // The tag marks the button as local, so clearRightButton(false), run whenever the page
            // sets its buttons, leaves it in place.
            view.setTag(R.string.lib_cwb_local_button, true);
            if (!visible) {
                view.setVisibility(View.GONE);
            }
            mRightButtonContainer.addView(view);
            return view;
        }
        return null;
    }

    public void addRightButton(){
    }

    private void callH5(String callback, String result) {
        // Null or non-matching callback names are ignored, and the page gets no reply.
        if (callback == null || !H5_CALLBACK_NAME.matcher(callback).matches()) {
            return;
        }
        // The JSON is wrapped in single quotes, so the page receives a string to parse rather than
        // an object. For a success reply to callback "app.onAuth" with type "pay", the URL is
        // javascript:app.onAuth('{"errorCode":0,"msg":"success","type":"pay"}').
        String action = "javascript:" + callback + "('" + result + "')";
        mWebView.loadUrl(action);
    }

    /**
     * Receives the page's bridge requests. Its methods use the title-bar views found in initView.
     */
    private class MyBaseJsBridgeCallBack implements InnerAuthorityJsBridgeCallBack {

        @Override
        public void onSuccess(String type, String callback) {
            // Gson omits null fields by default, so a null type yields JSON with only errorCode
            // and msg.
            String result = new Gson().toJson(new ResultForH5(CODE_SUCCESS, MSG_SUCCESS, type));
            // 构造 H5 方法名
            callH5(callback, result);
        }

        @Override
        public void onExpire(String type, String callback) {
            String result = new Gson().toJson(new ResultForH5(CODE_EXPIRE, MSG_EXPIRE, type));
            // 构造 H5 方法名
            callH5(callback, result);
        }

        @Override
        public void onDeny(String type, String callback) {
            String result = new Gson().toJson(new ResultForH5(CODE_DENY, MSG_DENY, type));
            // 构造 H5 方法名
            callH5(callback, result);
        }

        @Override
        public void showTitleBarInNative(String isShow, HybridBridge.NativeResultCallBack callBack) {
            // The callback reports success in both branches.
            if (TextUtils.equals(isShow, TITLE_BAR_SHOW)) {
                mTitleBar.setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } else {
                mTitleBar.setVisibility(View.VISIBLE);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }

        @Override
        public void setPageTitleInNative(String title, HybridBridge.NativeResultCallBack callBack) {
            // A null or empty title hides the title view instead of showing blank text; a later
            // non-empty title makes it visible again.
            if (TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } else {
                mTvTitle.setText(title);
                mTvTitle.setVisibility(View.VISIBLE);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }

        @Override
        public void copyStringInNative(String str, HybridBridge.NativeResultCallBack callBack) {
            // When the text is empty or there is no context, nothing is copied and the callback is
            // not called, so the page gets no answer.
            if (!TextUtils.isEmpty(str) && getContext() != null) {
                ToolsUtils.copyString(getContext(), str);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }

        @Override
        public void saveImageUrlInNative(String imageUrl, HybridBridge.NativeResultCallBack callBack) {
            // Reporting back through callBack is left to ToolsUtils.
            ToolsUtils.savePictureFromUrl(getActivity(), imageUrl, callBack);
        }

        @Override
        public void saveImageBase64InNative(String imageBase64, HybridBridge.NativeResultCallBack callBack) {
            ToolsUtils.saveImageFromBase64(getContext(), imageBase64, callBack);
        }

        @Override
        public void setRightButtonInNative(@Nullable List<BaseRightButtonBean> rightButtons) {
            // Only page-supplied buttons are cleared, so each call replaces the page's previous
            // set while local buttons stay. A null or empty list just clears them.
            clearRightButton(false);
            if (rightButtons == null || rightButtons.size() == 0) {
                return;
            }

            for (BaseRightButtonBean bean : rightButtons) {
                // Null entries are skipped. Buttons added here carry no local tag, so the next
                // call removes them.
                if (bean != null) {
                    View view = createRightButton(bean);
                    mRightButtonContainer.addView(view);
                }
            }
        }
    }

    /**
     * Reply body that Gson serializes in the callbacks; its public field names become the JSON
     * keys errorCode, msg and type.
     */
    public static class ResultForH5 {
        public int errorCode;
        public String msg;
        public String type;

        public ResultForH5(int errorCode, String msg, String type) {
            this.errorCode = errorCode;
            this.msg = msg;
            this.type = type;
        }
    }
}
