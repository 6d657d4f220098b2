package com.torneza.newlink.manager.ui.timetab;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.manager.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A manager data screen over a period: the tabs day, week and month (time_tab_layout) set the
 * period in mRequestInfo and load it; the screen lays itself out, binds its views and loads.
 */
public abstract class BaseTimeTabActivity extends BaseActivity implements OnTabSelectListener {
    private static final String[] TYPES = {"day", "week", "month"};
    private static final String[] TITLES = {"日", "周", "月"};

    protected TimeRequestInfo mRequestInfo = new TimeRequestInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ButterKnife.bind(this);
        initCustomView();
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.time_tab_layout);
        int pos = initSelectPos();
        if (tabLayout != null) {
            ArrayList<CustomTabEntity> tabs = new ArrayList<>();
            for (String title : TITLES) {
                tabs.add(new TextTabEntity(title));
            }
            tabLayout.setTabData(tabs);
            tabLayout.setCurrentTab(pos);
            tabLayout.setOnTabSelectListener(this);
        }
        selectPeriod(pos);
        refresh(false);
    }

    /** The period of tab pos, from the start of its day, week or month to now. */
    protected void selectPeriod(int pos) {
        Calendar start = Calendar.getInstance();
        long end = start.getTimeInMillis();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (pos == 1) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        } else if (pos == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        setPeriod(TYPES[pos], start.getTimeInMillis(), end);
    }

    protected void setPeriod(String type, long startMillis, long endMillis) {
        mRequestInfo.type = type;
        mRequestInfo.startDate = startMillis / 1000;
        mRequestInfo.endDate = endMillis / 1000;
    }

    /** Loads the current period; initiative is true for the user's own pull. */
    protected void refresh(boolean initiative) {
        loadData(initiative, mRequestInfo.startDate * 1000L, mRequestInfo.endDate * 1000L);
    }

    /** Ends a pull refresh; these screens have no pull indicator of their own. */
    protected void pullRefreshFinish() {
    }

    @Override
    public void onTabSelect(int position) {
        selectPeriod(position);
        refresh(false);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    protected abstract void setContentView();

    protected abstract void initCustomView();

    protected abstract int initSelectPos();

    protected abstract void loadData(boolean initiative, long beginTimeMillis, long endTimeMillis);
}
