/*
 * Supplies a ViewPager with the caller's fragments and three fixed tab titles read from string
 * resources. The page count comes from the fragment list, while the titles come from the fixed
 * array.
 */
package com.torneza.im.ui.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class QAViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mPages;
    /**
     * Resolved once when the adapter is built. getPageTitle indexes this array directly, so a
     * position above 2 throws.
     */
    private final String[] titles = {
            UIUtils.getString(R.string.qa_all_question),
            UIUtils.getString(R.string.qa_i_received),
            UIUtils.getString(R.string.qa_my_answer)};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QAViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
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
