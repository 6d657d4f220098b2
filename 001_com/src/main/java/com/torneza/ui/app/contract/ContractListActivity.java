/*
 * Hosts the contract list by adding a ContractListFragment into the container of an otherwise
 * empty layout.
 */
package com.torneza.ui.app.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;

/**
 * 合同列表
 * 
 */
public class ContractListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsHasContainer = false;
        setContentView(R.layout.activity_empty);
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,
                            Fragment.instantiate(this, ContractListFragment.class.getName())).commit();
        }
    }

}
