/*
 * Builds a horizontal row of text tabs, each with an underline, and inserts it as the first child
 * of this vertical layout. The constructor reads colors and text size from XML attributes, and
 * setTabView adds one tab per string. A click or setCurrentTab goes through switchMenu, which
 * repaints all tabs and tells each registered TabCheckListener the selected index.
 * mCurrentTabPosition holds that index and is -1 until a first selection.
 */
package com.torneza.ui.app.calculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar with selectable tabs
 */
public class TitleBarTabView extends LinearLayout {

    private int mCurrentTabPosition = -1;

    private int mTextSelectedColor = 0xff890c85;
    private int mTextUnselectedColor = 0xff111111;

    private int mMenuSelectedColor;
    private int mMenuUnselectedColor;

    /**
     * This value is used as pixels because it is passed with COMPLEX_UNIT_PX, so without the
     * attribute the text is 14 px.
     */
    private int mMenuTextSize = 14;

    private List<TabCheckListener> mListenerList = new ArrayList<>();

    private LinearLayout mTabMenuView; //顶部menu布局

    public TitleBarTabView(Context context) {
        this(context, null);
    }

    /**
     * The one- and two-argument constructors both end here, so all setup lives in this one.
     */
    public TitleBarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarTabViewView);

        mTextSelectedColor = typedArray.getColor(R.styleable.TitleBarTabViewView_tabTextSelectedColor, mTextSelectedColor);
        mTextUnselectedColor = typedArray.getColor(R.styleable.TitleBarTabViewView_tabTextUnselectedColor, mTextUnselectedColor);

        int menuBackgroundColor = 0;
        menuBackgroundColor = typedArray.getColor(R.styleable.TitleBarTabViewView_tabMenuBackgroundColor, menuBackgroundColor);
        mMenuTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarTabViewView_tabMenuTextSize, mMenuTextSize);

        // The underline colors default to 0, which is fully transparent, when the attributes are
        // absent.
        mMenuSelectedColor = typedArray.getColor(R.styleable.TitleBarTabViewView_tabMenuSelectedColor, mMenuSelectedColor);
        mMenuUnselectedColor = typedArray.getColor(R.styleable.TitleBarTabViewView_tabMenuUnselectedColor, mMenuUnselectedColor);

        // All attributes are read before recycle, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        mTabMenuView = new LinearLayout(context);
        LayoutParams tabMenuParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        tabMenuParams.gravity = Gravity.CENTER;
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(menuBackgroundColor);
        mTabMenuView.setGravity(Gravity.CENTER);
        mTabMenuView.setLayoutParams(tabMenuParams);

        addView(mTabMenuView, 0);
    }

    public TitleBarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 填入tabs
     */
    public void setTabView(@NonNull List<String> tabTexts) {
        // Each call appends, and tabs already added stay, so calling twice with two texts gives
        // four tabs; an empty list adds none.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
    }

    private void addTab(@NonNull List<String> tabTexts, final int i) {
        final LinearLayout tabButton = new LinearLayout(getContext());
        LayoutParams tabButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .MATCH_PARENT);
        tabButton.setOrientation(VERTICAL);
        tabButtonParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_10), 0,
                getResources().getDimensionPixelSize(R.dimen.margin_10), 0);
        tabButton.setLayoutParams(tabButtonParams);

        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);

        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources()
                .getDimensionPixelSize(R.dimen.material_45dp));
        tab.setLayoutParams(tvParams);
        tab.setTextColor(mTextUnselectedColor);
        tab.setText(tabTexts.get(i));

        final View bottomView = new View(getContext());
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.margin_2));
        bottomParams.gravity = Gravity.BOTTOM;
        bottomView.setLayoutParams(bottomParams);
        bottomView.setBackgroundColor(mMenuSelectedColor);

        // The text must be child 0 and the underline child 1, because switchMenu reads them back
        // by these indexes.
        tabButton.addView(tab);
        tabButton.addView(bottomView);

        tabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tabButton);
            }
        });

        mTabMenuView.addView(tabButton);
    }

    /**
     * 页面选中回调监听
     */
    public interface TabCheckListener {
        void onTabChecked(int position);
    }

    /**
     * 判断menu目前是否正在显示
     */
    public boolean isShowing() {
        return mCurrentTabPosition != -1;
    }

    /**
     * 设置当前选中的tab
     */
    public void setCurrentTab(int position) {
        // An index outside the tabs gives null from getChildAt, which matches no tab in
        // switchMenu, so every tab is painted unselected and no listener is called.
        switchMenu(mTabMenuView.getChildAt(position));
    }

    /**
     * 切换menu
     */
    private void switchMenu(View target) {
        // Every tab is repainted on each switch, so the previous selection is cleared without
        // tracking it; selecting the current tab again repaints it the same way and notifies the
        // listeners again.
        for (int i = 0; i < mTabMenuView.getChildCount(); i++) {
            TextView tvTab = (TextView) ((LinearLayout) mTabMenuView.getChildAt(i)).getChildAt(0);
            View bottomTab = ((LinearLayout) mTabMenuView.getChildAt(i)).getChildAt(1);

            if (target == mTabMenuView.getChildAt(i)) {
                mCurrentTabPosition = i;
                tvTab.setTextColor(mTextSelectedColor);
                bottomTab.setBackgroundColor(mMenuSelectedColor);
                for (TabCheckListener listener : mListenerList) {
                    if (null != listener) {
                        // The index is the tab's position among the row's children, which equals
                        // its index in the list given to setTabView when that was called once.
                        listener.onTabChecked(i);
                    }
                }
            } else {
                tvTab.setTextColor(mTextUnselectedColor);
                bottomTab.setBackgroundColor(mMenuUnselectedColor);
            }
        }
    }

    /**
     * 添加checked监听
     */
    public void addTabCheckListener(TabCheckListener listener) {
        // Listeners are kept in the order they are added, with no duplicate check, so one added
        // twice is called twice per selection; null entries are allowed and skipped in switchMenu.
        mListenerList.add(listener);
    }
}
