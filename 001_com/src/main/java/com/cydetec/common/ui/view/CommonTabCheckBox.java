/*
 * Shows up to three text tabs side by side with one checked at a time, and reports the checked
 * index to registered listeners. Colors, corner radius and titles come from XML attributes with
 * resource defaults, and a tab with no title is hidden. A tab click or setTabState stores the
 * state and builds a fresh GradientDrawable background for every tab. Fill and text colors follow
 * each tab's checked flag, and then each listener is called. The color and radius setters change
 * one field and re-run setTabState with the current state so the change shows at once, which
 * notifies every listener again.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class CommonTabCheckBox extends LinearLayout implements View.OnClickListener {

    /**
     * Border width in pixels, passed to GradientDrawable.setStroke for every tab.
     */
    public static final int STROKE_WIDTH = 1;
    /**
     * State values accepted by setTabState and passed to listeners; each equals its tab's position
     * from the left.
     */
    public static final int STATE_LEFT_CHECKED = 0;
    public static final int STATE_MIDDLE_CHECKED = 1;
    public static final int STATE_RIGHT_CHECKED = 2;

    private TextView mTvLeft;
    private TextView mTvMiddle;
    private TextView mTvRight;

    /**
     * Last valid state set; a value outside 0..2 passed to setTabState leaves it unchanged.
     */
    private int mCurrentState;

    /**
     * Corner radius in pixels for the left and right tabs; the middle tab is always drawn with
     * radius 0, so it has square corners.
     */
    private int mRoundRadius = 4;
    private String mTvLeftStr;
    private String mTvMiddleStr;
    private String mTvRightStr;

    private int mStrokeColor;
    private int mCheckedFillColor;
    private int mUnCheckedFillColor;
    private int mCheckTextColor;
    private int mUnCheckTextColor;

    /**
     * Called in the order added. A listener added twice is called twice, and null entries are
     * skipped when notifying.
     */
    private List<TabCheckListener> mTabCheckListeners = new ArrayList<>();

    private Context mContext;

    public CommonTabCheckBox(Context context) {
        this(context, null);
    }

    public CommonTabCheckBox(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonTabCheckBox);

        mTvLeftStr = a.getString(R.styleable.CommonTabCheckBox_common_tb_left_title);
        mTvMiddleStr = a.getString(R.styleable.CommonTabCheckBox_common_tb_middle_title);
        mTvRightStr = a.getString(R.styleable.CommonTabCheckBox_common_tb_right_title);


        // Each color starts from a resource default and is replaced only when the matching
        // attribute is present.
        mStrokeColor = getResources().getColor(R.color.green_66);
        mStrokeColor = a.getColor(R.styleable.CommonTabCheckBox_common_tb_stroke_color, mStrokeColor);

        mCheckedFillColor = getResources().getColor(R.color.green_66);
        mCheckedFillColor = a.getColor(R.styleable.CommonTabCheckBox_common_tb_checked_bg_color, mCheckedFillColor);

        mUnCheckedFillColor = getResources().getColor(R.color.common_titlebar_background);
        mUnCheckedFillColor = a.getColor(R.styleable.CommonTabCheckBox_common_tb_unchecked_bg_color, mUnCheckedFillColor);

        mCheckTextColor = getResources().getColor(R.color.white_FFFFFF);
        mCheckTextColor = a.getColor(R.styleable.CommonTabCheckBox_common_tb_checked_text_color, mCheckTextColor);

        mUnCheckTextColor = getResources().getColor(R.color.green_66);
        mUnCheckTextColor = a.getColor(R.styleable.CommonTabCheckBox_common_tb_unchecked_text_color, mUnCheckTextColor);

        // Read as a plain integer rather than a dimension, so the value is used as pixels
        // unchanged.
        mRoundRadius = a.getInt(R.styleable.CommonTabCheckBox_common_tb_round_radius, mRoundRadius);

        a.recycle();

        mContext = context;

        initView();
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        // Attached with this view as parent, so the three TextViews below are found with this
        // view's own findViewById.
        LayoutInflater.from(mContext).inflate(R.layout.common_ui_tab_checkbox,this,true);

        mTvLeft = (TextView) findViewById(R.id.tv_tab_checkbox_left);
        mTvMiddle = (TextView) findViewById(R.id.tv_tab_checkbox_middle);
        mTvRight = (TextView) findViewById(R.id.tv_tab_checkbox_right);

        mTvLeft.setOnClickListener(this);
        mTvMiddle.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        // A null title hides the tab with GONE, so leaving a title attribute out gives a control
        // with fewer tabs.
        initTab(mTvLeft, mTvLeftStr);
        initTab(mTvMiddle, mTvMiddleStr);
        initTab(mTvRight, mTvRightStr);

        // Starts with the left tab checked, even when it is hidden. No listener is registered yet,
        // so none is called.
        setTabState(0);
    }

    private void initTab(TextView textView, String str) {
        if (str != null) {
            textView.setText(str);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        // Maps each tab's id to its state; a click from any other view changes nothing.
        int id = view.getId();
        if (id == R.id.tv_tab_checkbox_left) {
            setTabState(STATE_LEFT_CHECKED);
        } else if (id == R.id.tv_tab_checkbox_middle) {
            setTabState(STATE_MIDDLE_CHECKED);
        } else if (id == R.id.tv_tab_checkbox_right) {
            setTabState(STATE_RIGHT_CHECKED);
        }
    }

    /**
     * 设置tab选中状态
     * @param tabState
     */
    public void setTabState(int tabState) {
        // Example: setTabState(1) checks the middle tab with radius 0 and unchecks left and right
        // with mRoundRadius. A value outside 0..2 restyles no tab and keeps mCurrentState, yet
        // every listener still receives that value.
        switch (tabState) {
            case STATE_LEFT_CHECKED:
                mCurrentState = STATE_LEFT_CHECKED;

                setTabView(true, mTvLeft);
                setTabView(false, 0, mTvMiddle);
                setTabView(false, mTvRight);
                break;

            case STATE_MIDDLE_CHECKED:
                mCurrentState = STATE_MIDDLE_CHECKED;

                setTabView(false, mTvLeft);
                setTabView(true, 0, mTvMiddle);
                setTabView(false, mTvRight);
                break;

            case STATE_RIGHT_CHECKED:
                mCurrentState = STATE_RIGHT_CHECKED;

                setTabView(false, mTvLeft);
                setTabView(false, 0, mTvMiddle);
                setTabView(true, mTvRight);
                break;
            default:
                break;
        }

        // Runs even when the state did not change, for example when the already checked tab is
        // clicked or a color setter re-applies the state.
        for (TabCheckListener listener : mTabCheckListeners) {
            if (listener != null) {
                listener.onTabChecked(tabState);
            }
        }
    }

    // 根据是否点击设置
    private void setTabView(boolean isCheck, TextView textView) {
        // Uses the shared radius; only the middle tab goes through the three-argument form, with
        // 0.
        setTabView(isCheck, mRoundRadius, textView);
    }

    // 根据是否点击设置
    private void setTabView(boolean isCheck, int radius, TextView textView) {
        int textColor = isCheck ? mCheckTextColor : mUnCheckTextColor;
        // A new drawable is built on each call, so a changed fill or stroke color takes effect
        // without altering a drawable shared with another tab.
        textView.setBackgroundDrawable(getBoxBackgroundWithRadius(isCheck, radius));
        textView.setTextColor(textColor);
    }

    /**
     * to set the text color of the checked tab
     *
     * @param color color
     */
    private void setTextCheckedColor(int color) {
        mCheckTextColor = color;
        setTabState(mCurrentState);
    }

    /**
     * to set the text color of the unchecked tabs
     *
     * @param color color
     */
    private void setTextUnCheckedColor(int color) {
        mUnCheckTextColor = color;
        setTabState(mCurrentState);
    }

    /**
     * to set the stroke color of the tabs
     *
     * @param color color
     */
    private void setStrokeColor(int color) {
        mStrokeColor = color;
        setTabState(mCurrentState);
    }

    /**
     * to set the background color of the checked tab
     *
     * @param color color to set
     */
    public void setCheckedFillColor(int color) {
        // Like the other color and radius setters, this re-applies mCurrentState so the new color
        // is drawn at once, which also calls every listener.
        mCheckedFillColor = color;
        setTabState(mCurrentState);
    }

    /**
     * to set the background color of the unchecked tabs
     *
     * @param color color to set
     */
    public void setUnCheckedFillColor(int color) {
        mUnCheckedFillColor = color;
        setTabState(mCurrentState);
    }

    private void setRoundRadius(int radius) {
        mRoundRadius = radius;
        setTabState(mCurrentState);
    }

    /**
     * TabCheck states.
     *
     * @return 0 if checked left, 1 if checked middle, 2 if checked right.
     */
    public int getCurrentState() {
        // 0 right after construction, whatever tab is visible, until a click or setTabState
        // changes it.
        return mCurrentState;
    }

    /**
     * 添加tab选中后的回调
     * @param listener
     */
    public void addTabCheckListener(TabCheckListener listener) {
        // Neither duplicates nor null are rejected. A listener added here is first called on the
        // next setTabState, click or setter call.
        mTabCheckListeners.add(listener);
    }

    public interface TabCheckListener {
        /**
         * TabCheck state changes.
         *
         * @param state 0 if checked left, 1 if checked middle, 2 if checked right.
         */
        void onTabChecked(int state);
    }

    /**
     * Null text hides the tab but keeps the earlier stored text, so getLeftText still returns it;
     * non-null text shows the tab and is stored. The middle and right setters follow the same
     * rule.
     */
    public void setLeftText(String leftText) {
        initTab(mTvLeft,leftText);

        if (leftText != null) {
            mTvLeftStr = leftText;
        }
    }

    public void setMiddleText(String middleText) {
        initTab(mTvMiddle,middleText);

        if (middleText != null) {
            mTvMiddleStr = middleText;
        }
    }

    public void setRightText(String rightText) {
        initTab(mTvRight,rightText);

        if (rightText != null) {
            mTvRightStr = rightText;
        }
    }

    /**
     * Returns the last non-null title, or null if none was ever given, regardless of whether the
     * tab is visible.
     */
    public String getLeftText() {
        return mTvLeftStr;
    }

    public String getMiddleText() {
        return mTvMiddleStr;
    }

    public String getRightText() {
        return mTvRightStr;
    }

    /**
     * A non-null listener replaces this view as the tab's click listener, so clicks on that tab no
     * longer reach onClick or change the checked state; null is ignored.
     */
    public void setLeftListener(OnClickListener listener) {
        if (listener != null) {
            mTvLeft.setOnClickListener(listener);
        }
    }

    public void setMiddleListener(OnClickListener listener) {
        if (listener != null) {
            mTvMiddle.setOnClickListener(listener);
        }
    }

    public void setRightListener(OnClickListener listener) {
        if (listener != null) {
            mTvRight.setOnClickListener(listener);
        }
    }

    /**
     * Fill follows the checked flag while stroke color and width are shared by all tabs. Example:
     * checked with radius 4 gives a box filled with mCheckedFillColor, 4 px corners and a 1 px
     * border in mStrokeColor.
     */
    private Drawable getBoxBackgroundWithRadius(boolean checked, int cornerRadius) {
        int strokeWidth = STROKE_WIDTH;
        int strokeColor = mStrokeColor;
        int fillColor = (checked ? mCheckedFillColor : mUnCheckedFillColor);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    private Drawable getBoxBackground(boolean checked) {
        return getBoxBackgroundWithRadius(checked, mRoundRadius);
    }
}
