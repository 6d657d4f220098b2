/*
 * Searches potential customers by a keyword from the launch intent and shows the results in pages
 * through the base link list, and a tapped row opens that customer's detail. startActivity is the
 * entry point that puts the keyword into the intent. mKeyWord is assigned before super.onCreate,
 * so it is already set if the base onCreate asks getLinkCall for a page.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CustomerSearchPotenAdapter;
import com.torneza.im.ui.customer.model.bean.PotentialVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

public class CustomerPotentialSearchActivity extends
		BaseLinkListActivity<PotentialVo> {

	private static final String KEY_WORD = "key_word";

	// Never runs; only references Hack from this class
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void startActivity(Context context, String keyWord) {
		Intent intent = new Intent(context, CustomerPotentialSearchActivity.class);
		intent.putExtra(KEY_WORD, keyWord);
		context.startActivity(intent);
	}

	private String mKeyWord;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		mKeyWord = getIntent().getStringExtra(KEY_WORD);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_customer)).setText(R.string.potential_customer);
	}

	@Override
	protected HttpCall<Result<ListVo<PotentialVo>>> getLinkCall(int offset, int pageSize) {
		// The base class supplies offset and pageSize for each page; the second filter argument is
		// always null here.
		return ServiceGenerator.createService(CustomerApi.class).getPotentialList(mKeyWord, null, offset, pageSize);
	}

	@Override
	protected BaseDataAdapter<PotentialVo> createAdapter() {
		return new CustomerSearchPotenAdapter(this);
	}

	@Override
	protected void onItemClick(View view, int position, PotentialVo data) {
		// Only the row's id is passed on; the detail screen loads the rest.
		PotentialDetailActivity.startActivity(this, data.id);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_customer_search_detail_list;
	}
}
