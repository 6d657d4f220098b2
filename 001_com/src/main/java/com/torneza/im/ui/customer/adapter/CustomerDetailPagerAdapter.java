/*
 * Supplies the customer detail pager with its fragments and tab titles. Pages come from the list
 * given to the constructor, and titles come from two string resources matched by position.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;

import java.util.ArrayList;

public class CustomerDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles are read once, when the adapter is built. Position 0 takes customer_detail_page_title
     * and position 1 takes guide_seen, so getPageTitle finds a title only for pages 0 and 1.
     */
    private final String[] titles = {
        UIUtils.getString(R.string.customer_detail_page_title),
        UIUtils.getString(R.string.guide_seen),
    };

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
