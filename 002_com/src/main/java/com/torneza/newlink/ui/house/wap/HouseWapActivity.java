/*
 * Hosts one HouseWapFragment full-screen and passes it the intent data, from which it reads the
 * user id and forward flag. Back presses reach the fragment stack first.
 */
package com.torneza.newlink.ui.house.wap;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/wap/share")
public class HouseWapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp help = FragmentHelp.newInstance(getSupportFragmentManager());
        // Skipped when a fragment of this class already exists, so a recreated activity does not
        // add a second copy.
        if (!help.checkFragmentExist(HouseWapFragment.class)) {
            help.addFragment(android.R.id.content, HouseWapFragment.newInstance(mIntentData), true);
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the activity only when no fragment took the back press.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
