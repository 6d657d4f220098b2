/*
 * Supplies a ViewPager with a caller-given list of fragments, taking the page count and pages from
 * that list and the tab titles from a fixed two-entry array of string resources.
 */
package com.torneza.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

import java.util.ArrayList;

public class CustomerDetailPagerAdapter extends FragmentPagerAdapter {
    
    /**
     * Only two titles exist, so getPageTitle covers positions 0 and 1 and the page list must not
     * hold more pages than that.
     */
    private final String[] titles = {UIUtils.getString(R.string.customer_detail_page_title), UIUtils.getString(R.string.guide_seen)};
    private ArrayList<Fragment> mPages;

    public CustomerDetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
        super(fm);
        mPages = pages;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position);
    }
}
