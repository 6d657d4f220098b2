/*
 * Hosts ContractReceiveRefundMoneyListFragment and gives it the intent extras as arguments, so the
 * "contract_id" set by startActivity reaches the fragment.
 */
package com.torneza.im.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.im.ui.contract.fragment.ContractReceiveRefundMoneyListFragment;
import com.prinono.libbusiness.base.BaseActivity;

public class ContractReceiveRefundMoneyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        Bundle bundle = getIntent().getExtras();
        // Only the first creation adds the fragment; after recreation the restored one is reused
        // instead of adding a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this, ContractReceiveRefundMoneyListFragment.class.getName(), bundle))
                    .commit();
        }
    }

    public static void startActivity(Context context, String contractId) {
        context.startActivity(new Intent(context, ContractReceiveRefundMoneyListActivity.class).putExtra("contract_id", contractId));
    }
}
