/*
 * Hosts the bottom-tab main screen. onCreate sizes the status-bar spacer, builds one tab per
 * UIConfig entry, and selects the tab the launching intent names. The index comes from the
 * EXTRA_TAB extra. Failing that, it comes from an index query parameter on a link whose scheme
 * matches the app's link scheme string, and otherwise it is TAB_HOME. onNewIntent repeats this
 * lookup. Switching tabs refreshes RuShiHomeFragment if it is resumed. Back must be pressed twice
 * within two seconds to leave.
 */
package com.torneza.im.ui.rushi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.rushi.fragment.RuShiHomeFragment;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseLinkTabsActivity;

import java.util.ArrayList;

public class RuShiMainActivity extends BaseLinkTabsActivity {

    public final static int TAB_HOME = 0;
    public final static int TAB_ORDER = 1;
    public final static int TAB_ME = 2;
    /**
     * A marker used only inside getIndexFromIntent to mean no tab was given.
     */
    public final static int TAB_INVALID = -1;

    public static final String EXTRA_TAB = "com.torneza.im.app.rushi.EXTRA_TAB";

    private long mLastBackTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Context context) {
        startActivity(context, TAB_HOME);
    }

    public static void startActivity(Context context, int tab) {
        Intent intent = new Intent(context, RuShiMainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    /**
     * Java picks this overload for any argument typed as Activity. It sets no EXTRA_TAB, so the
     * index falls through to the link data and then to TAB_HOME.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RuShiMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rushi_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.statusbar).getLayoutParams().height = UIUtils.getStatusBarHeight();
        // Tabs are added before setCurrentIndex selects one. If the tab config is empty, addTabs
        // calls finish, and the lines below still run.
        addTabs();
        setCurrentIndex(getIndexFromIntent(getIntent()));
        setSwipeBackEnable(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setCurrentIndex(getIndexFromIntent(intent));
    }

    /**
     * A null intent gives TAB_HOME. Extras with EXTRA_TAB set to 2 give 2. With no extra, link
     * data carrying index=1 gives 1. With neither, the result is TAB_HOME.
     */
    private int getIndexFromIntent(Intent intent) {
        int index = TAB_HOME;
        if (intent != null) {
            index = TAB_INVALID;
            Bundle data = intent.getExtras();
            if (data != null) {
                // getInt returns TAB_INVALID when the key is absent, which lets the link fallback
                // below run.
                index = data.getInt(EXTRA_TAB, TAB_INVALID);
            }

            if (index == TAB_INVALID) {
                Uri uri = intent.getData();
                if (uri != null && TextUtils.equals(uri.getScheme(), getString(R.string.scheme_lianjialink))) {
                    String tab = uri.getQueryParameter("index");
                    if (!TextUtils.isEmpty(tab)) {
                        // Integer.valueOf throws NumberFormatException on a non-numeric index
                        // value.
                        index = Integer.valueOf(tab);
                    }
                }
            }

            // Also catches a link index of -1, which is treated as no tab.
            if (index == TAB_INVALID) {
                index = TAB_HOME;
            }
        }
        return index;
    }

    protected void addTabs() {
        ArrayList<ConfigItemInfoVo> data = UIConfig.getInstance().getTab();

        // With no tab config, the user is sent to login with a failure toast and this activity
        // finishes.
        if (data == null || data.size() == 0) {
            UserLoginActivity.navigateToLogin(this);
            ToastUtil.toast(R.string.get_info_failed);
            finish();
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ConfigItemInfoVo item = data.get(i);
            // Each entry's actionUrl picks the fragment class, the icon and the red-point flag;
            // its title is the label. Tabs follow the config's order.
            addTab(UrlSchemeUtils.getTabClass(item.actionUrl), intTabView(item.title,
                    UrlSchemeUtils.getTabImageID(item.actionUrl),
                    UrlSchemeUtils.hasTabRedPoint(item.actionUrl)));
        }
    }

    /**
     * Builds one bottom tab view. The label's color comes from a state selector so it follows
     * selection, and the icon is a resource id.
     */
    private View intTabView(String tabTextID, int tabIconID, boolean hasTipsPoint) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_bottom, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        ColorStateList drawable1 = getResources().getColorStateList(R.color.tab_bottom_rs_selector);
        tv_tab.setTextColor(drawable1);
        tv_tab.setText(tabTextID);
        iv_tab.setImageResource(tabIconID);
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        // Finds the home fragment by a tag equal to its class name. It refreshes only if the
        // fragment exists and is resumed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RuShiHomeFragment.class.getName());
        if (fragment instanceof RuShiHomeFragment && fragment.isResumed()) {
            ((RuShiHomeFragment) fragment).onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // The first press, or any press more than 2000 ms after the last, records the time and
        // shows a toast. A second press within 2000 ms resets the time and exits. For example,
        // presses at 1000 and 2500 exit; presses at 1000 and 3500 only re-arm.
        if (mLastBackTime != 0 && now - mLastBackTime < 2000) {
            // 2 seconds consider exit
            mLastBackTime = 0;
            super.onBackPressed();
        } else {
            mLastBackTime = now;
            ToastUtil.toast(R.string.exit_app_prompt);
        }
    }
}
