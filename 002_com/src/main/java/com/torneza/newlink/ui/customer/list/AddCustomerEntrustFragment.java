/*
 * Turns the whole inflated layout into one tap target: each tap runs a check through a
 * CheckAddCustomerHelper that is made on the first tap for the host activity and the base class's
 * progress bar, and that helper is cancelled when the fragment is destroyed.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.ui.customer.CheckAddCustomerHelper;

/**
 * 跳转到校验新增客户
 */
public class AddCustomerEntrustFragment extends BaseFragment {

    /**
     * Created lazily on the first tap and reused for later taps; it stays null if the user never
     * taps, so onDestroy has nothing to cancel.
     */
    private CheckAddCustomerHelper mCheckAddCustomerHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getPluginLayoutInflater().
                inflate(R.layout.fragment_newhouse_addcustomer_entrust, container, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mCheckAddCustomerHelper == null) {
            mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(getActivity());
            mCheckAddCustomerHelper.setProgressBar(mProgressBar);
        }
        mCheckAddCustomerHelper.check();
    }

    @Override
    public void onDestroy() {
        if (mCheckAddCustomerHelper != null) {
            mCheckAddCustomerHelper.cancel();
        }
        super.onDestroy();
    }
}
