/*
 * An activity that only runs the base activity's creation and sets up no content of its own.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;

import com.torneza.ui.base.BaseActivity;

public class OwnerHouseSearchHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
}
