/*
 * Lets the user pick an accompanying agent from a searchable list and then choose houses for that
 * agent on a second screen. getDatas requests the agents that match keyWord, and both the search
 * key and the clear button update keyWord and then call onRefresh. Tapping an agent sends the
 * current brokersData map, the housesData list and the tapped agent to
 * SelectAccompanyHousesAcitivity under request 1001. When that screen returns data, its map is
 * stored and the same Intent is passed back as this activity's result with
 * CustomerAccompanyFragment.RESULT_CODE before the activity finishes. brokersData and housesData
 * can also be restored from a saved-instance bundle under the keys "data" and "info".
 */
package com.torneza.im.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.customer.adapter.AccompanyListAdapter;
import com.torneza.im.ui.customer.fragment.CustomerAccompanyFragment;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

public class CustomerAddAccompany extends BaseListActivity<AgentInfoVo, Result<ListVo<AgentInfoVo>>> implements OnItemClickListener<AgentInfoVo>, View.OnClickListener {

	private LinearLayout mBtn_back;
	private MyTextView mTv_titile_name;
	private RelativeLayout mRl_search;
	private MyEditText mEt_search;
	private ImageView mBtn_clear;
    private AccompanyListAdapter mAdapter;
    private HttpCall<Result<ListVo<AgentInfoVo>>> mAccompanyCall;
    /**
     * An empty value means no filter, and getDatas sends it exactly as it is.
     */
    private String keyWord = "";
    /**
     * Maps each chosen accompany entry to its houses; it is handed to the house selection screen
     * and replaced by that screen's returned map.
     */
    private HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> brokersData = new HashMap<>();
    private List<HouseDetailInfoVo> housesData = new LinkedList<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			brokersData = (HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>>) savedInstanceState.getSerializable("data");
            // housesData is carried as the only element of a one-item list under "info" (see
            // onItemClick), so it is unwrapped with get(0).
            housesData = (List) savedInstanceState.getParcelableArrayList("info").get(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// bindViews has to run before initViews, because initViews sets text and listeners on the
		// views that bindViews looks up.
		bindViews();
		initViews();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_add_accompany);
		
	}

	private void bindViews() {
		
		mBtn_back = (LinearLayout) findViewById(R.id.btn_back);
		mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
		mRl_search = (RelativeLayout) findViewById(R.id.rl_search);
		mEt_search = (MyEditText) findViewById(R.id.et_search);
		mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action reloads; returning false leaves the event unconsumed,
				// so the default editor handling still runs.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					UIUtils.hideInputWindow(CustomerAddAccompany.this);
					keyWord = v.getText().toString();
					onRefresh();
				}
				return false;
			}
		});
		mBtn_clear = (ImageView) findViewById(R.id.btn_clear);
	}
	
	private void initViews(){
		mTv_titile_name.setText(UIUtils.getString(R.string.add_accompany));
		mBtn_back.setOnClickListener(this);
		mBtn_clear.setOnClickListener(this);
	}
	
	@Override
	protected BaseListAdapter<AgentInfoVo> getAdapter() {
		mAdapter = new AccompanyListAdapter(this, this);
		return mAdapter;
	}

	@Override
	protected void getDatas() {
        // A new service and a new call are made on each load; mAccompanyCall keeps the latest one
        // so that onDestroy can cancel it.
        CustomerApi mService = ServiceGenerator.createService(CustomerApi.class);
        mAccompanyCall = mService.getAccompany(keyWord);
        mAccompanyCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                // The list starts empty, so a failed or empty response still passes through
                // setDatas and clears the old rows.
                List<AgentInfoVo> dataList = new ArrayList<>();
                if(dataCorrect && result.data != null && result.data.voList != null) {
                    dataList.addAll(result.data.voList);
                }else if (!StringUtil.isEmpty(StringUtil.trim(keyWord))) {
                    ToastUtil.toast(R.string.search_no_date);
                }
                setDatas(dataList);
            }
        });
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_clear:
			// Clearing both the field and keyWord before refreshing reloads the unfiltered list.
			mEt_search.setText("");
			keyWord = "";
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int position, AgentInfoVo item, View v) {
		Bundle extras = new Bundle();
		extras.putSerializable("data", brokersData);
		// A raw list whose only element is housesData, matching how initIntentData unwraps "info".
		ArrayList arrayList = new ArrayList<>();
		arrayList.add(housesData);
		extras.putParcelableArrayList("info", arrayList);
        // Only the name and id of the tapped agent are copied into the entry that is passed on.
        CustomerShowHouseForm.ShowingAccompany bean = new CustomerShowHouseForm.ShowingAccompany();
        bean.name = item.name;
        bean.id = item.id;
		extras.putParcelable("id", bean);
		
		// Request code 1001 has to match the check in onActivityResult.
		IntentUtils.goToActivityForResult(this, SelectAccompanyHousesAcitivity.class, extras, 1001);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (mAccompanyCall != null) mAccompanyCall.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is accepted, whatever its resultCode; a return without data
		// keeps this screen open.
		if (requestCode == 1001 && data != null) {
			brokersData = (HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>>) data.getExtras().get("data");
			// The incoming Intent is forwarded unchanged, so the caller receives the house
			// screen's extras directly.
			setResult(CustomerAccompanyFragment.RESULT_CODE, data);
			finish();
		}
	}
}
