/*
 * Hosts ContractListFragment, with no arguments, in the shared empty container layout, and logs
 * the start time under the activity's simple class name.
 */
package com.torneza.im.ui.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.im.ui.contract.fragment.ContractListFragment;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.util.BootTimeUtil;

public class ContractListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        setContentView(R.layout.activity_empty);
        // Skipped on recreation, when the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this, ContractListFragment.class.getName()))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
