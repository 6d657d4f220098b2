/*
 * Supplies the hooks of BaseLinkListFragment for potential customers. getLinkCall builds one
 * page's request from a start index and a count, createAdapter gives the row adapter, and
 * onItemClick handles a tapped row. The layout comes from fragment_potential_customer.
 */
package com.torneza.im.ui.customer.model.bean;

import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.PotentialDetailActivity;
import com.torneza.im.ui.customer.adapter.CustomerSearchPotenAdapter;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

/**
 * The potential-customer tab of the customer page: the agent's potential customers, paged; a row
 * opens the customer's detail.
 */
public class PotentialCustomerFragment extends BaseLinkListFragment<PotentialVo> {

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_potential_customer;
    }

    @Override
    protected HttpCall<Result<ListVo<PotentialVo>>> getLinkCall(int startIndex, int loadCount) {
        // Both leading arguments are null, so no filter is sent. A new CustomerApi service is
        // created for every page request.
        return ServiceGenerator.createService(CustomerApi.class).getPotentialList(null, null, startIndex, loadCount);
    }

    @Override
    protected BaseDataAdapter<PotentialVo> createAdapter() {
        return new CustomerSearchPotenAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position, PotentialVo itemData) {
        // Only the tapped row's id is passed to the detail screen.
        PotentialDetailActivity.startActivity(getActivity(), itemData.id);
    }
}
