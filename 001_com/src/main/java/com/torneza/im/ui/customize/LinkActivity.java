/*
 * Receives implicit intents carrying custom action strings and forwards each one to the matching
 * customer or house screen. It passes the "id" extra along where needed, then closes itself, so it
 * never shows its own UI.
 */
package com.torneza.im.ui.customize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.customer.WriteCustomerRemarkActivity;
import com.torneza.im.ui.house.HouseFollowUpActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;

public class LinkActivity extends Activity  {
    public static final String ACTION_HOUSE_DETAIL = "com.torneza.housedetail";
    public static final String ACTION_CUSTOMER_DETAIL = "com.torneza.customerdetail";
    public static final String ACTION_FOLLOW_HOUSES = "com.torneza.housefollowup";
    public static final String ACTION_ADD_HOUSES = "com.torneza.addhouse";
    public static final String ACTION_ADD_CUSTOMER = "com.torneza.addcustomer";
    public static final String ACTION_WRITE_CUSTOMERREMARK = "com.torneza.writecustomerremark";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        Bundle bundle = getIntent().getExtras();
        // Adding a customer needs no extras; -1 is passed as the second argument, while the other
        // branches read "id" from the intent extras.
        if (action.equals(ACTION_ADD_CUSTOMER)) {
            AddCustomerActivity.startActivity(this, -1);
        }else if (action.equals(ACTION_FOLLOW_HOUSES)){
            // Each id-based branch reads the "id" string from the extras; a missing key gives null
            // to the target screen.
            HouseFollowUpActivity.startActivity(this, bundle.getString("id"));
        }else if(action.equals(ACTION_WRITE_CUSTOMERREMARK)){
            WriteCustomerRemarkActivity.startActivity(this,bundle.getString("id"));
        }
        else if(action.equals(ACTION_HOUSE_DETAIL)){
            HouseSourceDetailActivity.startActivity(this,bundle.getString("id"));
        }
        else if(action.equals(ACTION_CUSTOMER_DETAIL)){
            CustomerDetailActivityNew.startActivity(this,bundle.getString("id"));
        }
        // Runs whatever the action is, including actions with no branch here, so this activity
        // only forwards and never stays on the back stack.
        finish();
    }

    /**
     * Builds an explicit intent to the given class, copies every entry of the bundle into it, and
     * starts it from this activity.
     */
    public void goToOthers(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
