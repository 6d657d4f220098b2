/*
 * Shows three owner delegation lists (new, checking, handled) as fragments in a FragmentTabHost
 * and decides which tab is selected. The chosen tab index lives in the static mTabIndex, which the
 * launch URI's "index" query parameter, saved state and every tab change can set; initView applies
 * it after the tabs are added. While the activity exists, a local broadcast carrying
 * TAB_CHANGE_ACTION switches tabs directly. In onResume, an application-wide mode flag can force
 * the second tab once. onCreate restores state and registers the receiver before building the
 * views, and onDestroy unregisters it.
 */
package com.torneza.im.ui.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.owner.fragment.CheckEntrustFragment;
import com.torneza.im.ui.owner.fragment.HandedEntrustFragment;
import com.torneza.im.ui.owner.fragment.NewEntrustFragment;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.BootTimeUtil;

public class OwnerActivity extends BaseOldActivity implements
        View.OnClickListener {
    private static final String TAG = "OwnerActivity";
    private static final String KEY_INDEX = "index";
    private static final String KEY_TAB = "tab";

    /**
     * These values only pick the left, middle or right tab layout in intTabView; they are not
     * TabHost indices, which start at 0.
     */
    public static final int TAB_INDEX_LEFT = 1;
    public static final int TAB_INDEX_MID = 2;
    public static final int TAB_INDEX_RIGHT = 3;

    public static final String TAB_CHANGE_ACTION = "com.torneza.im.owner.fragment" +
            ".OwnerFragment.TAB_CHANGE_ACTION";
    public static final String TAB_CHANGE_KEY = "com.torneza.im.owner.fragment" +
            ".OwnerFragment.TAB_CHANGE_KEY";

    protected FragmentTabHost mTabHost;

    protected TabWidget mTabWidget;
    protected int currentIndex;

    /**
     * Static, so the value is shared by every instance and outlives a recreated activity while the
     * process lives.
     */
    private static int mTabIndex;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is used as a zero-based TabHost index, and a missing extra selects the
            // first tab.
            int mode = intent.getIntExtra(TAB_CHANGE_KEY, 0);
            mTabHost.setCurrentTab(mode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_owner_main);
        // Reads the KEY_TAB value written by onSaveInstanceState, so a recreated activity reopens
        // on the tab that was showing.
        if (savedInstanceState != null) {
            mTabIndex = savedInstanceState.getInt(KEY_TAB, 0);
        }

        // Registered before initView so tab requests can arrive from then on; onDestroy removes
        // it, which keeps the receiver from holding a destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(TAB_CHANGE_ACTION));

        BootTimeUtil.logStartTime(getClass().getSimpleName());
        initView();
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        if (data != null) {
            // A value that does not parse as an int is logged and ignored, so mTabIndex keeps its
            // earlier value.
            String index = data.getQueryParameter(KEY_INDEX);

            if (!TextUtils.isEmpty(index)) {
                try {
                    mTabIndex = Integer.parseInt(index);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        if (savedInstanceState != null) {
            // -1 marks a missing key, and in that case the index from the URI or the earlier value
            // stays.
            int index = savedInstanceState.getInt(KEY_INDEX, -1);
            if (index != -1) mTabIndex = index;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // switch to the second tab when requested by a scheme
        if (MyApplication.getTabChangeMode() == 1) {
            // The flag is cleared before switching, so the forced switch happens only once and not
            // on every later resume.
            MyApplication.setTabChangeMode(0);
            mTabHost.setCurrentTab(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, mTabHost.getCurrentTab());
    }

    protected void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call, because the host needs the fragment manager and
        // content container to attach tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Keeps the static index in step with user tab changes, so a new instance opens on
                // the last tab used.
                mTabIndex = mTabHost.getCurrentTab();
            }
        });
        mTabWidget = mTabHost.getTabWidget();
        mTabWidget.setDividerDrawable(null);

        View tabNewEntrust = intTabView(R.string.owner_new_entrust, TAB_INDEX_LEFT);
        View tabCheckEntrust = intTabView(R.string.owner_check_entrust, TAB_INDEX_MID);
        View tabHandedEntrust = intTabView(R.string.owner_done_entrust, TAB_INDEX_RIGHT);

        addTab(tabNewEntrust, NewEntrustFragment.class, null);
        addTab(tabCheckEntrust, CheckEntrustFragment.class, null);
        addTab(tabHandedEntrust, HandedEntrustFragment.class, null);

        // Runs after all three tabs exist; calling it earlier would point at a tab that has not
        // been added yet.
        mTabHost.setCurrentTab(mTabIndex);
    }

    protected void addTab(View tabView, Class<?> cls, Bundle args) {
        if (cls != null) {
            // Each tab is tagged with the fragment class's simple name, so two tabs with the same
            // class would share a tag.
            mTabHost.addTab(
                    mTabHost.newTabSpec(cls.getSimpleName()).setIndicator(
                            tabView), cls, args);
        } else {
            Log.e(TAG, "add tab cls is null!!");
        }
    }

    /**
     * 根据每个Tab加载不同的页面样式
     *
     * @param id   tab标题的字符串资源
     * @param mark tab位置
     * @return tabView
     */
    private View intTabView(int id, int mark) {
        View tabView = null;
        // Only the three TAB_INDEX values inflate a view; any other mark leaves tabView null
        // before it is used below.
        switch (mark) {
            case TAB_INDEX_LEFT:
                tabView = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_left, null);
                break;
            case TAB_INDEX_MID:
                tabView = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_mid, null);
                break;
            case TAB_INDEX_RIGHT:
                tabView = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_right, null);
                break;
            default:
                break;
        }

        TextView tv_tab = (TextView) tabView.findViewById(R.id.tv_tab);
        tv_tab.setText(id);

        return tabView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
