/*
 * Lists recommended holders for a house, filtered by mHouseId, mDelType and an optional keyword,
 * within BaseListActivity's list flow. The keyboard search action and the clear button both set
 * mKeyword and call onRefresh to reload. Tapping a row asks for confirmation, then checkHolder
 * asks the server whether that holder may be chosen. If permitted, a RecommendHolderEvent is
 * posted on EventBus and the screen closes; otherwise the server's reason is shown. Chat and call
 * buttons on each row go through ContactUtils, and both pending calls are cancelled in onDestroy.
 */
package com.torneza.ui.app.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.HolderCheckVo;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.event.RecommendHolderEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.HouseRecommendHolderAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseSelectMaintainerActivity extends BaseListActivity<RecommendHolderVo, Result<ListVo<RecommendHolderVo>>> implements OnItemClickListener<RecommendHolderVo> {

    private EditText et_search;
    private ImageView btn_clear;
    private LinearLayout btn_back;
    /**
     * Null means no keyword is sent. It is set from the search field and reset to null by the
     * clear button.
     */
    private String mKeyword;
    private String mHouseId;
    private int mDelType;
    private LinkCall<Result<ListVo<RecommendHolderVo>>> mHolderListCall;
    private LinkCall<Result<HolderCheckVo>> mHolderCheckCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Stores houseId under "id" and delType under "type", the keys initIntentData reads back.
     */
    public static void startActivity(IntentListener listener, String houseId, int delType) {
    	Bundle bundle = new Bundle();
		bundle.putString("id", houseId);
		bundle.putInt("type", delType);
		listener.goToOthers(HouseSelectMaintainerActivity.class, bundle);
	}
    @Override
    protected void initIntentData(Bundle bundle) {
    	mHouseId = bundle.getString("id");
    	mDelType = bundle.getInt("type");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	init();
    }

    /**
     * Pending list and check requests are cancelled before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
    	if (mHolderListCall != null) {
    		mHolderListCall.cancel();
    	}
    	if (mHolderCheckCall != null) {
    		mHolderCheckCall.cancel();
    	}
    	super.onDestroy();
    }

    /**
     * Hook called by the base list activity to install this screen's layout.
     */
    @Override
    protected void setContentView() {
    	setContentView(R.layout.activity_recommend_holder_list);
    }
    
    private void init() {
    	btn_back = (LinearLayout) findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(this);
    	et_search = (EditText) findViewById(R.id.et_search);
    	et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard is hidden and the untrimmed text becomes the keyword before the
				// list reloads. Returning false keeps the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideInputWindow();
					mKeyword = v.getText().toString();
					onRefresh();
				}
				return false;
			}
		});
    	btn_clear = (ImageView) findViewById(R.id.btn_clear);
    	btn_clear.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_clear:
			// Resets the keyword to null rather than "", so the next request carries no keyword.
			et_search.setText("");
			mKeyword = null;
			onRefresh();
			break;
		default:
			break;
		}
    }

    @Override
    protected BaseListAdapter<RecommendHolderVo> getAdapter() {
        return new HouseRecommendHolderAdapter(this, this);
    }
    
    /**
     * Each reply sets the total pages to 0 and replaces the list. A failed or empty reply still
     * calls setDatas with an empty list so the list updates.
     */
    @Override
	protected void getDatas() {
    	HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
    	mHolderListCall = houseApi.getHouseRecommendHolder(mHouseId, mDelType, mKeyword);
    	mHolderListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<RecommendHolderVo>>>() {

			@Override
			public void onResponse(Result<ListVo<RecommendHolderVo>> entity,
					Response<?> response, Throwable t) {
				super.onResponse(entity, response, t);
				List<RecommendHolderVo> data = new ArrayList<RecommendHolderVo>();
				setTotalPages(0);
				if (dataCorrect && entity.data != null && entity.data.voList != null && !entity.data.voList.isEmpty()) {
					data.addAll(entity.data.voList);
				}
				setDatas(data);
			}
		});
	}
    
	/**
	 * Data arrives through getDatas' Retrofit callback, so this load hook and onCreateLoader below
	 * do nothing.
	 */
	@Override
	protected void loadFinished(int action,	Result<ListVo<RecommendHolderVo>> data) {
	}

	@Override
	public Loader<Result<ListVo<RecommendHolderVo>>> onCreateLoader(int id,	Bundle args) {
		return null;
	}
	
	/**
	 * The adapter reports which child view was tapped, and the row's action is chosen by that
	 * view's id.
	 */
	@Override
	public void onItemClick(int position, RecommendHolderVo item, View v) {
		switch (v.getId()) {
		case R.id.btn_chat:
			ChatPersonBean chatPersonBean = new ChatPersonBean(item.name, item.photo, item.ucid, null, 0, 1, null);
			ContactUtils.goToChat(this, chatPersonBean);
			break;
		case R.id.btn_call:
			ContactUtils.goToCall(this, item.phone);
			break;
		case R.id.ll_container:
			showPromptDialog(item);
			break;
		default:
			break;
		}
	}
	/**
	 * A holder is checked only after the user confirms; Cancel dismisses without a request.
	 */
	private void showPromptDialog(final RecommendHolderVo item) {
		new MyAlertDialog(this)
    	.setIcon(R.drawable.icon_alert_prompt)
		.setMessage(R.string.select_holder_prompt)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		        checkHolder(item);
            }
        }).setNegativeButton(R.string.cancel, null)
    	.show();
	}
	/**
	 * The progress bar shown here is dismissed in the callback whatever the outcome.
	 */
	private void checkHolder(final RecommendHolderVo item) {
		mProgressBar.show();
		HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
    	mHolderCheckCall = houseApi.checkHolder(item.ucid, mHouseId, mDelType);
    	mHolderCheckCall.enqueue(new LinkCallbackAdapter<Result<HolderCheckVo>>() {

			@Override
			public void onResponse(Result<HolderCheckVo> entity,
					Response<?> response, Throwable t) {
				super.onResponse(entity, response, t);
				mProgressBar.dismiss();
				// When dataCorrect is false nothing more happens here. Null data shows the server
				// error as a toast; a refused check shows the server's reason in a dialog.
				if (dataCorrect) {
					if (entity.data == null) {
						ToastUtil.toast(Tools.trim(entity.error));
					}
					else if (entity.data.permit) {
						//checked success
						EventBus.getDefault().post(new RecommendHolderEvent(mDelType, item));
						finish();
					}
					else { //show dialog
						showDialog(Tools.trim(entity.data.reason));
					}
				}
			}
		});
	}
	/**
	 * A failure dialog with a single confirm button that only dismisses it.
	 */
	private void showDialog(String reason) {
		new MyAlertDialog(this)
    	.setIcon(R.drawable.icon_alert_fail)
		.setMessage(reason)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
            }
        })
    	.show();
	}
}
