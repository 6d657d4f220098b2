/*
 * Hosts ContractDetailFragment in an empty container layout, passing the launching intent's extras
 * as the fragment's arguments. Those extras include the "contract_id" that startActivity puts in.
 */
package com.torneza.im.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.im.ui.contract.fragment.ContractDetailFragment;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.util.BootTimeUtil;

public class ContractDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        setContentView(R.layout.activity_empty);
        // Adding only on a fresh start keeps a recreated activity from stacking a second fragment
        // over the one the fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,Fragment.instantiate(this, ContractDetailFragment.class.getName(),
                    getIntent().getExtras())).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void startActivity(Context context,String contract_id) {
        context.startActivity(new Intent(context, ContractDetailActivity.class).putExtra("contract_id",contract_id));
    }

}
