/*
 * Hosts a bottom tab bar whose tabs, icons and target classes are read from UIConfig at creation.
 * The selected tab comes from EXTRA_TAB: initIntentData stores it in mInitCurrentIndex, onCreate
 * selects that index after adding the tabs, and onNewIntent switches tabs when the activity is
 * reused. Switching tabs refreshes the home list if it is resumed. A back press only exits if it
 * follows another within two seconds.
 */
package com.torneza.ui.app.rushi;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.config.UIConfig;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.base.link.BaseLinkTabsActivity;
import com.torneza.util.ToastUtil;
import com.torneza.util.UrlSchemeUtils;

import java.util.ArrayList;

public class RuShiMainActivity extends BaseLinkTabsActivity {
    /**
     * Holds the tab position to select. The TAB_ constants are positions in the order addTabs adds
     * the configured tabs.
     */
    public static final String EXTRA_TAB = "com.torneza.ui.app.rushi.EXTRA_TAB";
    public static final int TAB_HOME = 0;
    public static final int TAB_ORDER = 1;
    public static final int TAB_ME = 2;


    /**
     * Time of the previous back press in milliseconds; 0 means no press is pending.
     */
    private long mLastBackTime;

    /**
     * 初始化选中的位置
     */
    private int mInitCurrentIndex = TAB_HOME;

    @Override
    protected int getLayoutResId() {
        return R.layout.tabhost_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs();
        setCurrentIndex(mInitCurrentIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // With no extras, getIntExtra below returns -1, so the tab falls back to the launching
        // intent's EXTRA_TAB, or 0 when that is absent.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            int index = intent.getIntExtra(EXTRA_TAB, -1);
            int currentIndex = index != -1 ? index : getIntent().getIntExtra(EXTRA_TAB, 0);
            setCurrentIndex(currentIndex);
        } else {
            // Extras inside "intentData" update mInitCurrentIndex, which is read in onCreate.
            // The current tab is then switched to it.
            Bundle extras = bundle.getBundle("intentData");
            // Extras without an "intentData" bundle leave the current tab unchanged.
            if (extras != null) {
                initIntentData(extras);
                setCurrentIndex(mInitCurrentIndex);
            }
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        int index = bundle.getInt(EXTRA_TAB, -1);
        // For example, a bundle without EXTRA_TAB gives -1, so the launching intent is used. If
        // that lacks it too, the result is 0 (TAB_HOME).
        int currentIndex = index != -1 ? index : getIntent().getIntExtra(EXTRA_TAB, 0);
        mInitCurrentIndex = currentIndex;
    }

    protected void addTabs() {
        ArrayList<ConfigItemInfoVo> tabs = UIConfig.getInstance().getTab();
        // Without configured tabs the screen cannot be built, so the user is sent to login, shown
        // a toast, and this activity is finished.
        if (tabs == null || tabs.size() == 0) {
            UserLoginActivity.navigateToLogin(this);
            ToastUtil.toast(R.string.get_info_failed);
            finish();
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            ConfigItemInfoVo tab = tabs.get(i);
            // The fragment class and icon are derived from each tab's actionUrl, and the label
            // from its title.
            addTab(UrlSchemeUtils.getTabClass(tab.actionUrl), intTabView(tab.title, UrlSchemeUtils.getTabImageID(tab.actionUrl), UrlSchemeUtils.hasTabRedPoint(tab.actionUrl)));
        }
    }

    private View intTabView(String text, int resId, boolean hasTips) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.view_tab_bottom, null);
        ImageView iv_tab = (ImageView) tabView.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) tabView.findViewById(R.id.tv_tab);
        // A selector state list, so the label colour follows the tab's selected state.
        ColorStateList colorStateList = this.getResources().getColorStateList(R.color.tab_bottom_rs_selector);
        tv_tab.setTextColor(colorStateList);
        tv_tab.setText(text);
        iv_tab.setImageResource(resId);
        return tabView;
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        // The lookup uses the class name as tag. A fragment added under another tag yields null
        // here, and no refresh happens.
        Fragment rsHomeFragment = getSupportFragmentManager().findFragmentByTag(RuShiHomeFragment.class.getName());
        if (rsHomeFragment instanceof RuShiHomeFragment) {
            // Only a resumed home fragment is refreshed, because one that resumes later reloads in
            // its own onResume.
            if (rsHomeFragment.isResumed()) {
                ((RuShiHomeFragment) rsHomeFragment).onRefresh();
            }
        }
    }

    /**
     * 实现按返回键两次退出程序功能
     */
    @Override
    public void onBackPressed() {
        long currentBackTime = System.currentTimeMillis();
        // Example: a press at 10000 ms stores the time and shows the prompt. A press at 11500 ms
        // is 1500 ms later, so the stored time resets and the app exits. A press at 12500 ms
        // instead would restart the window.
        if (mLastBackTime == 0 || currentBackTime - mLastBackTime >= 2000) {
            mLastBackTime = currentBackTime;
            ToastUtil.toast(R.string.exit_app_prompt);
        } else {
            mLastBackTime = 0;
            super.onBackPressed();
        }
    }

}
