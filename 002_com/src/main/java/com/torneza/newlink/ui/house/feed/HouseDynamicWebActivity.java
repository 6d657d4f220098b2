/*
 * Routes a link to a full-screen activity that shows the generic housing-project dynamic web
 * fragment. The intent data becomes the fragment's arguments. The fragment manager is checked
 * first so that a recreated activity never adds a second fragment.
 */
package com.torneza.newlink.ui.house.feed;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/web/dm/newhouse/detail")
public class HouseDynamicWebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fragmentHelp= FragmentHelp.newInstance(getSupportFragmentManager());
        if(!fragmentHelp.checkFragmentExist(HouseDynamicWebFragment.class)){
            fragmentHelp.addFragment(android.R.id.content, HouseDynamicWebFragment.newInstance(mIntentData),true);

        }
    }

    /**
     * Back is offered to the fragment stack first; the activity closes only when no fragment
     * handled it.
     */
    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
