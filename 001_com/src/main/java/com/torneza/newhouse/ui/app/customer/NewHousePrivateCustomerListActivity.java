/*
 * Hosts a searchable private-customer list. The list fragment fills one container, and an
 * add-customer fragment fills another unless the start mode is 3. The search box opens a separate
 * suggestion screen instead of filtering in place. Results from that screen are either passed on
 * with backForResult or forwarded to the list fragment through the IFragmentNotifyResult it
 * registers with setNotifyListner, and the search box and clear button then mirror the returned
 * query.
 */
package com.torneza.newhouse.ui.app.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.newhouse.ui.app.customer.fragment.AddCustomerEntrustFragment;
import com.torneza.newhouse.ui.app.customer.fragment.NewHousePrivateCustomeListFragment;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.ui.base.BaseActivity;
import com.torneza.im.view.MyEditText;

public class NewHousePrivateCustomerListActivity extends BaseActivity implements ISetFragmentNotifyListner{
	/**
	 * The intent extras are reused as the list fragment's arguments and as the extras sent to the
	 * suggestion screen, so the query written in onClick stays in them.
	 */
	private Bundle mBundle;
	private int mStartMode;
	private IFragmentNotifyResult notifyResult;
	private MyEditText et_search;
	private ImageView btn_clear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhouse_privatecustomer_search);
		// Relies on mStartMode having been read from the "type" extra before this check runs.
		if(mStartMode != 3){
			AddCustomerEntrustFragment addCustomerFragment = new AddCustomerEntrustFragment();
			replaceFragment(R.id.fl_goto_add_customer , addCustomerFragment, false);
		}
		initView();
	}
	
	@Override
	protected void initIntentData(Bundle bundle) {
		mBundle = bundle;
		mStartMode = mBundle.getInt("type");
	}
	
	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		et_search = (MyEditText)findViewByIdExt(R.id.et_search);
		et_search.setOnClickListener(this);
		btn_clear = (ImageView)findViewByIdExt(R.id.btn_clear);
		btn_clear.setOnClickListener(this);
		replaceFragment(R.id.fl_list_fragment, NewHousePrivateCustomeListFragment.getInstance(mBundle), false);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_search:
		case R.id.et_search:
			// The current box text is passed so the suggestion screen starts from it; request code
			// 4 comes back through onActivityResult.
			mBundle.putString("query", et_search.getText().toString());
			goToOthersForResult(NewhouseCustomerSugActivity.class, mBundle, 4);
			break;
		case R.id.btn_clear:
			et_search.setText("");
            btn_clear.setVisibility(View.GONE);
            // Requires the list fragment to have registered through setNotifyListner before the
            // clear button is pressed.
            notifyResult.notifyResult(0, NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE, null);
			break;
		default:
			break;
		}
	}
	@Override
	public void setNotifyListner(IFragmentNotifyResult notify) {
		notifyResult = notify;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
	    // A check result is passed on with the same code via backForResult instead of going to the
	    // list.
	    if (resultCode == NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE) {
	    	backForResult(null, data, NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE);
	    } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE || resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYFILTER_CODE || resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_OPERATION_CODE) {
	        // Query, filter and operation results are forwarded only when a listener is
	        // registered; otherwise they are dropped, search-box update included.
	        if (notifyResult != null) {
	        	notifyResult.notifyResult(requestCode, resultCode, data);
				// 9994 carries the search query back to show in the search box
				if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE) {
					String query = data.getString("query");
					et_search.setText(query);
					// Clear button visibility follows the trimmed query, so a query of only spaces
					// still hides it.
					if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
						btn_clear.setVisibility(View.VISIBLE);
					} else {
						btn_clear.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
