/*
 * Hosts the report history screen. When AgentConfig.isNewWangXiao() is true, it shows a tab bar
 * with two ReportHistoryListFragment instances, filtered by type "0" and "1". Otherwise it hides
 * the tabs and puts one list, created with a null type, into the same container.
 */
package com.torneza.newlink.ui.work.report.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;

@Route("lianjialink://xinxuan/report/history")
public class ReportHistoryActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        ButterKnife.bind(this);

        setTitle(R.string.report_history_title);

        // The tab bar only appears in the two-list mode; the single list uses the container
        // directly.
        if (AgentConfig.isNewWangXiao()) {
            tabLayout.setVisibility(View.VISIBLE);
            handleNewWangxiao();
        } else {
            tabLayout.setVisibility(View.GONE);
            FragmentHelp.newInstance(getSupportFragmentManager())
                    .replaceFragment(R.id.container, ReportHistoryListFragment.create(null));
        }
    }

    private void handleNewWangxiao() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        // The type strings are passed as the request's filter, so list order here must match the
        // tab labels below.
        fragmentList.add(ReportHistoryListFragment.create("0"));
        fragmentList.add(ReportHistoryListFragment.create("1"));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TextTabEntity("合作盘报备"));
        tabEntities.add(new TextTabEntity("非合作盘报备"));

        // Pairs each tab with the fragment at the same index and switches them inside
        // R.id.container.
        tabLayout.setTabData(tabEntities, mContext, R.id.container, fragmentList);
    }
}
