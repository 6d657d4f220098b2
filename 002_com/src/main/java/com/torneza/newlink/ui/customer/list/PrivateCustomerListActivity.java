/*
 * Hosts the customer list screen. onCreate inflates the layout, wires the add button and places a
 * NewHouseCustomerListFragment into the container, giving it a business-circle argument only when
 * the agent is a manager. Tapping the add button routes to the add-customer page.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/private/customerlist")
public class PrivateCustomerListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_customer_list);
        btnAdd= (ImageView) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        NewHouseCustomerListFragment fragment = new NewHouseCustomerListFragment();
        // Non-managers get the fragment with no arguments bundle at all, not a bundle with a
        // different value.
        if (AgentConfig.isManager()) {
            Bundle bundle = new Bundle();
            bundle.putString("NEWHOUSE_CUSTOMER", "NEWHOUSE_CUSTOMER_BIZCIRCLE");
            fragment.setArguments(bundle);
        }
        // Replaces rather than adds, so a recreated activity swaps in the fresh fragment in the
        // container.
        FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.container, fragment);
    }

    @Override
    public void onClick(View v) {
        // Only btnAdd is given this listener in onCreate, so the default branch is only a
        // fallthrough.
        switch (v.getId()){
            case R.id.btn_add:
                Router.create("lianjialink://xinxuan/addcustomer").navigate(mContext);
                break;
            default:
                break;
        }
    }
}
