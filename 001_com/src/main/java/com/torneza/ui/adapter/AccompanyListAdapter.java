package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.DensityUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.HashMap;

/**
 * List adapter for agent rows, each with an avatar, name, level, organisation and a checkbox. The
 * checkbox state comes from the accompanyBrokers map each time a row is bound. Taps on the
 * checkbox are forwarded with the row's position and item to the optional item-click listener.
 * Each row is styled as part of one card: the background and margins depend on whether it is the
 * first, last or a middle row.
 */
public class AccompanyListAdapter extends BaseListAdapter<AgentInfoVo> {

	private Context mContext;
	
	OnItemClickListener<AgentInfoVo> mItemClickListener;
	/**
	 * Keys are agent ids, and a row is checked when its id maps to a non-null value;
	 * setAccompanyBrokers can replace the whole map.
	 */
	private HashMap<String, String> accompanyBrokers;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Leaves the listener and map null, so taps report nothing and every box shows unchecked.
	 */
	public AccompanyListAdapter(Context context) {
		super(context);
		mContext = context;
	}

	public AccompanyListAdapter(Context context, OnItemClickListener<AgentInfoVo> onItemClickListener, HashMap<String, String> accompanyBrokers) {
		super(context);
		mContext = context;
		mItemClickListener = onItemClickListener;
		this.accompanyBrokers = accompanyBrokers;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A recycled row keeps its ItemHolder in the view tag, which avoids repeating the
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_accompany_list_item,
					parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		AgentInfoVo item = getItem(position);

		// A new listener on each bind captures this row's position and item, so a recycled view
		// never reports a stale row.
		holder.cb_is_checked.setOnClickListener(new MyClickListener(position, item));
		// The state is recomputed from the map on every bind, so a redrawn row shows what
		// accompanyBrokers says rather than any earlier tap.
		setChecked(holder.cb_is_checked, item);
		holder.tv_agent_name.setText(Tools.trim(item.name));
		// The level gets an M prefix; for example, a trimmed level of 3 displays as M3.
		holder.tv_agent_level.setText("M"+Tools.trim(item.level));
		holder.tv_org_name.setText(Tools.trim(item.orgName));
		// 如果头像存在
		if (item.avatar != null && !item.avatar.trim().isEmpty()){
			// 加载网络图片
			CydetecImageLoader.getInstance(mContext).load(item.avatar)
		   .placeholder(R.drawable.img_avatar_new)
		   .error(R.drawable.img_avatar_new)
		   .transform(new CropCircleTransformation()).centerCrop().fit().tag(context).into(holder.iv_avatar);
		}else{
			// A null or blank avatar sets the placeholder directly, which also replaces any image
			// left over from a recycled row.
			holder.iv_avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_avatar_new));
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With a single item, position 0 is also the last position, and this first branch wins, so
		// the row gets only the top background and top margin.
		if (position == 0) {
			holder.ll_container
					.setBackground(UIUtils.getDrawable(R.drawable.bg_content_top));
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			holder.ll_container
					.setBackground(UIUtils.getDrawable(R.drawable.bg_content_bottom));
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0,
					UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18));
		} else {
			holder.ll_container
					.setBackground(UIUtils.getDrawable(R.drawable.bg_content_middle));
			// Middle rows get a negative top margin of 0.7dp in pixels, so each row overlaps the
			// border of the row above.
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					-DensityUtil.dip2px(context, 0.7F),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		}

		holder.ll_container.setLayoutParams(params);
		
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row.
	 */
	private static class ItemHolder{
		public LinearLayout ll_container;
		public ImageView iv_avatar;
		public CheckBox cb_is_checked;
		public TextView tv_agent_name;
		public TextView tv_agent_level;
		public TextView tv_org_name;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View v) {
			ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
			iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
			cb_is_checked = (CheckBox) v.findViewById(R.id.cb_is_checked);
			tv_agent_name = (TextView) v.findViewById(R.id.tv_agent_name);
			tv_agent_level = (TextView) v.findViewById(R.id.tv_agent_level);
			tv_org_name = (TextView) v.findViewById(R.id.tv_org_name);
		}
	}
	
	/**
	 * Binds a row's position and item at creation, so the callback reports the row that was bound
	 * and not the view's current position.
	 */
	private class MyClickListener implements View.OnClickListener {

		public int mPosition;
		public AgentInfoVo mItem;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public MyClickListener(int position, AgentInfoVo item) {
			mPosition = position;
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			// Without a listener the tap is ignored.
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mItem, v);
			}
		}

	}
	
	/**
	 * A null or empty map unchecks every row; otherwise, with the map {"a1": "x"}, only the row
	 * whose id is a1 is checked. A key mapped to null counts as absent.
	 */
	private void setChecked(CheckBox cb_is_checked, AgentInfoVo item) {
		if (accompanyBrokers == null || accompanyBrokers.size() <= 0) {
			cb_is_checked.setChecked(false);
		} else {
			if (accompanyBrokers.get(item.id) != null) {
				cb_is_checked.setChecked(true);
			} else {
				cb_is_checked.setChecked(false);
			}
		}
	}
	
	/**
	 * Only swaps the map; rows show the new state the next time getView binds them.
	 */
	public void setAccompanyBrokers(HashMap<String, String> accompanyBrokers) {
		this.accompanyBrokers = accompanyBrokers;
	}
}
