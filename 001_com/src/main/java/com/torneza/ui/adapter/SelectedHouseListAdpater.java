/*
 * Fills each row of a list of chosen houses from a HouseDetailInfoVo, showing price, block name,
 * area, feedback text, image and the house holder's viewing options. getView reuses a row's
 * ItemHolder through the view tag, then calls setPrice, initText and initOther before starting the
 * image load. Clicks on the feedback area, the checkbox and the delete button all go to the one
 * OnItemClickListener given at construction, with the row position, its item and the clicked view,
 * so the receiver tells them apart by view. The list is kept by reference and replaced only
 * through setDatas.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyCheckBox;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;

import java.util.ArrayList;

public class SelectedHouseListAdpater extends BaseAdapter {
	private OnItemClickListener<HouseDetailInfoVo> onItemClickListener;
	private ArrayList<HouseDetailInfoVo> mDatas;
	private Context mContext;

	public SelectedHouseListAdpater(Context context,
			ArrayList<HouseDetailInfoVo> datas,
			OnItemClickListener<HouseDetailInfoVo> onItemClickListener) {
		this.mContext = context;
		this.mDatas = datas;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		// Reads the current list on each call, so a list swapped in by setDatas is counted from
		// the next layout pass.
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id does not follow its item when the list is
		// reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// A holder is built only for a freshly inflated row, and recycled rows carry theirs in the
		// tag, so every field below must be reset on each call or content from another row would
		// remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_house_select_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		HouseDetailInfoVo item = mDatas.get(position);
		// Prices with no fractional part print as integers: 350.0 truncates to 350, compares equal
		// and shows "350"; 350.5 truncates to 350, differs, and goes through
		// Tools.getDecimalDouble instead.
		int price = (int) item.totalPrice;
		if (item.totalPrice == price) {
			setPrice(String.valueOf(price), holder);
		}else {
			setPrice(String.valueOf(Tools.getDecimalDouble(item.totalPrice)), holder);
		}
		initText(holder, item);
		initOther(position, item, holder);
		
		showHouseImg(holder.iv_house_img, item.img);
		return convertView;
	}

	private void initOther(int position, HouseDetailInfoVo item,
			ItemHolder holder) {
		// A new listener per bind captures this position and item, so a recycled row reports the
		// row it now shows, not the one it was first inflated for.
		holder.rl_feedback
				.setOnClickListener(new ItemClickListener(position, item));
		holder.cb_selected_house
				.setOnClickListener(new ItemClickListener(position, item));
		holder.btn_delete_house
				.setOnClickListener(new ItemClickListener(position, item));
	}

	private void initText(ItemHolder holder, HouseDetailInfoVo item) {
		holder.tv_resblockname.setText(Tools.trim(item.resblockName));
		// The area is truncated, not rounded: 89.9 shows as "89m²".
		int area = (int) item.area;
		holder.tv_house_area.setText(Tools.trim(String.valueOf(area)) + "m²");
	    
		// A null isSatisfied shows the "请选择" prompt in place of a feedback value.
		if (item.isSatisfied == null) {
			holder.tv_selected_house_feedback.setText("请选择");
		}else {
			holder.tv_selected_house_feedback.setText(Tools.trim(item.isSatisfied));
		}
		
		// With no holder name the checkbox and the feedback prompt row are hidden and a fixed
		// no-holder message is shown; the other branch makes them visible again, which a recycled
		// row needs after being hidden.
		if (item.holderName == null || Tools.isEmpty(item.holderName)) {
			holder.cb_selected_house.setVisibility(View.GONE);
			holder.tv_see_houseTogther.setText("该房源暂无维护人");
			holder.ll_feedback_prompt.setVisibility(View.GONE);
		}else {
			holder.cb_selected_house.setVisibility(View.VISIBLE);
			// The checkbox is checked only when isAccompany equals 2; any other value clears it.
			if (item.isAccompany == 2) {
				holder.cb_selected_house.setChecked(true);
			}else {
				holder.cb_selected_house.setChecked(false);
			}
			holder.tv_see_houseTogther.setText("房源维护人" + item.holderName + "参与陪看");
			holder.ll_feedback_prompt.setVisibility(View.VISIBLE);
			// The prompt string resource is filled with the holder name, and the notice checkbox
			// is reset to checked on every bind.
			holder.tv_feedback_prompt.setText(Tools.getReleaseString(UIUtils.getString(R.string.house_feedback_prompt), item.holderName));
			holder.cb_feedback_prompt.setChecked(true);
		}
	}

	/**
	 * Appends the unit after the trimmed price: 元/月 for the rent setting, 万 for any other value of
	 * getBuyOrRent, which is read again for every row.
	 */
	private void setPrice(String price, ItemHolder holder) {
		// 2 means rent
		if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 2) {
			holder.tv_house_price.setText(Tools.trim(price) + "元/月");
		} else {
			holder.tv_house_price.setText(Tools.trim(price) + "万");
		}
	}

	private void showHouseImg(ImageView iv_house_img, String img_url) {
		// The URL is rewritten for the list thumbnail's width and height dimensions before
		// loading; the same default drawable serves as both placeholder and error image.
		img_url = UriUtil.getImageUrl(img_url,
				UIUtils.getDimens(R.dimen.house_list_img_width),
				UIUtils.getDimens(R.dimen.house_list_img_height));
		CydetecImageLoader.loadCenterCrop(mContext, img_url,
				R.drawable.img_defult, R.drawable.img_defult, iv_house_img);
	}
	
	/**
	 * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
	 * rows to redraw.
	 */
	public void setDatas(ArrayList<HouseDetailInfoVo> datas)
	{
		mDatas = datas;
	}

	/**
	 * Looks up every row view by id once, when the row is inflated, so later binds skip
	 * findViewById.
	 */
	public static class ItemHolder {
		public ImageView iv_house_img;
		public MyTextView tv_resblockname;
		public MyTextView tv_house_area;
		public MyTextView tv_rooms;
		public MyTextView tv_house_price;
		public MyTextView tv_selected_house_feedback;
		public MyTextView tv_see_houseTogther;
		public ImageView btn_delete_house;
		public MyTextView tv_feedback_prompt;
		public RelativeLayout rl_feedback;
		public MyCheckBox cb_selected_house;
		public MyCheckBox cb_feedback_prompt;
		public LinearLayout ll_feedback_prompt;
		
		
		public ItemHolder(View view) {
			iv_house_img = (ImageView) view
					.findViewById(R.id.iv_selected_house);
			tv_resblockname = (MyTextView) view
					.findViewById(R.id.tv_selected_house);
			cb_selected_house = (MyCheckBox) view.findViewById(R.id.cb_selected_house);
			tv_house_area = (MyTextView) view
					.findViewById(R.id.tv_selected_house_area);
			tv_rooms = (MyTextView) view.findViewById(R.id.tv_selected_house_rooms);
			tv_house_price = (MyTextView) view
					.findViewById(R.id.tv_selected_house_price);
			tv_selected_house_feedback = (MyTextView) view.findViewById(R.id.tv_selected_house_feedback);
			rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
			tv_see_houseTogther = (MyTextView) view.findViewById(R.id.tv_selected_house_together);
		    btn_delete_house = (ImageView) view.findViewById(R.id.btn_delete_house);
		    tv_feedback_prompt = (MyTextView) view.findViewById(R.id.tv_house_feedback_notice);
		    ll_feedback_prompt = (LinearLayout) view.findViewById(R.id.ll_house_feedback_prompt);
		    cb_feedback_prompt = (MyCheckBox) view.findViewById(R.id.cb_house_feedback_notice);
		}
	}

	/**
	 * Forwards a click to the adapter's listener with the position and item fixed at bind time
	 * plus the view that was clicked.
	 */
	private class ItemClickListener implements View.OnClickListener {
		private int position;
		private HouseDetailInfoVo item;

		public ItemClickListener(int position, HouseDetailInfoVo item) {
			this.position = position;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			onItemClickListener.onItemClick(position, item, v);
		}
	}

}
