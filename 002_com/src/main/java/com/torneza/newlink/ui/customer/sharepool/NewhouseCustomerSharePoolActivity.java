/*
 * Routed screen that hosts the share-pool list: it sets the layout and title, wires the back
 * button to finish, and adds the list fragment to the container.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/customer/share")
public class NewhouseCustomerSharePoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_sharepool);
        setTitle("共享池");
        // The activity is the click listener itself; onClick handles only the back button.
        findViewById(R.id.btn_back).setOnClickListener(this);
        addFragment();
    }

    private void addFragment() {
        FragmentHelp fh = FragmentHelp.newInstance(getSupportFragmentManager());
        // Checking first avoids adding a second copy when the fragment manager has already
        // restored the fragment after recreation.
        if (!fh.checkFragmentExist(CustomerSharePoolListFragment.class)) {
            CustomerSharePoolListFragment friendslist = new CustomerSharePoolListFragment();
            fh.addFragment(R.id.container, friendslist, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {// 返回
            finish();
        }
    }


}
