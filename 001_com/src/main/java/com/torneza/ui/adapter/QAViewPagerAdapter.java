/*
 * Supplies a given list of question-and-answer fragments to a ViewPager and titles the tabs from
 * three string resources, which are resolved when the adapter is built.
 */
package com.torneza.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

import java.util.ArrayList;

public class QAViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = { UIUtils.getString(R.string.qa_all_question),
            UIUtils.getString(R.string.qa_i_received),
            UIUtils.getString(R.string.qa_my_answer) };
    private ArrayList<Fragment> mPages;

    public QAViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles has three entries, so this requires position below 3 even if mPages holds more
        // pages.
        return titles[position];
    }

    @Override
    public int getCount() {
        // The count follows the list held by reference.
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position);
    }

}
