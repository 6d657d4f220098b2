/*
 * Backs the group list in CustomerGroupActivity, where each row's behaviour depends on an integer
 * mode. In mode 0 a tap posts the chosen group on EventBus and closes the activity. In mode 1 rows
 * show rename, delete and member buttons. In mode 2 a tap moves customers into the tapped group
 * after a confirmation. setData and changeMode both call notifyDataSetChanged, so getView rebinds
 * every row. Row actions never edit the list themselves; they call back into the activity
 * (handleMoveCustomer, handleDelGroups, handleRenameGroup) or open CustomerMemberActivity, and
 * recycled row views keep their GroupHolder as the view tag.
 */
package com.torneza.newlink.ui.customer.manager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerGroupAdapter extends BaseAdapter {

	CustomerGroupActivity ctx;
	List<CustomerGroupBean> data;
	/**
	 * Mode read by getView and the row click handlers: 0 selects, 1 edits, 2 moves. Any other
	 * value is drawn like 0, but tapping its rows does nothing.
	 */
	int isEditMode = 0;

	public static class GroupHolder {
		public LinearLayout ll_item;
		public TextView tv_name;
		public View v_divider;
		public TextView tv_changename;
		public ImageView iv_rm;
		public TextView tv_handle;

		public GroupHolder(View view) {
			iv_rm = (ImageView) view.findViewById(R.id.iv_rm);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_changename = (TextView) view.findViewById(R.id.tv_changename);
			tv_handle = (TextView) view.findViewById(R.id.tv_handle);
			v_divider = view.findViewById(R.id.v_divider);
			ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
		}
	}

	public CustomerGroupAdapter(CustomerGroupActivity ctx) {
		this.ctx = ctx;
	}

	public void setData(List<CustomerGroupBean> data, int isEdit) {
		this.data = data;
		this.isEditMode = isEdit;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is replaced with an empty one, so the adapter reports zero rows until
		// setData is called.
		if (data == null) {
			data = new ArrayList<CustomerGroupBean>();
		}
		return data.size();
	}

	@Override
	public CustomerGroupBean getItem(int position) {
		if (data == null) {
			data = new ArrayList<CustomerGroupBean>();
		}
		return data.get(position);
	}

	/**
	 * Exact, case-sensitive match against every group_name. n must not be null when the list has
	 * entries, because n.equals is called on it.
	 */
	public boolean isNameExist(String n){
	     if(CollectionUtil.isEmpty(data)){
	    	 return false;
	     }
		for(int i=0;i<data.size();i++){
			if(n.equals(data.get(i).group_name)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_customer_group, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// A null entry skips all binding below, so the row keeps whatever the recycled view last
		// held.
		final CustomerGroupBean item = getItem(position);
		if (item != null) {
			StringBuilder b = new StringBuilder();
			// Builds the label as name(total), for example "Sales" with total "3" gives
			// "Sales(3)".
			b.append(item.group_name).append("(").append(item.total).append(")");
			holder.tv_name.setText(b.toString());
			
			// The colour is reset on every bind because a recycled row may still carry a colour
			// set by the isGreen branches further down.
			holder.tv_name.setTextColor(Color.parseColor("#101D37"));
			// Listeners are set again on each bind so that a recycled row acts on the current
			// item, captured as the final local.
			holder.ll_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isEditMode == 2) { // 需要移动
						// Groups with id "99999999" or "0" are not move targets. Tapping them does
						// nothing, and move mode greys their name further down.
						if (item.group_id.equals("99999999") || item.group_id.equals("0")) {

						} else {
							MyAlertDialog dia = new MyAlertDialog(ctx);
							dia.setSubTitle("提示").setIcon(R.drawable.icon_alert_prompt).setMessage("是否确认移动到" + item.group_name + "组？")
									.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											ctx.handleMoveCustomer(item.group_id);
										}
									}).setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).show();
						}
					} else if (isEditMode == 0) { // 普通模式
                        // Mode 0 hands the chosen group to EventBus subscribers, then closes the
                        // picker. Mode 1 has no branch here, so tapping a row does nothing in edit
                        // mode.
                        GroupChangedEvent event = new GroupChangedEvent();
                        event.groupBean = item;
                        EventBus.getDefault().post(event);
						ctx.finish();
					}
				}
			});
			holder.tv_handle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The title is passed in the same name(total) form that
					// CustomerMemberActivity.setMyTitle later rewrites around its "(".
					CustomerMemberActivity.toMe(ctx, item.group_id, item.group_name + "(" + item.total + ")");
					new ClickEvent("23104")
							.setUiCode("customer_group")
							.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
							.append("user_ucid", AgentConfig.getAgentId())
							.append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
							.append("item_title", item.group_name).post();
				}
			});
			holder.iv_rm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ClickEvent("23102")
							.setUiCode("customer_group")
							.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
							.append("user_ucid", AgentConfig.getAgentId())
							.append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
							.append("item_title", item.group_name).post();
					String message;
					// The warning text depends on total: an empty string or "0" gets the plain
					// confirmation, while any other value, such as "5", warns that customers
					// remain in the group.
					if (TextUtils.isEmpty(item.total) || "0".equals(item.total)) {
						message = "是否确认删除？";
					} else {
						message = "该分组下还有客源存在，是否确认删除?";
					}
					MyAlertDialog dia = new MyAlertDialog(ctx);
					dia.setSubTitle("提示").setIcon(R.drawable.icon_alert_prompt)
							.setMessage(message)
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Wrapped in a one-element list because handleDelGroups takes
									// a list of ids.
									ArrayList<String> ids = new ArrayList<String>();
									ids.add(item.group_id);
									ctx.handleDelGroups(ids);
								}
							}).setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
				}
			});
			holder.tv_changename.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new ClickEvent("23103")
							.setUiCode("customer_group")
							.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
							.append("user_ucid", AgentConfig.getAgentId())
							.append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
							.append("item_title", item.group_name).post();
					final MyAlertDialog dialog = new MyAlertDialog(ctx);
					// Both button handlers below call dismiss themselves once they have run.
					dialog.setAutoDismiss(false);
					View view2 = LayoutInflater.from(ctx).inflate(R.layout.dialog_performance_reject2, null);
					dialog.setView(view2);
					((TextView) view2.findViewById(R.id.tv_title)).setText("更改组名");
					final EditText edit = (EditText) view2.findViewById(R.id.et_performance_reject);
					dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The typed text is passed on unchanged, even when empty. Any checking
							// is left to handleRenameGroup.
							ctx.handleRenameGroup(item.group_id, edit.getText().toString());
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton(R.string.work_btn_negitive, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
			// Edit mode first shows every control, then hides rename, delete and the divider
			// unless can_edit is "1". The member button tv_handle stays visible for every group.
			if (isEditMode == 1) {// 编辑模式
				holder.iv_rm.setVisibility(View.VISIBLE);
				holder.tv_changename.setVisibility(View.VISIBLE);
				holder.tv_handle.setVisibility(View.VISIBLE);
				holder.v_divider.setVisibility(View.VISIBLE);

				if ("1".equals(item.can_edit)) { // 可编辑，删除
					holder.iv_rm.setVisibility(View.VISIBLE);
					holder.tv_changename.setVisibility(View.VISIBLE);
					holder.v_divider.setVisibility(View.VISIBLE);
				} else {
					holder.iv_rm.setVisibility(View.GONE);
					holder.tv_changename.setVisibility(View.GONE);		
					holder.v_divider.setVisibility(View.GONE);
				}
				if(item.isGreen){
					holder.tv_name.setTextColor(Color.parseColor("#03BF6D"));
				}
			} else if(isEditMode == 2){ // 移动模式
				// Move mode hides all row controls, so only a tap on the row itself can act.
				holder.iv_rm.setVisibility(View.GONE);
				holder.tv_changename.setVisibility(View.GONE);
				holder.tv_handle.setVisibility(View.GONE);
				holder.v_divider.setVisibility(View.GONE);
				if(item.isGreen){
					// A translucent green marks green groups. The grey set just below overrides it
					// for the two fixed ids, because the later setTextColor wins.
					holder.tv_name.setTextColor(Color.parseColor("#3303BF6D"));
				}
				if (item.group_id.equals("99999999") || item.group_id.equals("0")) {
					holder.tv_name.setTextColor(Color.parseColor("#333C3C43"));
				}
			}else { // 选择模式
				holder.iv_rm.setVisibility(View.GONE);
				holder.tv_changename.setVisibility(View.GONE);
				holder.tv_handle.setVisibility(View.GONE);
				holder.v_divider.setVisibility(View.GONE);
				if(item.isGreen){
					holder.tv_name.setTextColor(Color.parseColor("#03BF6D"));
				}
			}
		}

		
		return convertView;
	}

	/**
	 * Only the mode changes; the current list is kept and redrawn.
	 */
	public void changeMode(int mode) {
		this.isEditMode = mode;
		this.notifyDataSetChanged();
	}

}
