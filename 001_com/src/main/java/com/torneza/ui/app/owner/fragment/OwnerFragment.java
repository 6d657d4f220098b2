/*
 * Hosts the three delegation tabs and switches between them on request. addTabs builds one header
 * view per tab and binds the new, check and handled fragments in that order, matching ITabIndex
 * numbers 1 to 3. A switch comes from one of two places. One is a local broadcast carrying a tab
 * index, which is listened for while the view exists. The other is a one-shot mode flag in
 * MyApplication, checked on resume.
 */
package com.torneza.ui.app.owner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.base.BaseTabsFragment;
import com.cydetec.nuwa.Hack;

/**
 * 业主
 */
public class OwnerFragment extends BaseTabsFragment {
    private static final String TAG = "OwnerFragment";

    /**
     * The action and extra key are shared with NewEntrustFragment, which sends this broadcast
     * after a successful claim.
     */
    public static final String TAB_CHANGE_ACTION = "com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION";
    public static final String TAB_CHANGE_KEY = "com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These values match the index passed to intTabView and the order of addTab calls, and they
     * are the payload read under TAB_CHANGE_KEY.
     */
    public interface ITabIndex {
        int left = 1;//新的委托
        int mid = 2;//委托审核
        int right = 3;//已成交
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_main, container, false);
        initTabViews(view);
        // Registered with the application context's local manager and removed in onDestroyView, so
        // each created view holds one registration.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter(TAB_CHANGE_ACTION));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is reset to 0 before switching, so the left tab is forced only once per
        // request.
        if (MyApplication.getTabChangeMode() == 1) {
            MyApplication.setTabChangeMode(0);
            setTabChange(ITabIndex.left);
        }
    }

    @Override
    protected void addTabs() {
        View leftTab = intTabView(R.string.owner_new_entrust, 1);
        View midTab = intTabView(R.string.owner_check_entrust, 2);
        View rightTab = intTabView(R.string.owner_done_entrust, 3);
        addTab(leftTab, NewEntrustFragment.class, null);
        addTab(midTab, CheckEntrustFragment.class, null);
        addTab(rightTab, HandedEntrustFragment.class, null);
    }

    private View intTabView(int TabTextID, int index) {
        View view = null;
        // addTabs passes only 1, 2 and 3, which pick the left, middle and right tab layouts.
        switch (index) {
            case 1:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_entrust_tab_left, null);
                break;
            case 2:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_entrust_tab_mid, null);
                break;
            case 3:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_entrust_tab_right, null);
                break;
            default:
                break;
        }

        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(TabTextID);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields 0, which is passed to setTabChange unchanged.
            int index = intent.getIntExtra(TAB_CHANGE_KEY, 0);
            setTabChange(index);
        }
    };

}
