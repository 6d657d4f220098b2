/*
 * Hosts ContractReceiveRefundMoneyListFragment in an empty container layout, passing it the launch
 * intent's extras as its arguments.
 */
package com.torneza.ui.app.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;

/**
 * 收放款
 */
public class ContractReceiveRefundMoneyListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsHasContainer = false;
        setContentView(R.layout.activity_empty);

        // Because the fragment gets the intent extras as arguments, the "contract_id" set by
        // startActivity reaches it.
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                Fragment.instantiate(this,
                        ContractReceiveRefundMoneyListFragment.class.getName(), getIntent().getExtras()))
                .commit();
    }

    /**
     * contractId is stored under "contract_id".
     */
    public static void startActivity(Context context, String contractId) {
        context.startActivity(new Intent(context, ContractReceiveRefundMoneyListActivity.class)
                .putExtra("contract_id", contractId));
    }
}
