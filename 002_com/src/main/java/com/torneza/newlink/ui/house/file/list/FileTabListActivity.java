/*
 * Hosts a two-tab screen: documents at position 0 and images at position 1, each backed by a
 * fragment built from this activity's intent extras. The document fragment is shown first with
 * replace. Later tab switches hide the current fragment and then either add the target or show it,
 * so both fragments keep their views and loaded pages once added. Both fragments report red-dot
 * changes back through onPointUpdate, and the index they pass matches the tab position.
 */
package com.torneza.newlink.ui.house.file.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;

import java.util.ArrayList;

public class FileTabListActivity extends BaseActivity implements OnTabSelectListener, IPointUpdate {

    private CommonTabLayout mCheckTab;
    /**
     * Filled in title order, so index 0 is the document tab and 1 the image tab; onTabSelect and
     * onPointUpdate depend on that order.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FileListFragment fileListFragment;
    private ImageListFragment imageListFragment;
    /**
     * The fragment now visible; switchFragment hides it before showing another one.
     */
    private Fragment mCurrentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_tablist);
        // The activity is the click listener, and onClick below finishes it when the back button
        // is tapped.
        findViewById(R.id.btn_back).setOnClickListener(this);
        mCheckTab = findViewById(R.id.tab_check);
        mCheckTab.setOnTabSelectListener(this);
        String[] titles = {getString(R.string.file_type_document), getString(R.string.file_type_image)};
        for (String title : titles) {
            final TextTabEntity tabEntity = new TextTabEntity(title);
            mTabEntities.add(tabEntity);
        }
        mCheckTab.setTabData(mTabEntities);

        fileListFragment = new FileListFragment();
        // Both fragments get the same extras, so both read the same "id".
        fileListFragment.setArguments(getIntent().getExtras());
        // The listeners are set before the fragments are committed, so they exist by the time each
        // fragment's init calls them.
        fileListFragment.setPointUpdateListener(this);
        imageListFragment = new ImageListFragment();
        imageListFragment.setArguments(getIntent().getExtras());
        imageListFragment.setPointUpdateListener(this);
        mCurrentFragment = fileListFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mCurrentFragment);
        // commitAllowingStateLoss commits even after the activity's state is saved, without
        // throwing; a change made then may be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Any position other than 0 selects the image fragment.
        if (position == 0) {
            switchFragment(fileListFragment);
        } else {
            switchFragment(imageListFragment);
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    private void switchFragment(Fragment targetFragment) {
        // Selecting the tab already shown does nothing, and no transaction starts once the
        // activity is destroyed.
        if (mCurrentFragment != targetFragment && !isDestroyed()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The first visit adds the fragment; later visits only show it again, so its list is
            // not reloaded.
            if (!targetFragment.isAdded()) {
                fragmentTransaction.hide(mCurrentFragment).add(R.id.fragment_container, targetFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(mCurrentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            mCurrentFragment = targetFragment;
        }
    }

    @Override
    public void onPointUpdate(int index, boolean isShow) {
        if (isShow) {
            mCheckTab.showDot(index);
            mCheckTab.setMsgMargin(index, 3, -10);
        } else {
            // Hides the tab's dot; the same call is used for both tabs.
            mCheckTab.hideMsg(index);
        }
    }

    /**
     * A text-only tab: it has a title, and 0 is returned for both icons.
     */
    private class TextTabEntity implements CustomTabEntity {

        private String title;

        public TextTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
