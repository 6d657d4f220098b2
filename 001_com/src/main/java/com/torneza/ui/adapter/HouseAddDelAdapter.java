/*
 * Shows a list of house summaries, each with image, name, area, date, price, tags and status icon,
 * and can show a delete icon on every row. getView binds the row's child views into the adapter's
 * own fields and then calls helper methods that read those fields. Because of this the helpers
 * only work after bindViews for the same row, and that shared state means rows must be bound one
 * at a time. Two flags set from outside change the output: the public isDel flag turns on delete
 * icons, and a stored buy-or-rent preference chooses the price unit and whether tags are drawn.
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
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyCheckBox;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagGray;
import com.torneza.ui.widget.ViewHolder;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseAddDelAdapter extends BaseAdapter {
	
	
	private Context mContext;
	/**
	 * These view fields hold the row bound most recently and are replaced on each getView call;
	 * they are not kept per row.
	 */
	ImageView iv_house_img;

	ImageView iv_house_status;

	MyTextView tv_resblockname;

	MyTextView tv_house_price;

	MyTextView tv_house_area;
	
	MyTextView tv_house_time;

	MyCheckBox cb_selected_house;
	
	RelativeLayout rl_wrapper;
	
	LinearLayout ll_house_tag;

	ImageView iv_del;

	private ArrayList<HouseDetailInfoVo> mDatas;
	/**
	 * When true, each row shows a delete icon that reports its position; callers need to refresh
	 * the list after changing it.
	 */
	public boolean isDel;

	private OnItemClickListener onItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public HouseAddDelAdapter(Context context, ArrayList<HouseDetailInfoVo> mDatas, OnItemClickListener<HouseDetailInfoVo> onItemClickListener) {
		mContext = context;
		this.mDatas = mDatas;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		// mDatas must not be null, as the count and item lookups read it directly.
		return mDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_selected_list_item, parent, false);
        }
		
        // Must run before any of the helpers below, since they all write through the fields it
        // fills.
        bindViews(convertView);
		final HouseDetailInfoVo item = (HouseDetailInfoVo) mDatas.get(position);
		
		//绘制背景
		drawBackground(position);

		initText(item);

		initTime(item);

		initDelImage(position);

		initTags(item);

		addStatusTag(item);

		// A whole-number price is shown without decimals, for example 350.0 gives "350", and any
		// other value goes through Tools.getDecimalDouble.
		int price = (int) item.totalPrice;
		if (item.totalPrice == price)
			setPrice(String.valueOf(price));
		else {
			setPrice(String.valueOf(Tools.getDecimalDouble(item.totalPrice)));
		}
		showHouseImg(iv_house_img, item.img);
		
		return convertView;
	}

	private void bindViews(View convertView) {
		iv_house_img = ViewHolder.get(convertView, R.id.iv_selected_house);
        iv_house_status = ViewHolder.get(convertView, R.id.iv_house_status);
        tv_resblockname = ViewHolder.get(convertView, R.id.tv_selected_house);
        tv_house_area = ViewHolder.get(convertView, R.id.tv_selected_house_area);
        tv_rooms = ViewHolder.get(convertView, R.id.tv_selected_house_rooms);
        cb_selected_house = ViewHolder.get(convertView, R.id.cb_selected_house);
        tv_house_price = ViewHolder.get(convertView, R.id.tv_selected_house_price);
        tv_house_time = ViewHolder.get(convertView, R.id.tv_selected_house_time);
        rl_wrapper = ViewHolder.get(convertView, R.id.rl_wrapper);
        ll_house_tag = ViewHolder.get(convertView, R.id.ll_house_tag);
        iv_del = ViewHolder.get(convertView, R.id.iv_del_house);
	}

	MyTextView tv_rooms;

	private void initText(HouseDetailInfoVo item) {

		tv_resblockname.setText(Tools.trim(item.resblockName));

		// The area is truncated to an int before display, so 89.7 shows as 89 followed by the
		// square-metre unit.
		int area = (int) item.area;
		tv_house_area.setText(Tools.trim(String.valueOf(area)) + "m" + (char) 178);

	}

	private void initTime(HouseDetailInfoVo item) {
		if (item.createTime != null)
			tv_house_time.setText(Tools.trim(DateUtil.getDateString(item.createTime, DateUtil.sdfyyyy_MM_dd)));
		else
			tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
	}

	private void drawBackground(int position) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A single row uses the full rounded background and large margins on both ends; otherwise
		// the first, last and middle rows get top, bottom and middle backgrounds.
		if (getCount() == 1) {
			rl_wrapper.setBackgroundResource(R.drawable.bg_content);

			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else if (position == 0) { // 首个条目
			rl_wrapper.setBackgroundResource(R.drawable.bg_content_top);

			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) { // 最后一条
			rl_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
			// Rows after the first get a top margin of minus 0.7dp so that each row's border
			// overlaps the one above.
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7F), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else { // 中间条目
			rl_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7F), UIUtils.getDimens(R.dimen.margin_13), 0);
		}

		rl_wrapper.setLayoutParams(params);
		
	}

	private void initDelImage(final int pos) {
		// The checkbox in this layout is always hidden by this adapter.
		cb_selected_house.setVisibility(View.GONE);
		if (isDel) {
			iv_del.setVisibility(View.VISIBLE);
			iv_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The delete callback gets the position and a null item, so the receiver must
					// find the house by position.
					onItemClickListener.onItemClick(pos, null, view);
				}
			});
		} else {
			iv_del.setVisibility(View.GONE);
		}

	}

	private void initTags(HouseDetailInfoVo item) {
		// Tags are only handled when the buy-or-rent preference is 1. In other modes the tag
		// container's visibility is left as it is, and the context must be a BaseActivity to give
		// the screen width.
		if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
			if (item.tags != null && !item.tags.isEmpty()) {
				List<TextView> tags = new ArrayList<TextView>();
				for (int i = 0; i < item.tags.size(); i++) {
					TagGray tag = new TagGray(mContext);
					tag.setText(" " + Tools.trim(item.tags.get(i)) + " ");
					tags.add(tag);
				}

				ll_house_tag.setVisibility(View.VISIBLE);
				Tools.initTagsContent(mContext, ll_house_tag, tags, ((BaseActivity) mContext).mScreenWidth, true);
			} else {
				ll_house_tag.setVisibility(View.GONE);
			}
		}
	}

	private void addStatusTag(HouseDetailInfoVo item) {
		// Status 0 hides the icon, 1 shows the sold-out icon, and any other value shows the deal
		// icon.
		if (item.status == 0) {
			iv_house_status.setVisibility(View.GONE);
		} else {
			iv_house_status.setVisibility(View.VISIBLE);
			iv_house_status.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);

		}
	}

	private void setPrice(String price) {
		// Preference 2 shows a monthly rent in yuan; any other value shows the total in units of
		// ten thousand.
		if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 2) {
			tv_house_price.setText(Tools.trim(price) + "元/月");
		} else {
			tv_house_price.setText(Tools.trim(price) + "万");
		}
	}

	private void showHouseImg(ImageView imageView, String imgUrl) {
		// The URL is rewritten with the list image width and height before loading; the same
		// default drawable is passed for both fallback images.
		imgUrl = UriUtil.getImageUrl(imgUrl, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
		CydetecImageLoader.loadCenterCrop(mContext, imgUrl, R.drawable.img_defult, R.drawable.img_defult, imageView);
		
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setmDatas(ArrayList<HouseDetailInfoVo> mDatas) {
		this.mDatas = mDatas;
	}
}
