/*
 * Builds a vertical empty-state panel from an inflated layout that holds an icon, a main title and
 * a subtitle. It can be used from XML or through the static getView factories. Every constructor
 * ends in initView, which binds the three child views before any setter can use them. getView then
 * applies the requested StateType, whose preset strings are written first, so a caller-supplied
 * icon and titles set afterwards override them.
 */
package com.ke.decorate.live.presentation.widget.loadingstate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.decorate.live.presentation.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 可以定义在xml中
 * 无网 无数据 无内容 三种情况的提示
 **/
public class CommonEmptyPanel extends LinearLayout implements View.OnClickListener{
    /**
     * Modes are 1-based: initView subtracts 1 to index StateType.values(), so 1 selects NO_NET.
     */
    private static final int EMPTY_MODE_DEFUALT = 1;
    private Context mContext;
    private ImageView mImageView;
    private TextView mMainTitle;
    private TextView mSubTitle;

    //配置项
    private int mCenterImageIconRes= R.drawable.decorate_net_img_no_data;  //默认样式
    private String mMainTitleStr="";//主标题
    private String mSubTitleStr="";//子标题
    private int mEmptyPanelMode = EMPTY_MODE_DEFUALT;

    /**
     * initView looks up the mode by declaration order, not by the stored int, so reordering the
     * constants changes which state mode 1 selects.
     */
    public enum StateType {
        NO_NET(1),
        NO_DATA(2),
        NO_CONTEXT(3);

        private int value = 0;

        StateType(int value) {
            this.value = value;
        }
    }

    public CommonEmptyPanel(Context context) {
        this(context,null);
    }

    public CommonEmptyPanel(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }


    public CommonEmptyPanel(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        this.mContext = context;
        initView();
    }

    /**
     * 快速入口
     */
    public static CommonEmptyPanel getView(Context context, StateType type) {
        return getView(context, type, null,null,null);
    }


    public static CommonEmptyPanel getView(Context context, StateType type, String mainTitle, String subTitle) {
        return getView(context, type, null,mainTitle,subTitle);
    }

    /**
     * Non-null arguments overwrite the mode's presets and null ones keep them. For example, NO_NET
     * with mainTitle "Offline" and a null subTitle shows "Offline" above the click-refresh string.
     * A null type throws NullPointerException in the switch.
     */
    public static CommonEmptyPanel getView(Context context, StateType type,Drawable icon, String mainTitle, String subTitle) {
        CommonEmptyPanel commonEmptyPanel = new CommonEmptyPanel(context);
        commonEmptyPanel.setEmptyPanelMode(type);
        //空页面的type只需针对这三种空页面情况根据不同的type设置对应的文字提示
        //在外围根据不同的情况调用setCenterImageView（icon）
        if(icon!=null)
            commonEmptyPanel.setCenterImageView(icon);
        if(mainTitle!=null)
            commonEmptyPanel.setMainTitle(mainTitle);
        if(subTitle!=null)
            commonEmptyPanel.setSubTitle(subTitle);
        return commonEmptyPanel;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        // Attaching to this makes the returned view the panel itself, so the MATCH_PARENT params
        // below land on the panel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.decorate_common_ui_status_panel, this, true);
        view.setLayoutParams(layoutParams);
        mImageView = (ImageView)view.findViewById(R.id.iv_empty_image);
        mMainTitle = (TextView)view.findViewById(R.id.tv_main_title);
        mSubTitle = (TextView)view.findViewById(R.id.tv_sub_title);
        setEmptyPanelMode(CommonEmptyPanel.StateType.values()[mEmptyPanelMode - 1]);
        setCenterImageView(mContext.getResources().getDrawable(mCenterImageIconRes));
        // setMainTitle skips this blank default, so the mode's main title stays. setSubTitle has
        // no such check, so the next call clears the subtitle text but leaves the subtitle
        // visible.
        setMainTitle(mMainTitleStr);
        setSubTitle(mSubTitleStr);
    }

    @Override
    public void onClick(View v) {
        // A return value of 1 from the analytics bridge ends the handling here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        v.getId();
    }

    /**
     * Both overloads force the icon visible again, undoing any earlier hiding.
     */
    public void setCenterImageView(Bitmap imageBitmap) {
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageBitmap(imageBitmap);
    }

    public void setCenterImageView(Drawable drawable) {
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageDrawable(drawable);
    }

    /**
     * Only NO_NET shows the subtitle. The blank main title in NO_CONTEXT is ignored by
     * setMainTitle, so any earlier main title stays.
     */
    public void setEmptyPanelMode(StateType type) {
        switch (type) {
            case NO_NET:
                setMainTitle(getResources().getString(R.string.decorate_str_no_net));
                setSubTitle(getResources().getString(R.string.decorate_str_click_refresh));
                mSubTitle.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                setMainTitle(getResources().getString(R.string.decorate_str_no_data));
                setSubTitle("");
                mSubTitle.setVisibility(View.GONE);
                break;
            case NO_CONTEXT:
                setMainTitle("");
                setSubTitle("");
                mSubTitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置主标题信息
     */
    public void setMainTitle(CharSequence content) {
        // Null or empty content is skipped and the current text is kept.
        if (!TextUtils.isEmpty(content)) {
            SensitiveDataMonitor.monitor(content);
            mMainTitle.setText(content);
        }
    }

    /**
     * 设置主标题颜色
     */
    public void setMainTitleColor(int color) {
        mMainTitle.setTextColor(color);
    }

    /**
     * 设置主标题字体大小（px）
     */
    public void setMainTitleTextPxSize(float size) {
        mMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置主标题字体样式
     */
    public void setMainTitleTypeface(int size) {
        // The argument is a Typeface style constant such as Typeface.BOLD, applied to the default
        // family.
        mMainTitle.setTypeface(Typeface.defaultFromStyle(size));
    }




    /**
     * 设置子标题信息
     */
    public void setSubTitle(CharSequence content) {
        // Any content is written, so "" clears the subtitle. Visibility is not changed here.
        SensitiveDataMonitor.monitor(content);
        mSubTitle.setText(content);
    }

    /**
     * 设置子标题是否可见
     */
    public void setSubTitleVisiable(Boolean isVisiable) {
        // Comparing with true unboxes the Boolean, so a null argument throws NullPointerException.
        if (true == isVisiable) {
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
    }




}
