/*
 * Binds the remark list of one customer: each row shows the remark text, its date and a name, and
 * its background and margins depend on its place so the rows join into one card. For manager
 * accounts, a remark with no managerName shows the broker name of the CustomerInfoVo given at
 * construction.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.RemarkInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class CustomerRemarkListAdapter extends BaseListAdapter<RemarkInfoVo> {
	private CustomerInfoVo mCustomerInfoVo;

	public CustomerRemarkListAdapter(Context context, CustomerInfoVo customerInfoVo) {
		super(context);
		mCustomerInfoVo = customerInfoVo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_customer_remark_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		RemarkInfoVo item = getItem(position);
		holder.tv_remark_content.setText(Tools.trim(item.remark));
		holder.tv_remark_date.setText(DateUtil.getDateString(item.time, DateUtil.sdfyyyy_MM_dd));
		// The manager check is redone for every row from the stored login info, using the same two
		// position codes as the customer list.
		String agentCode = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().positionCode;
		boolean iaManager;
		if ("765".equals(agentCode) || "764".equals(agentCode)) {
			iaManager = true;
		} else {
			iaManager = false;
		}
		// Only a null managerName triggers the fallback; an empty string still takes the else
		// branch.
		if (iaManager && item.managerName == null) {
			// 管理员权限的账号，对于无managerName的批注，展示成负责经纪人的姓名
			holder.tv_remark_name.setText(Tools.trim(mCustomerInfoVo.brokerName));
		} else {
			holder.tv_remark_name.setText(Tools.trim(item.managerName));
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A lone remark gets the full card background with margin_18 above and below; otherwise
		// the first row takes the top piece, the last row the bottom piece and the rest the middle
		// piece.
		if (getCount() == 1) {
			holder.ll_content.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else if (position == 0) {
			holder.ll_content.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			holder.ll_content.setBackgroundResource(R.drawable.bg_content_bottom);
			// The negative top margin, 0.7 dp converted to pixels, pulls each later row up so it
			// overlaps the row above by that amount instead of sitting apart from it.
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else {
			holder.ll_content.setBackgroundResource(R.drawable.bg_content_middle);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
		}
		holder.ll_content.setLayoutParams(params);

		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_remark_content;
		public TextView tv_remark_date;
		public TextView tv_remark_name;
		public LinearLayout ll_content;

		public ItemHolder(View v) {
			tv_remark_content = (TextView) v.findViewById(R.id.tv_remark_content);
			tv_remark_date = (TextView) v.findViewById(R.id.tv_remark_date);
			ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
			tv_remark_name = (TextView) v.findViewById(R.id.tv_remark_name);
		}
	}
}
