/*
 * Overlays loading and status views on top of whatever children the layout already holds, and
 * switches between them by state. After XML inflation it inflates an internal layout holding a
 * loading container and a hint panel (image, hint text, retry text). Both are tagged as internal
 * so showContentView can tell them apart from the caller's own children. It then loads default
 * resources and enters NORMAL. setState records the state and picks the resource IDs for the three
 * error-like states, and showStateView sets every visibility from the recorded state.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <b>功能说明：</b><br>
 * 加载过程中状态布局
 */
public class StateLayout extends RelativeLayout {

    /**
     * Source retention means this check runs only in lint; at runtime setState accepts any int.
     */
    @IntDef({EMPTY, NORMAL, NO_NET, DATA_ERROR, NO_DATA, LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State{}

    // 空状态
    public static final int EMPTY = 0;
    // Normal状态：显示正常内容
    public static final int NORMAL = 1;
    // NoNet状态：没有网络
    public static final int NO_NET = 2;
    // DataError状态：数据异常
    public static final int DATA_ERROR = 3;
    // NoData状态：没有数据
    public static final int NO_DATA = 4;
    // Loading状态
    public static final int LOADING = 5;
    /**
     * Sentinel passed to showStateView for "hide this child"; it equals the initial mState, so
     * getState returns -1 until init runs.
     */
    public static final int NULL = -1;

    // 最外层StateLayout
    private View mLlStateView;

    // Loading FrameLayout
    private FrameLayout mLoadingContainer;

    // 状态值图片
    private ImageView mIvHint;

    // 提示文本
    private TextView mTvHint;

    // “点击重试”提示文本
    private TextView mTvHintRetry;

    // 当前状态
    private int mState = -1;

    // 网络异常状态
    @DrawableRes
    private int mImgNoNetId;
    @StringRes
    private int mHintNoNetId;
    @StringRes
    private int mHintRetryNoNetId;

    // 数据异常状态
    @DrawableRes
    private int mImgDataErrorId;
    @StringRes
    private int mHintDataErrorId;
    @StringRes
    private int mHintRetryDataErrorId;

    // 暂无数据状态
    @DrawableRes
    private int mImgNoDataId;
    @StringRes
    private int mHintNoDataId;
    @StringRes
    private int mHintRetryNoDataId;

    public StateLayout(@NonNull Context context) {
        super(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Running init only here puts the internal views after the XML children, so they sit above
     * them in drawing order. A layout built in code never gets this callback, so the caller must
     * call init before any other method, because the view fields stay null until then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    /**
     * 初始化资源
     */
    private void initRes() {
        mImgNoNetId = R.drawable.img_no_net;
        mHintNoNetId = R.string.statelayout_no_net;
        mHintRetryNoNetId = R.string.statelayout_click_refresh;

        mImgDataErrorId = R.drawable.img_no_data;
        mHintDataErrorId = R.string.statelayout_data_error;
        mHintRetryDataErrorId = R.string.statelayout_click_refresh;

        mImgNoDataId = R.drawable.img_no_data;
        mHintNoDataId = R.string.statelayout_data_error;
        mHintRetryNoDataId = R.string.statelayout_click_refresh;
    }

    public void init() {
        // Passing this as root attaches the inflated hierarchy directly to this layout.
        View.inflate(getContext(), R.layout.lib_statelayout, this);

        mLoadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        // The tag value itself is never read; showContentView only checks that a tag is present
        // under this key to skip internal views.
        mLoadingContainer.setTag(R.id.statelayout_inner_view, true);

        mLlStateView = findViewById(R.id.ll_statelayout);
        mLlStateView.setTag(R.id.statelayout_inner_view, true);

        mIvHint = (ImageView) mLlStateView.findViewById(R.id.iv_statelayout_img);
        mTvHint = (TextView) mLlStateView.findViewById(R.id.tv_statelayout_hint);
        mTvHintRetry = (TextView) mLlStateView.findViewById(R.id.tv_statelayout_retry);

        // Defaults are set here, so init...Res calls made before inflation are overwritten.
        initRes();

        // Every instance therefore starts with content visible and both internal views gone.
        setState(NORMAL);
    }

    /**
     * 设置加载过程中页面的View
     *
     * @param loadingView ： 自定义页面
     */
    public void setLoadingView(View loadingView) {
        // Identity check lets callers set the same view repeatedly without it being detached and
        // re-added; a different view replaces everything in the container.
        if (loadingView != mLoadingContainer.getChildAt(0)) {
            mLoadingContainer.removeAllViews();
            mLoadingContainer.addView(loadingView);
        }
    }

    /**
     * 显示内容View
     *
     * @param isShow
     */
    public void showContentView(boolean isShow) {
        // Only untagged direct children count as content; views added later by the caller are
        // covered too, because the tag test runs on each call.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view.getTag(R.id.statelayout_inner_view) == null) {
                    view.setVisibility(isShow ? VISIBLE : GONE);
                }
            }
        }
    }

    /**
     * 初始化网络异常状态资源
     *
     * @param imgRes
     * @param hintRes
     * @param hintRetryRes
     */
    public void initNoNetRes(@DrawableRes int imgRes, @StringRes int hintRes, @StringRes int hintRetryRes) {
        // The IDs are only stored; the views change on the next setState with the matching state.
        // Passing NULL for any ID hides that child.
        this.mImgNoNetId = imgRes;
        this.mHintNoNetId = hintRes;
        this.mHintRetryNoNetId = hintRetryRes;
    }

    /**
     * 初始化空数据异常状态资源
     *
     * @param imgRes
     * @param hintRes
     * @param hintRetryRes
     */
    public void initNoDataRes(@DrawableRes int imgRes, @StringRes int hintRes, @StringRes int hintRetryRes) {
        this.mImgNoDataId = imgRes;
        this.mHintNoDataId = hintRes;
        this.mHintRetryNoDataId = hintRetryRes;
    }

    /**
     * 初始化数据异常状态资源
     *
     * @param imgRes
     * @param hintRes
     * @param hintRetryRes
     */
    public void initDataErrorRes(@DrawableRes int imgRes, @StringRes int hintRes, @StringRes int hintRetryRes) {
        this.mImgDataErrorId = imgRes;
        this.mHintDataErrorId = hintRes;
        this.mHintRetryDataErrorId = hintRetryRes;
    }

    /**
     * 设置当前状态
     *
     * @param state
     */
    public void setState(@State int state) {
        // Must be assigned before showStateView, which branches on mState rather than on its
        // arguments.
        mState = state;

        switch (state) {
            case NO_NET:
                showStateView(mImgNoNetId, mHintNoNetId, mHintRetryNoNetId);
                break;
            case DATA_ERROR:
                showStateView(mImgDataErrorId, mHintDataErrorId, mHintRetryDataErrorId);
                break;
            case NO_DATA:
                showStateView(mImgNoDataId, mHintNoDataId, mHintRetryNoDataId);
                break;
            // EMPTY, NORMAL and LOADING ignore the IDs. An unlisted value such as 7 reaches the
            // last branch of showStateView with all NULLs, leaving the panel visible but all three
            // of its children gone.
            default:
                showStateView(NULL, NULL, NULL);
                break;
        }
    }

    /**
     * 当前状态
     *
     * @return
     */
    public int getState() {
        return mState;
    }

    /**
     *
     * @param hintImg  图片源
     * @param hintText 提示文本
     * @param hintRetryText 重试文本
     */
    private void showStateView(@DrawableRes int hintImg, @StringRes int hintText, @StringRes int hintRetryText) {
        // EMPTY hides everything, including content.
        if (mState == EMPTY) {
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(GONE);
            showContentView(false);
        } else if (mState == NORMAL) {
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(GONE);
            showContentView(true);
        } else if (mState == LOADING) {
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(VISIBLE);
        } else {
            mLoadingContainer.setVisibility(GONE);
            mLlStateView.setVisibility(VISIBLE);
            showContentView(false);

            // Each child is decided independently, so a state can show, say, text with no image.
            if (hintImg == NULL) {
                mIvHint.setVisibility(GONE);
            } else {
                mIvHint.setImageResource(hintImg);
                mIvHint.setVisibility(VISIBLE);
            }

            if (hintText == NULL) {
                mTvHint.setVisibility(GONE);
            } else {
                mTvHint.setText(hintText);
                mTvHint.setVisibility(VISIBLE);
            }

            if (hintRetryText == NULL) {
                mTvHintRetry.setVisibility(GONE);
            } else {
                mTvHintRetry.setText(hintRetryText);
                mTvHintRetry.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置点击重试监听
     *
     * @param onClickListener
     */
    public void setOnRetryListener(OnClickListener onClickListener) {
        // The listener sits on the whole hint panel, so a tap anywhere on it triggers it, and only
        // while the panel is visible.
        mLlStateView.setOnClickListener(onClickListener);
    }

}
