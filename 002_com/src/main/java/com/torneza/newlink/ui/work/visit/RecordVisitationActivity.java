/*
 * Hosts a two-step visit-entry flow in one container: the basic-info fragment is shown first, and
 * the detail fragment is added when the basic step calls onNextStep with the chosen projects. Both
 * fragments talk back through the IViewListener callbacks here, so the detail fragment can read
 * the basic step's selected date and be told to reset its time when the date changes. Switching
 * hides the outgoing fragment instead of removing it, so each keeps its entered data, and back
 * presses go to whichever fragment is current.
 */
package com.torneza.newlink.ui.work.visit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torneza.newlink.R;
import com.torneza.newlink.bridge.ChangebyFlavorImpl;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.router2.annotation.Route;

import java.util.List;

/**
 * <p>
 * Description: 带看录入页面
 */
@Route("lianjialink://xinxuan/visit/add")
public class RecordVisitationActivity extends BaseActivity implements IViewListener {
    private RecordBasicInfoFragment mRecordBasicInfoFragment;
    private RecordDetailInfoFragment mRecordDetailInfoFragment;
    private BaseFragment mCurrentFragment;

    @Override
    protected void onSetTheme() {
        setTheme(new ChangebyFlavorImpl().getCustomizeTheme());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate and setContentView, then handed to the detail fragment
        // through setStartTime.
        long startTime = System.currentTimeMillis();
        DigStatisticsManager.savePvEvent("RecordVisitationActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_visitation_layout);
        mRecordBasicInfoFragment = new RecordBasicInfoFragment();
        // Only the basic fragment receives the intent data; the detail fragment gets its data
        // later through setData.
        mRecordBasicInfoFragment.setArguments(mIntentData);
        mRecordBasicInfoFragment.setViewListener(this);
        mRecordDetailInfoFragment = new RecordDetailInfoFragment();
        mRecordDetailInfoFragment.setViewListener(this);
        mRecordDetailInfoFragment.setStartTime(startTime);
        mCurrentFragment = mRecordBasicInfoFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the basic fragment is placed at start; the detail fragment is attached the first
        // time switchFragment reaches it.
        transaction.replace(R.id.fragment_container, mCurrentFragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onNextStep(List<RecordVisitationProjectBean> projectBeans) {
        // Data is set before the switch, so the detail fragment already holds the projects when it
        // is added or shown.
        mRecordDetailInfoFragment.setData(projectBeans);
        switchFragment(mRecordDetailInfoFragment, true);
    }

    @Override
    public void onPreviousStep() {
        switchFragment(mRecordBasicInfoFragment, false);
    }

    @Override
    public void onSelectDate() {
        mRecordDetailInfoFragment.resetTime();
    }

    @Override
    public long getSelectedDateStamp() {
        return mRecordBasicInfoFragment.getSelectedDateTimestamp();
    }

    @SuppressLint("NewApi")
    private void switchFragment(BaseFragment fragment, boolean isNext) {
        // A no-op when the target is already current, so repeated next or previous calls add no
        // transactions; it also returns without switching once the activity is destroyed.
        if (mCurrentFragment != fragment) {
            if (isDestroyed()) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(isNext ? R.anim.push_left_in : R.anim.push_right_in,
                    isNext ? R.anim.push_left_out : R.anim.push_right_out);
            // The first visit adds the fragment; later visits show the hidden instance, which
            // still holds its views and input.
            if (!fragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        }
    }


    @Override
    public void onBackPressed() {
        // Back is handed to the current fragment's click handler with a null view, so the fragment
        // decides what back does; the activity does not finish here itself.
        mCurrentFragment.onClick(null);
    }

    private void back() {
        if (mRecordBasicInfoFragment.hasManual()) {
            new MyAlertDialog(RecordVisitationActivity.this).setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(getString(R.string.record_save_tips))
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the detail fragment whatever the request code; the basic fragment
        // is not told.
        mRecordDetailInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean autoHideSoftWindow() {
        return true;
    }
}
