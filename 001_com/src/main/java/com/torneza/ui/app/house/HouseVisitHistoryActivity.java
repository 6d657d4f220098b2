/*
 * Shows a paged list of show records for one house. startActivity wraps the house id in a Bundle
 * under "intentData", and initIntentData reads "id" from the bundle it is handed. getDatas
 * requests one page of 20 using the base class's page index, then reports the total page count and
 * the page's items through setTotalPages and setDatas. The loader hooks do no work, and onDestroy
 * cancels the last request.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseShowBean;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.HouseShowAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseVisitHistoryActivity extends BaseListActivity<HouseShowBean, Result<ListVo<HouseShowBean>>> {

	private String houseId;
	private LinkCall<Result<ListVo<HouseShowBean>>> mShowCall;

	private LinearLayout btn_back;
	
	/**
	 * The id travels inside a nested Bundle rather than as a direct extra, so any other caller
	 * must use the same "intentData" and "id" keys.
	 */
	public static void startActivity(Context context,String id){
		Intent intent = new Intent(context,HouseVisitHistoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtra("intentData", bundle);
		context.startActivity(intent);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_visit_history);
        // Has to follow setContentView because initView looks up the back button in that layout.
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_show_load");
    }
    
    @Override
    protected void initIntentData(Bundle bundle) {
    	super.initIntentData(bundle);
    	this.houseId = bundle.getString("id");
    }
    
    private void initView(){
    	btn_back = (LinearLayout) findViewById(R.id.btn_back);
        // The activity itself handles clicks; onClick finishes it only for the back button.
        btn_back.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
    }

	@Override
	protected BaseListAdapter<HouseShowBean> getAdapter() {
		return new HouseShowAdapter(this);
	}

	@Override
	protected void getDatas() {
		int limit = 20;
		// Offsets count from page 0: page index 2 gives offset 40 with the limit of 20.
		int offset = getPageIndex()*limit;
		
		HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
		// Only the most recent call is kept, so onDestroy can cancel only that one.
		mShowCall = houseApi.getHouseShowList(houseId, offset, limit);
		mShowCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseShowBean>>>() {
			@Override
			public void onResponse(Result<ListVo<HouseShowBean>> result, Response<?> response, Throwable error) {
				super.onResponse(result, response, error);
				List<HouseShowBean> showBeans = new ArrayList<HouseShowBean>();
				// Reset to 0 first, so a failed or empty response reports no pages, and setDatas
				// is still called with an empty list.
				setTotalPages(0);
				// Short-circuiting means result.data is read only once dataCorrect is true.
				if(dataCorrect && result.data!=null && result.data.voList!=null && result.data.voList.size()>0){
					// getTotalPages turns the server's total item count into a page count.
					setTotalPages(getTotalPages(result.data.total));
					showBeans.addAll(result.data.voList);
				}
				setDatas(showBeans);
			}
		});
	}

	@Override
	public Loader<Result<ListVo<HouseShowBean>>> onCreateLoader(int id, Bundle args) {
		// Data arrives through getDatas, not a loader, so no loader is created and loadFinished
		// does nothing.
		return null;
	}

	@Override
	protected void loadFinished(int action, Result<ListVo<HouseShowBean>> data) {
		
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShowCall != null) {
            // Stops a pending request from delivering into a destroyed activity.
            mShowCall.cancel();
        }
    }

	
}
