/*
 * Shows the user's saved quick phrases in a list, loading them from the server into shared
 * preferences and displaying that stored copy. Outside edit mode, tapping a row passes its text to
 * IMProxy, a long press opens a delete/edit menu, and the footer row starts adding a phrase. In
 * edit mode, rows toggle their selection and the bottom bar deletes the selected ones after a
 * confirmation dialog. Adding and editing go through UsefulExpressionEditActivity for a result,
 * and both a RESULT_OK and a successful delete call getData again. The isModify flag, each item's
 * isSelected flag and the select-all tag together hold the selection state.
 */
package com.torneza.im.ui.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.adapter.UsefulExpressionListAdapter;
import com.torneza.im.ui.message.model.UsefulExpressionInfo;
import com.torneza.im.ui.message.model.UsefulExpressionRequestInfo;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as its own listener for adapter callbacks (the edit icon), list taps, long presses and
 * button clicks, and dispatches on the view id.
 */
public class UsefulExpressionActivity extends BaseOldActivity implements OnItemClickListener<UsefulExpressionInfo>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
	private LinearLayout ll_modify;
	private LinearLayout ll_bottom_function;
	private LinearLayout ll_delete;
	private ListView lv_useful_expression;
	private TextView tv_modify;
	private TextView tv_select_all;
	private UsefulExpressionListAdapter mAdapter;
	private View mFooterView;
	/**
	 * True while in edit mode. Only changeMode flips it, and it decides what a row tap does and
	 * whether a long press shows the menu.
	 */
	private boolean isModify;
	/**
	 * Kept so onDestroy can cancel pending requests; each new getData or delete call overwrites
	 * the field, so only the latest call of each kind is cancelled.
	 */
	private HttpCall<Result<ListVo<UsefulExpressionInfo>>> mExpressionListCall;
	private HttpCall<Result> mDeleteExpressionCall;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_useful_expression_list);
	    init();
		
	    findViewByIdExt(R.id.ll_cancel).setOnClickListener(this);
	    ll_modify.setOnClickListener(this);
	    ll_delete.setOnClickListener(this);
	    tv_select_all.setOnClickListener(this);
		// The tag holds the select-all state as a Boolean and must be set before any click,
		// because onClick casts and unboxes it.
		tv_select_all.setTag(false);
		
	    lv_useful_expression.setOnItemClickListener(this);
	    lv_useful_expression.setOnItemLongClickListener(this);
	    
	    getData();
	}

	@Override
	protected void onDestroy() {
		if(mExpressionListCall != null){
			mExpressionListCall.cancel();
		}
		if(mDeleteExpressionCall != null){
			mDeleteExpressionCall.cancel();
		}
		super.onDestroy();
	}

	private void init(){
	    ll_modify = (LinearLayout) findViewByIdExt(R.id.ll_modify);
	    ll_bottom_function = (LinearLayout) findViewByIdExt(R.id.ll_bottom_function);
	    ll_delete = (LinearLayout) findViewByIdExt(R.id.ll_delete);
	    lv_useful_expression = (ListView) findViewByIdExt(R.id.lv_useful_expression);
	    tv_modify = (TextView) findViewByIdExt(R.id.tv_modify);
	    tv_select_all = (TextView) findViewByIdExt(R.id.tv_select_all);
	    
		mAdapter = new UsefulExpressionListAdapter(this,this);
		// The list is first filled from the stored preference copy, so cached phrases show before
		// the request in getData answers.
		mAdapter.setDatas(BaseSharedPreferences.getUsefulExpression());
		
		// The footer is the add entry; it is added before setAdapter and later removed or re-added
		// by changeMode.
		mFooterView = initFooterView();
		lv_useful_expression.addFooterView(mFooterView);
		lv_useful_expression.setAdapter(mAdapter);
	}
	
	private View initFooterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_useful_expression_list_footer, null);
		view.setOnClickListener(this);
		view.findViewById(R.id.tv_add_useful_expression).setOnClickListener(this);
		return view;
	}
	
	private void getData() {
		ImApi service = ServiceGenerator.createService(ImApi.class);
		mExpressionListCall = service.getUsefulExpression();
		mExpressionListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<UsefulExpressionInfo>>>() {
			static {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onResponse(Result<ListVo<UsefulExpressionInfo>> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
					List<UsefulExpressionInfo> data = new ArrayList<UsefulExpressionInfo>();
					// dataCorrect is read after super.onResponse, and the short-circuit means
					// result is only dereferenced when it is true; any other response stores an
					// empty list.
					if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
						data.addAll(result.data.voList);
					}
					BaseSharedPreferences.setUsefulExpression(data);
					// The adapter is refilled from preferences rather than from data, so it shows
					// exactly what was stored.
					mAdapter.setDatas(BaseSharedPreferences.getUsefulExpression());
			}
		});
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.ll_cancel:
			finish();
			break;
		case R.id.ll_modify:
			changeMode();
			break;
		case R.id.tv_select_all:
			// Inverts the current tag, so a stored false leads to selectAll(true).
			selectAll(!(Boolean)tv_select_all.getTag());
			break;
		case R.id.ll_delete:
			// A null or empty array from the helper makes deleteUsefulExpression show a prompt
			// instead of the confirm dialog.
			deleteUsefulExpression(getDeleteUsefulExpression(mAdapter.getDatas()));
			break;
		case R.id.tv_add_useful_expression:
			// Adding uses the same edit path as modifying, with a newly constructed info in place
			// of an existing one.
			modifyUsefulExpression(new UsefulExpressionInfo());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 全选或者全不选
	 */
	private void selectAll(boolean isAllSelected){
		// Icon and tag are updated together so the next tap inverts correctly; every item's flag
		// is then overwritten and the list redrawn.
		tv_select_all.setCompoundDrawablesWithIntrinsicBounds(isAllSelected?UIUtils.getDrawable(R.drawable.cb_checked):UIUtils.getDrawable(R.drawable.cb_unchecked), null, null, null);
		tv_select_all.setTag(isAllSelected);
		List<UsefulExpressionInfo> data = mAdapter.getDatas();
		for(int i = 0;i<data.size();i++){
			UsefulExpressionInfo item = data.get(i);
			item.isSelected = isAllSelected;
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 改变显示模式
	 */
	private void changeMode(){
		// Entering edit mode with no phrases only shows a toast, while leaving edit mode is always
		// allowed; e.g. 0 items with isModify false gives the toast, and 2 items switch to edit
		// mode.
		if(!isModify && mAdapter.getCount() == 0){
			ToastUtil.toast(R.string.add_useful_expression_prompt);
		}else{
			isModify = !isModify;
			if(!isModify){
				// The footer is removed in edit mode so the add row cannot be tapped while
				// selecting.
				lv_useful_expression.addFooterView(mFooterView);
			}else{
				lv_useful_expression.removeFooterView(mFooterView);
			}
			ll_bottom_function.setVisibility(isModify ? View.VISIBLE:View.GONE);
			tv_modify.setText(isModify?R.string.finish:R.string.modify);
			mAdapter.setEdit(isModify);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a save confirmed by the edit screen reloads the list; its cancel button finishes
		// without setting RESULT_OK.
		if(requestCode == UsefulExpressionEditActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK){
			getData();
		}
	}
	
	@Override
	public void onItemClick(int position, UsefulExpressionInfo item, View v) {
		switch (v.getId()) {
		case R.id.iv_edit:
			modifyUsefulExpression(item);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu is offered only outside edit mode, and true is returned in both cases so the
		// long press is consumed.
		if(!isModify){
			UsefulExpressionInfo item = mAdapter.getItem(position);
			showMenuDialog(item);
		}
		return true;
	}
	
	private void showMenuDialog(final UsefulExpressionInfo info) {
		MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_useful_expression_list, new DialogInterface.OnClickListener() {
			static {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
				// which is the index into menu_useful_expression_list: 0 deletes this one phrase
				// and 1 edits it.
				switch (which) {
				case 0:
					deleteUsefulExpression(info);
					break;
				case 1:
					modifyUsefulExpression(info);
					break;
				default:
					break;
				}
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 获取选中的要删除的数据
	 * @param data 所有数据
	 */
	private UsefulExpressionInfo[] getDeleteUsefulExpression(List<UsefulExpressionInfo> data) {
		// Returns null for a null or empty list and an empty array when nothing is selected; e.g.
		// 3 items with the 1st and 3rd selected give a 2-element array in list order.
		UsefulExpressionInfo[] infos = null;
		if(data != null && !data.isEmpty()){
			List<UsefulExpressionInfo> temp = new ArrayList<UsefulExpressionInfo>();
			for (int i = 0; i < data.size(); i++) {
				UsefulExpressionInfo item = data.get(i);
				if(item.isSelected){
					temp.add(item);
				}
			}
			infos =  temp.toArray(new UsefulExpressionInfo[temp.size()]);
		}
		return infos;
	}
	
	/**
	 * 删除常用语
	 */
	private void deleteUsefulExpression(final UsefulExpressionInfo ...info) {
		// Receives one info from the long-press menu or the array of selected ones; their ids are
		// collected and sent only after the user confirms.
		if(info != null && info.length != 0){
			MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.delete_useful_expression_prompt)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
					static {
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
						dialog.dismiss();
						List<String> phraseIDs = new ArrayList<String>();
						for (int i = 0; i < info.length; i++) {
							phraseIDs.add(info[i].id);
						}
						delUsefulExpression(phraseIDs);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					static {
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
						dialog.dismiss();
					}
				});
			dialog.setCancelable(true);
			dialog.show();
		}else{
			ToastUtil.toast(R.string.select_delete_useful_expression_prompt);
		}
	}
	
	/**
	 * 请求删除接口
	 */
	private void delUsefulExpression(List<String> phraseIDs) {
		final MyProgressBar progressBar = new MyProgressBar(this);
		progressBar.show();
		ImApi service = ServiceGenerator.createService(ImApi.class);
		// All ids go in one request, joined into a single string by StringUtil.stringListToString.
		mDeleteExpressionCall = service.delUsefulExpression(StringUtil.stringListToString(phraseIDs));
		mDeleteExpressionCall.enqueue(new LinkCallbackAdapter<Result>() {
			static {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				// The progress bar is dismissed first whatever the outcome; on success the list is
				// reloaded from the server, which also refreshes the stored copy, and edit mode is
				// left as it is.
				progressBar.dismiss();
				super.onResponse(result, response, throwable);
				if(dataCorrect){
					ToastUtil.toast(R.string.delete_useful_expressions_succeed);
					getData();
				}
			}
		});
	}

	private void modifyUsefulExpression(UsefulExpressionInfo info) {
		// The current login id plus the phrase's id and text form the request; the edit screen
		// reports back through onActivityResult here.
		UsefulExpressionEditActivity.goToEditUsefulExpression(this, new UsefulExpressionRequestInfo(BaseSharedPreferences.getLoginResultInfo().id,info.id,info.phrase));
	}

	/**
	 * 列表item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
		UsefulExpressionInfo item = mAdapter.getItem(position);
		// In edit mode a tap toggles the item's selection and recomputes the select-all box;
		// otherwise the phrase text is handed to IMProxy.backForResultWithText.
		if(isModify){
			item.isSelected = !item.isSelected;
			mAdapter.notifyDataSetChanged();
			resetAllSelectedButton();
		}else{
			IMProxy.backForResultWithText(this,item.phrase);
		}
	}

	/**
	 * 重置全选按钮状态
	 */
	private void resetAllSelectedButton(){
		List<UsefulExpressionInfo> data = mAdapter.getDatas();
		// Starts true and turns false at any unselected item, so an empty list counts as all
		// selected; e.g. 2 of 3 selected gives false.
		boolean isAllSelected = true;
		for(int i = 0;i<data.size();i++){
			UsefulExpressionInfo item = data.get(i);
			if(!item.isSelected){
				isAllSelected = false;
			}
		}
		tv_select_all.setCompoundDrawablesWithIntrinsicBounds(isAllSelected?UIUtils.getDrawable(R.drawable.cb_checked):UIUtils.getDrawable(R.drawable.cb_unchecked), null, null, null);
		tv_select_all.setTag(isAllSelected);
	}
}
