/*
 * Hosts a three-tab screen. initTab pairs three text tab entries with three fragments in a
 * CommonTabLayout that swaps them inside R.id.yueche_content, and an optional "tab" extra from
 * mIntentData chooses the starting tab. Selecting a tab, either through the layout's listener or
 * through setSelectTabIndex, calls refreshPage on the fragment at that index. Only the first
 * fragment receives this activity. updateGrabCount retitles tab 0 with a count, and the right
 * title button opens a rule overlay fragment on top of the content.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.ui.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.ui.shangji.yueche.being.YuecheBeingGrabFragment;
import com.torneza.newlink.ui.shangji.yueche.history.YuecheHistoryGrabFragment;
import com.torneza.newlink.ui.shangji.yueche.owner.YuecheOwnerGrabFragment;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 约车抢单界面
 */
@Route("lianjialink://xinxuan/vipopportunity")
public class YuecheGrabActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.yueche_tab_layout)
    CommonTabLayout mYueCheTabLayout;

    /**
     * Keys matched against the "tab" extra; their order must match the tab and fragment order in
     * initTab, so "history" selects index 1.
     */
    private String[] tabs = {"wait", "history", "my"};
    private ArrayList<Fragment> mFragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yueche_layout);
        ButterKnife.bind(this);
        setTitle(getString(R.string.yueche_title));
        setRightTitle(getString(R.string.yueche_rule));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYuecheRule();
            }
        });
        initTab();
    }

    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add( new TextTabEntity(getString(R.string.yueche_being_default)));
        mTabEntities.add( new TextTabEntity(getString(R.string.yueche_history)));
        mTabEntities.add( new TextTabEntity(getString(R.string.yueche_owner)));

        mFragments = new ArrayList<>();
        // The order added here fixes which class sits at each index, and onTabSelect casts by that
        // index.
        mFragments.add(YuecheBeingGrabFragment.getInstance(this));
        mFragments.add(YuecheHistoryGrabFragment.getInstance());
        mFragments.add(YuecheOwnerGrabFragment.getInstance());

        mYueCheTabLayout.setTabData(mTabEntities, this, R.id.yueche_content, mFragments);
        mYueCheTabLayout.setOnTabSelectListener(this);
        // A missing or empty extra keeps the layout's default tab. An unknown value leaves
        // currentTab at -1 and also changes nothing: "my" gives index 2, while "other" gives no
        // switch.
        String tab = mIntentData.getString("tab");
        if (!TextUtils.isEmpty(tab)){
            int currentTab = -1;
            for (int i =0 ; i < tabs.length ; i++){
                if (tabs[i].equals(tab)){
                    currentTab = i;
                    break;
                }
            }
            if (currentTab != -1){
                mYueCheTabLayout.setCurrentTab(currentTab);
            }
        }

    }


    public void updateGrabCount(int count){
        // The count fills the placeholder of yueche_being_count; getTitleView(0) relies on initTab
        // having already created the tabs.
        mYueCheTabLayout.getTitleView(0).setText(getString(R.string.yueche_being_count,count));
    }

    public void setSelectTabIndex(int index){
        mYueCheTabLayout.setCurrentTab(index);
        // Calling onTabSelect here makes the chosen fragment refresh as part of the switch.
        onTabSelect(index);
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0){
            YuecheBeingGrabFragment fragment = (YuecheBeingGrabFragment) mFragments.get(0);
            fragment.refreshPage();
        }else if (position == 1){
            YuecheHistoryGrabFragment historyFragment = (YuecheHistoryGrabFragment) mFragments.get(1);
            historyFragment.refreshPage();
        }else {
            YuecheOwnerGrabFragment ownerFragment = (YuecheOwnerGrabFragment) mFragments.get(2);
            ownerFragment.refreshPage();
        }
    }

    /**
     * Re-tapping the current tab does nothing, so it triggers no refresh.
     */
    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 约车抢单规则弹层
     */
    private void showYuecheRule() {
        String targetTag = CustomerRuleFragment.class.getSimpleName();
        FragmentManager fm = getSupportFragmentManager();
        // If a rule overlay is already present under this tag, the method returns, so repeated
        // taps add no duplicate.
        Fragment findFragment = fm.findFragmentByTag(targetTag);
        if (findFragment != null) {
            return;
        }
        CustomerRuleFragment ruleFragment = new CustomerRuleFragment();
        Bundle bundle = new Bundle();
        TuokeHeadInfo.RuleInfo info = new TuokeHeadInfo.RuleInfo();
        info.title = getString(R.string.yueche_rule);
        // Each string of the yueche_rule array becomes one entry of the rule list, which is passed
        // to the fragment as a serializable argument.
        info.list = Arrays.asList(getResources().getStringArray(R.array.yueche_rule));
        bundle.putSerializable("info", info);
        ruleFragment.setArguments(bundle);
        // The overlay is added over android.R.id.content and put on the back stack, so Back
        // removes it. commitAllowingStateLoss lets the commit go through even after state has been
        // saved, though that change may then be lost on restore.
        fm.beginTransaction().addToBackStack(null).add(android.R.id.content, ruleFragment, targetTag).commitAllowingStateLoss();
    }
}
