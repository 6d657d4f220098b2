/*
 * Shows the user's workmates, fetched in one server request of up to 200 entries, and lets the
 * user open a chat or place a call from each row, while searching is handed to a separate screen.
 * The overrides setContentView(), getAdapter() and getDatas() give BaseListActivity the layout,
 * the adapter and the loading step. The request's callback fills the list through setDatas() and
 * then saves the same list to local storage on a background thread. mSearchCall is shared between
 * getDatas() and onDestroy() so the pending request can be cancelled.
 */
package com.torneza.im.ui.self;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.WorkmateListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Serves as the click listener for the header views and as the adapter's item listener, so both
 * row buttons and whole-row taps end in goToChat or goToCall.
 */
public class WorkmateContactActivity extends BaseListActivity<AgentInfoVo, com.prinono.libbusiness.model.Result<ListVo<AgentInfoVo>>> implements OnItemClickListener<AgentInfoVo>, View.OnClickListener {

	private LinearLayout ll_state;
	/**
	 * Kept so onDestroy() can cancel the request; each getDatas() call replaces it.
	 */
	private HttpCall<com.prinono.libbusiness.model.Result<ListVo<AgentInfoVo>>> mSearchCall;
	private WorkmateListAdapter mAdapter;
	/**
	 * Assigned in initNoDataView(); the getDatas() callback writes into both views, so that
	 * inflation must already have happened when a response arrives.
	 */
	private TextView tv_no_data;
	private TextView tv_no_data_tips;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with logEndTime in the getDatas() callback, so the span covers creation until the
		// first list result is handled.
		BootTimeUtil.logStartTime(this.getClass().getSimpleName());
		initView();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_workmate_contact);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView() {
		ll_state = (LinearLayout) findViewById(R.id.ll_state);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// The search field only serves as a click target here; the actual search screen is opened
		// by goToSearch().
		findViewById(R.id.et_search).setOnClickListener(this);
	}

	@Override
	protected View initNoDataView() {
		View view = LayoutInflater.from(this).inflate(R.layout.progresslayout_no_data, null);
		tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
		tv_no_data_tips = (TextView) view.findViewById(R.id.tv_no_data_tips);
		return view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_search:
			goToSearch();
			break;
		}
	}
	
	private void goToSearch() {
		IntentUtils.goToActivityForResult(this, WorkmateSearchActivity.class, null, 1);
	}

	@Override
	public void onItemClick(int position, AgentInfoVo item, View v) {
		// Dispatches on the id of the tapped child view inside a row; taps on any other id are
		// ignored.
		switch (v.getId()) {
		case R.id.iv_chat:
			goToChat(item);
			break;
		case R.id.iv_call:
			goToCall(item);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
		// A tap on the row itself opens a chat, the same as the chat icon.
		goToChat(mAdapter.getItem(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns true so the long press is consumed and is not also handled as a click.
		onRealItemLongClick(parent, view, position, id);
		return true;
	}

	private void goToChat(AgentInfoVo item) {
		// Checks connectivity first; without a network only a toast appears and no chat is opened.
		if (NetworkUtil.isConnected(this)) {
			IMProxy.goToChat(this, item.id);
		} else {
			ToastUtil.toast(R.string.error_no_net);
		}
	}
	
	private void goToCall(AgentInfoVo item) {
		// An empty mobile number shows a prompt instead of dialing; otherwise surrounding
		// whitespace is trimmed before the number is passed on.
		if (!StringUtil.isEmpty(item.mobile)) {
			String phone = StringUtil.trim(item.mobile);
			ContactUtils.goToCall(this, phone);
		} else {
			ToastUtil.toast(R.string.workmate_no_tele_prompt);
		}
	}

	@Override
	protected BaseListAdapter<AgentInfoVo> getAdapter() {
		mAdapter = new WorkmateListAdapter(this, this);
		return mAdapter;
	}

	@Override
	protected void getDatas() {
		// Passes null, 0 and 200 to getWorkmateSearchList, so the list comes from a single fixed
		// request and is not paged here.
		mSearchCall = ServiceGenerator.createService(ImApi.class).getWorkmateSearchList(null, 0, 200);
		mSearchCall.enqueue(new LinkCallbackAdapter<com.prinono.libbusiness.model.Result<ListVo<AgentInfoVo>>>() {
			@Override
			public void onResponse(com.prinono.libbusiness.model.Result<ListVo<AgentInfoVo>> result, Response<?> response, Throwable throwable) {
				// Starts empty so that every branch reaches setDatas with a list: errno 0 with no
				// items, an error reply and a null result all produce an empty list.
				List<AgentInfoVo> data = new ArrayList<AgentInfoVo>();
				if (result != null) {
					if (result.errno == 0) {
						if (result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
							data.addAll(result.data.voList);
						}
					} else {
						// A non-zero errno puts the server's trimmed error text into the no-data
						// view, while the list is still set to empty.
						tv_no_data.setText(StringUtil.trim(result.error));
					}
				} else {
					tv_no_data.setText(R.string.no_data);
					tv_no_data_tips.setText(UIUtils.getString(R.string.update_condition_search_prompt));
				}
				setDatas(data);
				// The local store is written even when data is empty.
				insertWorkmateListDB(data);
				BootTimeUtil.logEndTime(WorkmateContactActivity.this.getClass().getSimpleName());
			}
		});
	}
	
	private void insertWorkmateListDB(final List<AgentInfoVo> data) {
		// Runs the insert off the main thread; any exception turns into false, which onPostExecute
		// does not act on.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... arg0) {
				try {
					IMProxy.insertUserList(data);
					return true;
				} catch (Exception e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
			}
		}.execute(null, null, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null if getDatas() never ran; otherwise the request is cancelled so it is not left
		// running after the screen is gone.
		if(mSearchCall != null) {
			mSearchCall.cancel();
		}
	}

}
