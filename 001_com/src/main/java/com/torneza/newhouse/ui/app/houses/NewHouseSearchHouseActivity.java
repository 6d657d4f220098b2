/*
 * Hosts NewHousesListFragment for house search and relays activity results to it. initIntentData
 * keeps the incoming bundle and its requestCode, and initView uses that code to choose how the
 * fragment is built. A listener registered through setNotifyListner receives the results that
 * onActivityResult lets through.
 */
package com.torneza.newhouse.ui.app.houses;

import android.content.Intent;
import android.os.Bundle;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.newhouse.ui.app.houses.fragment.NewHousesListFragment;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.prinono.libbusiness.util.IntentUtils;

public class NewHouseSearchHouseActivity extends BaseOldActivity implements
		ISetFragmentNotifyListner {

	private int requestCode;
	private Bundle mBundler;
	private IFragmentNotifyResult resultNotify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhouse_searchhouse);
		initView();
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		requestCode = savedInstanceState.getInt("requestCode");
		mBundler = savedInstanceState;
	}

	private void initView() {
		// A nonzero requestCode marks the screen as opened for a result: the incoming bundle
		// itself is tagged with "from" true and the code, then handed to the fragment. Otherwise
		// the fragment is built from the boolean overload alone.
		if(requestCode !=0 ){
			mBundler.putBoolean("from",true);
			mBundler.putInt("requestCode", requestCode);
			IntentUtils.replaceFragment(getSupportFragmentManager(),
					R.id.fl_list_fragment,
					NewHousesListFragment.getInstance(mBundler),false);
		}else{
			IntentUtils.replaceFragment(getSupportFragmentManager(),
					R.id.fl_list_fragment,
					NewHousesListFragment.getInstance(true),false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when a listener is set and resultCode is one of the six
		// listed codes; any other result stops after the base handling.
		if (null != resultNotify
				&& (NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYFILTER_CODE == resultCode
						|| NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE == resultCode
						|| NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSUG_CODE == resultCode
						|| NewHouseConstantUtils.NEWHOUSE_RESULT_OPERATION_CODE == resultCode
						|| NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE == resultCode || NewHouseConstantUtils.KEY_HOUSELIST_MORE_CODE == resultCode)) {
			// A null Intent becomes an empty Bundle; this local shadows the mBundler field, which
			// stays unchanged.
			Bundle mBundler = (data == null) ? (new Bundle()) : data
					.getExtras();

			resultNotify.notifyResult(requestCode, resultCode, mBundler);
		}
	}

	@Override
	public void setNotifyListner(IFragmentNotifyResult notify) {
		// Holds a single listener, so a later call replaces the earlier one.
		resultNotify = notify;
	}

}
