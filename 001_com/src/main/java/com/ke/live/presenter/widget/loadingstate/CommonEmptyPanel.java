/*
 * Builds a vertical empty-state panel from an inflated layout that holds one image, a main title
 * and a sub-title, and fills them with preset texts for three states. The constructors inflate the
 * layout and apply the field defaults. The static getView factories then apply a chosen state and
 * override the image and titles only with the arguments that are not null. setEmptyPanelMode
 * writes both titles and the sub-title's visibility together, so later setter calls override it.
 * Every method first gives PatchProxy.proxy a chance to supply the result; when it reports
 * isSupported, that result is used and the body is skipped.
 */
package com.ke.live.presenter.widget.loadingstate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.live.presenter.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 缺省页的布局，目前有三种类型，缺省页也可接续细分。
 * 目前支持当前无网，点击重试。暂无数据和内容丢失。
 */
public class CommonEmptyPanel extends LinearLayout implements View.OnClickListener {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The value field is not read here; initView picks a constant by ordinal as
     * values()[mEmptyPanelMode - 1], so the declaration order must stay NO_NET, NO_DATA,
     * NO_CONTEXT to match values 1, 2 and 3.
     */
    public enum StateType {

        NO_NET(1), NO_DATA(2), NO_CONTEXT(3);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        StateType(int i) {
            this.value = i;
        }
    }

    /**
     * Mode 1 maps to index 0 in initView, which is NO_NET.
     */
    private static final int EMPTY_MODE_DEFUALT = 1;

    private ImageView mImageView;
    private TextView mMainTitle;
    private TextView mSubTitle;
    private int mCenterImageIconRes = R.drawable.net_img_no_data;
    private String mMainTitleStr = "";
    private String mSubTitleStr = "";
    /**
     * Kept in the range 1 to 3; any other value makes initView throw
     * ArrayIndexOutOfBoundsException when it indexes StateType.values().
     */
    private int mEmptyPanelMode = EMPTY_MODE_DEFUALT;

    private Context mContext;

    public CommonEmptyPanel(Context context) {
        this(context, null);
    }

    public CommonEmptyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initView, which inflates the layout and loads the default
        // drawable through this context.
        mContext = context;
        initView();
    }

    public static CommonEmptyPanel getView(Context context, StateType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 20754, new Class[]{Context.class, StateType.class}, CommonEmptyPanel.class);
        if (result.isSupported) {
            return (CommonEmptyPanel) result.result;
        }
        return getView(context, type, null, null, null);
    }

    public static CommonEmptyPanel getView(Context context, StateType type, String mainTitleStr, String subTitleStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, mainTitleStr, subTitleStr}, null, changeQuickRedirect, true, 20755, new Class[]{Context.class, StateType.class, String.class, String.class}, CommonEmptyPanel.class);
        if (result.isSupported) {
            return (CommonEmptyPanel) result.result;
        }
        return getView(context, type, null, mainTitleStr, subTitleStr);
    }

    /**
     * The mode is applied first so it sets the default texts and sub-title visibility; each
     * argument that is not null then overrides one of them. For example, (NO_DATA, null, "X",
     * null) shows main title "X", an empty sub-title that is GONE, and the default icon from
     * initView.
     */
    public static CommonEmptyPanel getView(Context context, StateType type, Drawable icon, String mainTitleStr, String subTitleStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, icon, mainTitleStr, subTitleStr}, null, changeQuickRedirect, true, 20756, new Class[]{Context.class, StateType.class, Drawable.class, String.class, String.class}, CommonEmptyPanel.class);
        if (result.isSupported) {
            return (CommonEmptyPanel) result.result;
        }
        CommonEmptyPanel emptyPanel = new CommonEmptyPanel(context);
        emptyPanel.setEmptyPanelMode(type);
        if (null != icon) {
            emptyPanel.setCenterImageView(icon);
        }
        if (null != mainTitleStr) {
            emptyPanel.setMainTitle(mainTitleStr);
        }
        // setSubTitle does not touch visibility, so a sub-title passed with NO_DATA or NO_CONTEXT
        // is set but stays GONE.
        if (null != subTitleStr) {
            emptyPanel.setSubTitle(subTitleStr);
        }
        return emptyPanel;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With attachToRoot true, inflate returns this panel itself, so the MATCH_PARENT params
        // below are set on the panel, and the findViewById lookups search its new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.guide_common_ui_status_panel, this, true);
        view.setLayoutParams(params);
        mImageView = view.findViewById(R.id.iv_empty_image);
        mMainTitle = view.findViewById(R.id.tv_main_title);
        mSubTitle = view.findViewById(R.id.tv_sub_title);
        // With the default mode of 1, this applies NO_NET, which sets both texts and makes the
        // sub-title VISIBLE.
        setEmptyPanelMode(StateType.values()[(mEmptyPanelMode - 1)]);
        setCenterImageView(mContext.getResources().getDrawable(mCenterImageIconRes));
        // Runs after the mode, so a panel built by a constructor alone ends with both titles empty
        // while the sub-title keeps the VISIBLE state from NO_NET.
        setMainTitle(mMainTitleStr);
        setSubTitle(mSubTitleStr);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20753, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is first passed to AnalyticsEventsBridge.onViewClick; a return value of 1 ends
        // the handler here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;

        v.getId();
    }

    public void setCenterImageView(Drawable icon) {
        if (PatchProxy.proxy(new Object[]{icon}, this, changeQuickRedirect, false, 20758, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mImageView.setImageDrawable(icon);
    }

    /**
     * 根据类型设置mode
     */
    public void setEmptyPanelMode(StateType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 20757, new Class[]{StateType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null type throws NullPointerException at this switch, because switching on an enum
        // reads its ordinal.
        switch (type) {
            case NO_NET:
                setMainTitle(getResources().getString(R.string.guide_str_no_net));
                setSubTitle(getResources().getString(R.string.guide_str_click_refresh));
                // NO_NET is the only case that shows the sub-title; the other two cases hide it,
                // and only setSubTitleVisiable changes that again.
                mSubTitle.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                setMainTitle(getResources().getString(R.string.guide_str_no_data));
                setSubTitle("");
                mSubTitle.setVisibility(View.GONE);
                break;
            case NO_CONTEXT:
                setMainTitle("");
                setSubTitle("");
                mSubTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置主标题
     */
    public void setMainTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 20759, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title goes to SensitiveDataMonitor.monitor before it is shown.
        SensitiveDataMonitor.monitor(title);
        mMainTitle.setText(title);
    }

    /**
     * 设置副标题
     */
    public void setSubTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 20761, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SensitiveDataMonitor.monitor(title);
        mSubTitle.setText(title);
    }

    /* 设置副标题是否显示 */
    public void setSubTitleVisiable(Boolean isVisiable) {
        if (PatchProxy.proxy(new Object[]{isVisiable}, this, changeQuickRedirect, false, 20760, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Boolean throws NullPointerException here when it is unboxed.
        if (isVisiable) {
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
    }
}
