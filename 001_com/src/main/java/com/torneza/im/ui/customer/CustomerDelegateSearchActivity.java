/*
 * Lists customers that match a keyword and a buy-or-rent value, loading pages through the base
 * list activity and opening a customer's detail screen on tap. startActivity packs both values
 * into the intent and onCreate reads them back. getLinkCall combines them with the offset and
 * limit from the base class into a customer list request.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CustomerSearchDeleAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerRequest;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

public class CustomerDelegateSearchActivity extends BaseLinkListActivity<CustomerInfoVo> {
    private static final String KEY_WORD = "key_word";
    private static final String BUY_OR_RENT = "buy_or_rent";

    private String mKeyWord;
    private int mBuyOrRent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Launch helper; the keyword and the mode travel as intent extras under KEY_WORD and
     * BUY_OR_RENT.
     */
    public static void startActivity(Context context, String keyWord, int burOrRent) {
        Intent intent = new Intent(context, CustomerDelegateSearchActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        intent.putExtra(BUY_OR_RENT, burOrRent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are set before any base setup that
        // runs inside it. A missing mode defaults to 1.
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mBuyOrRent = getIntent().getIntExtra(BUY_OR_RENT, 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_search_detail_list;
    }

    @Override
    protected HttpCall<Result<ListVo<CustomerInfoVo>>> getLinkCall(int offset, int limit) {
        // Each page builds a fresh request from the stored keyword and mode plus the offset and
        // limit given by the caller, and sends it as a field map.
        CustomerRequest request = new CustomerRequest();
        request.buyOrRent = mBuyOrRent;
        request.keyWord = mKeyWord;
        request.offset = offset;
        request.limit = limit;
        return ServiceGenerator.createService(CustomerApi.class)
                .getCustomerListResult(CollectionUtil.parseBean2Map(request));
    }

    @Override
    protected BaseDataAdapter<CustomerInfoVo> createAdapter() {
        return new CustomerSearchDeleAdapter(this);
    }

    @Override
    protected void onItemClick(View view, int position, CustomerInfoVo data) {
        // Only the customer id is passed to the detail screen.
        CustomerDetailActivityNew.startActivity(this, data.id);
    }
}
