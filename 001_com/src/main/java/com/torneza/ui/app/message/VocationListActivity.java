/*
 * Hosts VocationAgentDetailFragment in an empty container layout and hands it the launching
 * intent's extras as its arguments.
 */
package com.torneza.ui.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.cydetec.nuwa.Hack;

public class VocationListActivity extends BaseActivity {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                Fragment.instantiate(this, VocationAgentDetailFragment.class
                        .getName(), getIntent().getExtras())).commit();
    }

    /**
     * Puts the user id under the key "id", which the fragment reads from its arguments in
     * onDataLoading.
     */
    public static void startActivity(Context context, String userId) {
        context.startActivity(new Intent(context, VocationListActivity.class).putExtra("id", userId));
    }
}
