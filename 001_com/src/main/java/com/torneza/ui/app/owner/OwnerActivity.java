/*
 * Builds a three-tab screen for owner delegations on top of BaseTabsActivity, giving each tab its
 * own fragment and its own inflated tab view. Other code can switch tabs by sending a local
 * broadcast that carries an int index. The receiver for that broadcast is registered in onCreate
 * and unregistered in onDestroy. A flag in MyApplication, checked on every resume, can also force
 * a tab switch once. The back button finishes the activity.
 */
package com.torneza.ui.app.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.app.owner.fragment.CheckEntrustFragment;
import com.torneza.ui.app.owner.fragment.HandedEntrustFragment;
import com.torneza.ui.app.owner.fragment.NewEntrustFragment;
import com.torneza.ui.base.BaseTabsActivity;

/**
 * 委托版本
 */
public class OwnerActivity extends BaseTabsActivity {

    private static final String TAG = "OwnerFragment";
    /**
     * Senders broadcast this action locally and put the target index under TAB_CHANGE_KEY.
     */
    public static final String TAB_CHANGE_ACTION = "com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION";
    public static final String TAB_CHANGE_KEY = "com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY";

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to index 0.
            int index = intent.getIntExtra(TAB_CHANGE_KEY, 0);
            setTabChange(index);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only in-process broadcasts reach the receiver, and it stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(TAB_CHANGE_ACTION));
    }


    @Override
    protected void setContentView() {
        super.setContentView(R.layout.fragment_owner_main);
        // The activity itself handles this click in onClick.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * These values select the tab layout in intTabView and start at 1, not 0.
     */
    public interface ITabIndex {
        int left = 1;
        int mid = 2;
        int right = 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断tab配置
        if (MyApplication.getTabChangeMode() == 1) {
            // The flag is reset before switching, so one set of the flag causes a single switch on
            // the next resume.
            MyApplication.setTabChangeMode(0);
            setTabChange(1);
        }
    }

    @Override
    protected void addTabs() {
        View leftTabView = intTabView(R.string.owner_new_entrust, ITabIndex.left);
        View midTabView = intTabView(R.string.owner_check_entrust, ITabIndex.mid);
        View rightTabView = intTabView(R.string.owner_done_entrust, ITabIndex.right);
        // The tabs appear in the order they are added here: new, check, handed.
        addTab(leftTabView, NewEntrustFragment.class, null);
        addTab(midTabView, CheckEntrustFragment.class, null);
        addTab(rightTabView, HandedEntrustFragment.class, null);
    }

    private View intTabView(int tabTextID, int index) {
        View view = null;
        // The index must be one of the ITabIndex values, because any other value leaves view null
        // before findViewById is called on it.
        switch (index) {
            case ITabIndex.left:
                view = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_left, null);
                break;
            case ITabIndex.mid:
                view = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_mid, null);
                break;
            case ITabIndex.right:
                view = LayoutInflater.from(this).inflate(R.layout.view_entrust_tab_right, null);
                break;
        }
        // Each of the three tab layouts must contain a tv_tab TextView.
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(tabTextID);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}
