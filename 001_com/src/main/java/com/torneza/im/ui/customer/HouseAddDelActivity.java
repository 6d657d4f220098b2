/*
 * Shows the houses already picked in the selection flow and lets the user delete entries or open a
 * house's detail page before handing the edited list back to the caller. onCreate reads the intent
 * extras, then bindViews and initViews wire the title bar, list and next button. The shared list
 * mHouseDetailInfoList is owned here, and the adapter, the row callbacks and the result all work
 * on that same list. Every exit path returns the current list under "return_house_list"
 * (RESULT_CANCELED for back, RESULT_OK for a non-empty commit), and the back-with-confirm and
 * commit paths also post a HouseSelectEvent.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.house.adapter.HouseAddDelAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyButton;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseAddDelActivity extends BaseOldActivity implements OnItemClickListener<HouseDetailInfoVo>, AdapterView.OnItemClickListener, View.OnClickListener{

	public static final String ACTION_RECEIVE_ARRANGE_SELECTED = "com.torneza.im.arrange.HouseAddDelActivity";
	public static final String ACTION_RECEIVE_SELECTED = "com.torneza.im.app.customer.HouseAddDelActivity";
	private LinearLayout mRight_button;
	private MyTextView mRightText;
	private MyTextView mTv_titile_name;
	private LinkedList<String> mIndex = new LinkedList<>();
	private ListView mListView;
	private HouseAddDelAdapter mAdapter;
	private List<Integer> mIndexStack = new LinkedList<>();
	private ArrayList<HouseDetailInfoVo> mHouseDetailInfoList;
	private MyButton mBtn_next_step;
	private static final String KEY_ALLOW_EMPTY = "allow_empty";
	private static final String KEY_HOUSE_INFO_LIST = "house_info_list";
	private boolean mAllowEmpty;
	private static final String KEY_FROM_HOUSE_CARD = "from_house_card";  //由房源卡片进入的时候，下一步按钮为发送给客户

	/**
	 * Entry point used by HouseSelectedActivity: allowEmpty controls whether the next button may
	 * stay enabled on an empty list, and fromImHouseCard switches that button's label to "send to
	 * customer".
	 */
	public static void startActivityForResult(Activity activity, boolean allowEmpty, int requestCode, ArrayList<HouseDetailInfoVo> houseInfoList, boolean fromImHouseCard) {
		Intent intent = new Intent(activity, HouseAddDelActivity.class);
		intent.putExtra(KEY_ALLOW_EMPTY, allowEmpty);
		intent.putExtra(KEY_HOUSE_INFO_LIST, houseInfoList);
		intent.putExtra(KEY_FROM_HOUSE_CARD, fromImHouseCard);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra counts as allowing empty, and a missing list becomes an empty one so
		// later size() and remove() calls need no null checks.
		mAllowEmpty = getIntent().getBooleanExtra(KEY_ALLOW_EMPTY, true);
		mHouseDetailInfoList = (ArrayList<HouseDetailInfoVo>) getIntent().getSerializableExtra(KEY_HOUSE_INFO_LIST);
		if (mHouseDetailInfoList == null) {
			mHouseDetailInfoList = new ArrayList<>();
		}
		setContentView(R.layout.activity_house_add_del);
		bindViews();
		initViews();
	}

	private void bindViews() {
		mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
		mRight_button = (LinearLayout) findViewById(R.id.btn_msg);
		mBtn_next_step = (MyButton) findViewByIdExt(R.id.btn_next_step);
		mListView = (ListView) findViewById(R.id.list_content);
	}

	private void initViews() {
		mTv_titile_name.setText("已选房源");
		addRightText();
		findViewById(R.id.btn_back).setOnClickListener(this);
		mRight_button.setOnClickListener(this);
		mBtn_next_step.setOnClickListener(this);

		// The adapter gets this same list instance, so removals in onItemClick(position, item, v)
		// are seen by both the adapter and the returned result.
		mAdapter = new HouseAddDelAdapter(this, mHouseDetailInfoList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		boolean isFromHouseCard = getIntent().getBooleanExtra(KEY_FROM_HOUSE_CARD, false);
		if (isFromHouseCard) {
			mBtn_next_step.setText(R.string.send_customer);
		}

		initButton();
	}

	/**
	 * Only applies when empty lists are disallowed; otherwise the button keeps whatever enabled
	 * state it had. It is re-run after each removal so deleting the last house disables the
	 * button.
	 */
	private void initButton() {
		if (!mAllowEmpty) {
			//根据列表是否为空，决定下一步是否可点击
			if (mHouseDetailInfoList == null || mHouseDetailInfoList.isEmpty() || mHouseDetailInfoList.isEmpty()) {
				mBtn_next_step.setEnabled(false);
			} else {
				mBtn_next_step.setEnabled(true);
			}
		}
	}

	/**
	 * Builds the "删除" label inside the btn_msg container; onClick toggles it between "删除" and "完成"
	 * to mirror the adapter's delete mode.
	 */
	private void addRightText() {
		mRightText = new MyTextView(this);
		mRightText.setText("删除");
		mRightText.setTextColor(UIUtils.getColor(R.color.white));
		mRightText.setTextSize(16);
		mRightText.setPadding(0, 0, UIUtils.getDimens(R.dimen.margin_15), 0);
		mRight_button.setGravity(Gravity.CENTER);
		mRight_button.addView(mRightText);
		mRight_button.setOnClickListener(this);
	}

	/**
	 * Publishes the current list to EventBus subscribers, independent of the activity result sent
	 * to the caller.
	 */
	private void sendContentBroadcast() {
		HouseSelectEvent event = new HouseSelectEvent(mHouseDetailInfoList);
		EventBus.getDefault().post(event);
	}

	private void setmRightText(String text) {
		mRightText.setText(text);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// In delete mode the user is asked before leaving; "否" just closes the dialog, "是"
			// posts the event and returns the edited list as RESULT_CANCELED, which
			// HouseSelectedActivity uses to refresh its selection rather than commit.
			if (mAdapter.isDel) {
				final MyAlertDialog dialog = new MyAlertDialog(HouseAddDelActivity.this);
				dialog.setMessage(R.string.submit_modifying_house).setPositiveButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which);
						dialog.cancel();
					}
				}).setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which);
						dialog.dismiss();
						sendContentBroadcast();
						setResult(RESULT_CANCELED, new Intent().putExtra("return_house_list", mHouseDetailInfoList));
						finish();
					}
				});
				dialog.show();
			} else {
				setResult(RESULT_CANCELED, new Intent().putExtra("return_house_list", mHouseDetailInfoList));
				finish();
			}
			break;
		case R.id.btn_next_step:
			// Same confirmation as back, but "是" goes through doCommit, which may still stay on
			// the page if the list is empty.
			if (mAdapter.isDel) {
				final MyAlertDialog dialog = new MyAlertDialog(HouseAddDelActivity.this);
				dialog.setMessage(R.string.submit_modifying_house).setPositiveButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which);
						dialog.cancel();
					}
				}).setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which);
						doCommit();
					}
				});
				dialog.show();
			} else {
				doCommit();
			}
			break;
		case R.id.btn_msg:
			// Delete mode flips even when the list is empty; in that case the label stays "删除" and
			// only the tip toast is shown.
			mAdapter.isDel = !mAdapter.isDel;
			if (mAdapter.isDel) {
				if (mHouseDetailInfoList.size() > 0) {
					setmRightText("完成");
				} else {
					ToastUtil.toast(R.string.select_house_tips);
				}
			} else {
				setmRightText("删除");
			}
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The event is posted before the empty check, so subscribers receive the list even when the
	 * commit is refused. With 0 houses the page stays open with a tip; with, say, 3 houses it
	 * returns RESULT_OK carrying those 3 and finishes.
	 */
	private void doCommit() {
		sendContentBroadcast();
		if (mHouseDetailInfoList.size() == 0) {
			ToastUtil.toast(R.string.select_house_tips);
		} else {
			ToastUtil.toast("提交成功");
			setResult(RESULT_OK, new Intent().putExtra("return_house_list", mHouseDetailInfoList));
			finish();
		}
	}

	@Override
	public void onItemClick(int position, HouseDetailInfoVo item, View v) {
		mHouseDetailInfoList.remove(position);
		mAdapter.setmDatas(mHouseDetailInfoList);
		mAdapter.notifyDataSetChanged();
		initButton();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
		if (!hasInvalidSource(mHouseDetailInfoList.get(position))) {
			HouseSourceDetailActivity.startActivity(HouseAddDelActivity.this, mHouseDetailInfoList.get(position).id);
		}
	}

	/**
	 * Status 0 is usable and returns false; status 1 shows the sold-out toast, and any other
	 * status shows the deal toast, both returning true.
	 */
	private boolean hasInvalidSource(HouseDetailInfoVo info) {
		boolean hasInvalid = true;
		if (info.status == 0) {
			hasInvalid = false;
		} else if (info.status == 1) {
			ToastUtil.toast(UIUtils.getString(R.string.the_house_sold_out));
		} else {
			ToastUtil.toast(UIUtils.getString(R.string.the_house_deal));
		}
		return hasInvalid;
	}
}
