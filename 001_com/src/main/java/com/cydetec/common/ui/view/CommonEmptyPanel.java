/*
 * Shows an empty-state screen made of a center image, a main title and a subtitle, inflated from
 * common_ui_status_panel into this vertical LinearLayout. The constructor reads XML attributes.
 * initView then applies one of seven preset StateType modes, each setting an image resource and
 * title strings, and afterwards lays any image or titles given in XML on top. The static getView
 * factories build a panel in code the same way: construct, apply a mode, then override with any
 * non-null image or titles. Every setter writes straight into the three child views looked up in
 * initView.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 通用空状态panel
 */
public class CommonEmptyPanel extends LinearLayout implements View.OnClickListener {
    /**
     * Preset appearances. value is the number used by the common_empty_pan_style attribute, and
     * initView maps it to a constant by index value - 1, so the constants must stay declared in
     * value order starting at 1.
     */
    public enum StateType {
        NO_NET(1), NO_DATA(2), NO_SEARCH_HISTORY(3), NO_FELLOW(4), STYLE_5(5), STYLE_6(6), STYLE_7(7);
        private int value;
        StateType(int value) {
            this.value = value;
        }
    }

    private TextView mMainTitle;
    private TextView mSubTitle;

    private ImageView mImageView;
    private int mCurrentState;

    private int mCenterImageIconRes = R.drawable.empty_style1;
    private String mMainTitleStr = "";
    private String mSubTitleStr = "";
    private int mEmptyPanelMode = EMPTY_MODE_DEFUALT;

    private static final int EMPTY_MODE_DEFUALT = 1;
    private Context mContext;

    public CommonEmptyPanel(Context context) {
        this(context, null);
    }

    public CommonEmptyPanel(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonEmptyPanel);

        // With no image attribute the mode's image is used, or empty_style1 when no mode applies.
        mCenterImageIconRes = a.getResourceId(R.styleable.CommonEmptyPanel_common_empty_pan_center_image, 0);
        // Null when the attribute is absent; initView only replaces the mode's title with this
        // when it is non-null. The same holds for the subtitle below.
        mMainTitleStr = a.getString(R.styleable.CommonEmptyPanel_common_emptypan_main_title);
        mSubTitleStr = a.getString(R.styleable.CommonEmptyPanel_common_empty_pan_sub_title);
        // With no style attribute this is 1. That includes a null attrs, as from the one-argument
        // constructor, so such a panel starts as NO_NET.
        mEmptyPanelMode = a.getInt(R.styleable.CommonEmptyPanel_common_empty_pan_style, EMPTY_MODE_DEFUALT);

        // The TypedArray must be recycled only after every value above has been read from it.
        a.recycle();

        // Must be stored before initView, which inflates the layout and loads drawables and
        // strings through this context.
        mContext = context;

        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view= LayoutInflater.from(mContext).inflate(R.layout.common_ui_status_panel,this,true);
        view.setLayoutParams(params);

        mImageView = (ImageView)view.findViewById(R.id.iv_empty_image);
        mMainTitle = (TextView)view.findViewById(R.id.tv_main_title);
        mSubTitle = (TextView)view.findViewById(R.id.tv_sub_title);

        // Example: a style value of 3 passes the 1..7 check and selects values()[2],
        // NO_SEARCH_HISTORY. A value such as 0 or 8 applies no mode. It only falls back to
        // empty_style1 when no image attribute was given, and the titles stay as the layout or
        // attributes set them.
        if(mEmptyPanelMode>=StateType.NO_NET.value&&mEmptyPanelMode<=StateType.STYLE_7.value) {
            StateType enumMode = StateType.values()[mEmptyPanelMode - 1];
            setEmptyPanelMode(enumMode);
        } else if (mCenterImageIconRes == 0) {
            mCenterImageIconRes = R.drawable.empty_style1;
        }

        // These run after the mode, so the XML image and title attributes, when given, take
        // precedence over what the mode set.
        if (mCenterImageIconRes != 0) {
            setCenterImageView(UIUtil.getDrawable(mContext,mCenterImageIconRes));
        }
        if (mMainTitleStr != null) {
            setMainTitle(mMainTitleStr);
        }
        if (mSubTitleStr != null) {
            setSubTitle(mSubTitleStr);
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to AnalyticsEventsBridge; the switch has only a default branch, so no
        // view id triggers further work.
        AnalyticsEventsBridge.onViewClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The one-argument constructor already applies NO_NET, and the requested mode then replaces
     * it. Example: getView(ctx, NO_DATA) shows empty_style2, str_no_data and an empty subtitle.
     */
    public static CommonEmptyPanel getView(Context context, StateType mode) {
        return getView(context, mode, null, null, null);
    }

    public static CommonEmptyPanel getView(Context context, StateType mode, String mainTitleStr, String subTitleStr) {
        return getView(context, mode, null, mainTitleStr, subTitleStr);
    }

    public static CommonEmptyPanel getView(Context context, StateType mode, Drawable image,
                                           String mainTitleStr, String subTitleStr) {
        CommonEmptyPanel panel = new CommonEmptyPanel(context);

        // The mode goes first so that the non-null image and titles below overwrite what it set;
        // null arguments keep the mode's values.
        panel.setEmptyPanelMode(mode);

        if (image != null) {
            panel.setCenterImageView(image);
        }

        if (mainTitleStr != null) {
            panel.setMainTitle(mainTitleStr);
        }

        if (subTitleStr != null) {
            panel.setSubTitle(subTitleStr);
        }

        return panel;
    }

    /**
     * NO_DATA shows str_no_data and clears the subtitle with an empty string. Every other mode
     * shows str_no_net with str_click_refresh and differs only in its image resource. A null mode
     * throws NullPointerException, as switching on a null enum does.
     */
    public void setEmptyPanelMode(StateType mode) {
        switch (mode) {
            case NO_NET:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style1));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;

            case NO_DATA:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style2));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_data));
                setSubTitle("");
                break;

            case NO_SEARCH_HISTORY:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style3));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;

            case NO_FELLOW:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style4));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;

            case STYLE_5:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style5));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;

            case STYLE_6:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style6));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;

            case STYLE_7:
                setCenterImageView(UIUtil.getDrawable(mContext,R.drawable.empty_style7));

                setMainTitle(UIUtil.getString(mContext,R.string.str_no_net));
                setSubTitle(UIUtil.getString(mContext,R.string.str_click_refresh));
                break;
            default:
                break;
        }
    }

    /**
     * Usable any time after construction, since every constructor ends in initView, which looks up
     * the child views these setters write to.
     */
    public void setCenterImageView(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setMainTitle(CharSequence title) {
        mMainTitle.setText(title);
    }

    public void setSubTitle(CharSequence title) {
        mSubTitle.setText(title);
    }
}
