/*
 * Opens a contract's details by hosting ContractDetailFragment in an otherwise empty layout. The
 * static startActivity helper puts the id under "contract_id", and onCreate passes all the intent
 * extras to the fragment as its arguments.
 */
package com.torneza.ui.app.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.cydetec.nuwa.Hack;

public class ContractDetailActivity extends BaseActivity {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        mIsHasContainer = false;
        setContentView(R.layout.activity_empty);
        Bundle bundle = getIntent().getExtras();
        // Fragment.instantiate sets the intent's extras as the fragment arguments, so the fragment
        // receives "contract_id" unchanged.
        getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this,
                ContractDetailFragment.class.getName(), bundle)).commit();
    }

    public static void startActivity( Context context , String contractId ) {
        Intent intent = new Intent(context , ContractDetailActivity.class);
        // The key must match the one ContractDetailFragment reads from its arguments.
        intent.putExtra("contract_id" , contractId);
        context.startActivity(intent);
    }
}
