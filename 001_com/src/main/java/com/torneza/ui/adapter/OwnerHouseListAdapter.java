/*
 * Binds a list of HouseDetailInfoVo records to list rows in one of two modes fixed at
 * construction: a plain row (ItemHolder) or a selectable row with a checkbox (CheckItemHolder).
 * getView reuses the recycled view's tagged holder and picks a background and margins by the row's
 * position. It then fills text, price, tags, image and status through overloaded helpers, one for
 * each holder type. Selection state is read from the static map OwnerHouseListFragment.mSelected,
 * and checkbox clicks go to the listener. The buy-or-rent preference decides the price units and
 * whether tags are shown.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyCheckBox;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagGray;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class OwnerHouseListAdapter extends BaseListAdapter<HouseDetailInfoVo> {

	/**
	 * Set only in the constructor, so every row of one adapter uses the same layout, and a
	 * recycled view's tag always casts to the matching holder type.
	 */
	private boolean isChecked;
	/**
	 * Receives checkbox clicks in the selectable mode; the plain mode never calls it.
	 */
	private OnItemClickListener<HouseDetailInfoVo> onItemClickListener;
	/**
	 * Used to build tag views and cast to BaseActivity for the tag width, so the context must be a
	 * BaseActivity whenever tags are shown.
	 */
	private Context mContext;
	LinearLayout layout;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The listener parameter is a raw type and is stored unchecked into the typed field.
	 */
	public OwnerHouseListAdapter(Context context, boolean isChecked,
			OnItemClickListener onItemClickListener) {
		super(context);
		mContext = context;
		this.isChecked = isChecked;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Rows come from getDatas(), so position must be below its size.
		final HouseDetailInfoVo item = getDatas().get(position);
		if (isChecked) {
			CheckItemHolder holder = null;
			// A null view means there is nothing to recycle: inflate without attaching to the
			// parent, and keep the holder in the tag so later calls skip the lookups.
			if (view == null) {
				view = mInflater.inflate(
						R.layout.view_house_selected_list_item, arg2, false);
				holder = new CheckItemHolder(view);
				view.setTag(holder);
			} else {
				holder = (CheckItemHolder) view.getTag();
			}
			drawRlBackground(holder, position);
			initCheckedView(holder,item,position);
		} else {
			ItemHolder holder = null;
			if (view == null) {
				view = mInflater.inflate(R.layout.view_house_list_item, arg2, false);
				holder = new ItemHolder(view);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			drawLLBackground(holder, position);
			initView(holder, item);
		}

		return view;
	}

	private void initCheckedView(CheckItemHolder holder,final HouseDetailInfoVo item,final int pos){
		holder.tv_resblockname.setText(Tools.trim(item.resblockName));

		// Area is truncated, not rounded: 89.6 shows as 89m².
		int area = (int) item.area;
		holder.tv_house_area.setText(Tools.trim(String.valueOf(area)) + "m²");

		// The listener decides what selection means; the box's shown state is recomputed from
		// mSelected each time the row is bound.
		holder.cb_selected_house
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						onItemClickListener.onItemClick(pos, item,
								view);
					}
				});
		holder.cb_selected_house.setChecked(itemIsChecked(item));

		initCreateTime(holder, item);

		// A null room leaves the text from the recycled row in place.
		if (item.room != null) {
			String address = Tools.trim(item.room);
			holder.tv_rooms.setText(Tools.trim(address));
		}

		// Whole prices print without a decimal: 120.0 casts to 120 and compares equal, giving
		// "120"; 120.5 differs from 120 and goes through Tools.getDecimalDouble.
		int price = (int) item.totalPrice;
		if (item.totalPrice == price) {
			setPrice(holder, String.valueOf(price));
		} else {
			setPrice(holder, String.valueOf(Tools.getDecimalDouble(item.totalPrice)));
		}
		
		initTags(holder, item);
		
		showHouseImg(holder.iv_house_img, item.img);

		// Status 0 hides the badge, 1 shows the sold-out icon, and any other value shows the deal
		// icon.
		if (item.status == 0) {
			holder.iv_house_status.setVisibility(View.GONE);
		} else {
			holder.iv_house_status.setVisibility(View.VISIBLE);
			holder.iv_house_status
					.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out
							: R.drawable.icon_house_status_deal);
		}


	}
	/**
	 * Only the key's presence counts: any non-null value stored under item.id marks the row as
	 * checked.
	 */
	private boolean itemIsChecked(HouseDetailInfoVo item) {
		return OwnerHouseListFragment.mSelected.get(item.id) != null;
	}

	/**
	 * Rows form one card. With three rows, position 0 gets the top background and top margin, 1
	 * gets the middle, and 2 gets the bottom background and bottom margin. The single-row case is
	 * tested first because position 0 would otherwise take the top-only branch. Every row after
	 * the first gets a top margin of minus 0.7dp, so it overlaps the row above by that amount.
	 */
	private void drawLLBackground(ItemHolder holder, int position) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (getCount() == 1) {
			holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18),
					UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18));
		} else if (position == 0) {
			holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			holder.ll_wraaper
					.setBackgroundResource(R.drawable.bg_content_bottom);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					-DensityUtil.dip2px(context, 0.7f),
					UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18));
		} else {
			holder.ll_wraaper
					.setBackgroundResource(R.drawable.bg_content_middle);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					-DensityUtil.dip2px(context, 0.7f),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		}

		holder.ll_wraaper.setLayoutParams(params);
	}

	/**
	 * Same position rules as drawLLBackground, applied to the RelativeLayout wrapper of the
	 * selectable layout.
	 */
	private void drawRlBackground(CheckItemHolder holder, int position) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (getCount() == 1) {
			holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18),
					UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18));
		} else if (position == 0) {
			holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			holder.rl_wrapper
					.setBackgroundResource(R.drawable.bg_content_bottom);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					-DensityUtil.dip2px(context, 0.7f),
					UIUtils.getDimens(R.dimen.margin_13),
					UIUtils.getDimens(R.dimen.margin_18));
		} else {
			holder.rl_wrapper
					.setBackgroundResource(R.drawable.bg_content_middle);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
					-DensityUtil.dip2px(context, 0.7f),
					UIUtils.getDimens(R.dimen.margin_13), 0);
		}

		holder.rl_wrapper.setLayoutParams(params);
	}

	/**
	 * Fills a plain row; unlike the selectable row it also shows the price-change arrow and has no
	 * checkbox.
	 */
	protected void initView(ItemHolder holder, HouseDetailInfoVo item) {
		holder.tv_resblockname.setText(Tools.trim(item.resblockName));

		int area = (int) item.area;
		holder.tv_house_area.setText(Tools.trim(String.valueOf(area))
				+ "m²");
		holder.tv_house_area.setText(String.valueOf(area) + "m²");

		initCreateTime(holder, item);

		if (item.room != null) {
			String address = Tools.trim(item.room);
			holder.tv_rooms.setText(Tools.trim(address));
		}

		int price = (int) item.totalPrice;
		if (item.totalPrice == price) {
			setPrice(holder, String.valueOf(price));
		} else {
			setPrice(holder, String.valueOf(Tools.getDecimalDouble(item.totalPrice)));
		}

		initTags(holder, item);

		showHouseImg(holder.iv_house_img, item.img);

		if (item.status == 0) {
			holder.iv_house_status.setVisibility(View.GONE);
		} else {
			holder.iv_house_status.setVisibility(View.VISIBLE);
			holder.iv_house_status
					.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out
							: R.drawable.icon_house_status_deal);
		}
		// -1: price went down, 0: unchanged, 1: price went up
		switch(item.updown) {
			case -1 :
				holder.mPriceChangeImage.setImageResource(R.drawable.icon_jiangjia);
				break;
			case 0 :
				holder.mPriceChangeImage.setImageDrawable(null);
				break;
			case 1 :
				holder.mPriceChangeImage.setImageResource(R.drawable.icon_zhangjia);
				break;
		}
	}

	/**
	 * Overloaded for each holder type because the two holders share no common type; a missing
	 * createTime shows the no-data prompt instead of a date.
	 */
	private void initCreateTime(ItemHolder holder, HouseDetailInfoVo item) {
		if (item.createTime != null) {
			holder.tv_house_time.setText(Tools.trim(DateUtil.getDateString(
					item.createTime, DateUtil.sdfyyyy_MM_dd)));
		} else {
			holder.tv_house_time.setText(UIUtils
					.getString(R.string.house_no_data_prompt));
		}
	}

	private void initCreateTime(CheckItemHolder holder, HouseDetailInfoVo item) {
		if (item.createTime != null) {
			holder.tv_house_time.setText(Tools.trim(DateUtil.getDateString(
					item.createTime, DateUtil.sdfyyyy_MM_dd)));
		} else {
			holder.tv_house_time.setText(UIUtils
					.getString(R.string.house_no_data_prompt));
		}
	}

	/**
	 * Tags are built only when getBuyOrRent() returns 1; in any other mode ll_house_tag keeps the
	 * visibility and children from its previous binding. Each tag is padded with a space on both
	 * sides before Tools.initTagsContent lays the tags out within the activity's mTagWidth.
	 */
	private void initTags(ItemHolder holder, HouseDetailInfoVo item) {
		if (MyApplication.getInstance().getSharedPreferencesFactory()
				.getBuyOrRent() == 1) {
			if (item.tags == null || item.tags.isEmpty()) {
				holder.ll_house_tag.setVisibility(View.GONE);
			} else {
				List<TextView> tags = new ArrayList<TextView>();
				for (int i = 0; i < item.tags.size(); i++) {
					TagGray tag = new TagGray(mContext);
					tag.setText(" " + Tools.trim(item.tags.get(i)) + " ");
					tags.add(tag);
				}
				holder.ll_house_tag.setVisibility(View.VISIBLE);

				Tools.initTagsContent(mContext, holder.ll_house_tag, tags,
						((BaseActivity) mContext).mTagWidth, true);
			}
		}
	}
	
	/**
	 * Differs from the plain overload only in passing the activity's mScreenWidth as the layout
	 * width.
	 */
	private void initTags(CheckItemHolder holder, HouseDetailInfoVo item) {
		if (MyApplication.getInstance().getSharedPreferencesFactory()
				.getBuyOrRent() == 1) {
			if (item.tags == null || item.tags.isEmpty()) {
				holder.ll_house_tag.setVisibility(View.GONE);
			} else {
				List<TextView> tags = new ArrayList<TextView>();
				for (int i = 0; i < item.tags.size(); i++) {
					TagGray tag = new TagGray(mContext);
					tag.setText(" " + Tools.trim(item.tags.get(i)) + " ");
					tags.add(tag);
				}
				holder.ll_house_tag.setVisibility(View.VISIBLE);

				Tools.initTagsContent(mContext, holder.ll_house_tag, tags,
						((BaseActivity) mContext).mScreenWidth, true);
			}
		}
	}
	
	/**
	 * Mode 2 appends the per-month rent unit, and any other mode the ten-thousand unit: "120"
	 * becomes "120元/月" or "120万".
	 */
	private void setPrice(ItemHolder holder, String price) {
		if (MyApplication.getInstance().getSharedPreferencesFactory()
				.getBuyOrRent() == 2) {
			holder.tv_house_price.setText(Tools.trim(price) + "元/月");
		} else {
			holder.tv_house_price.setText(Tools.trim(price) + "万");
		}
	}

	private void setPrice(CheckItemHolder holder, String price) {
		if (MyApplication.getInstance().getSharedPreferencesFactory()
				.getBuyOrRent() == 2) {
			holder.tv_house_price.setText(Tools.trim(price) + "元/月");
		} else {
			holder.tv_house_price.setText(Tools.trim(price) + "万");
		}
	}

	/**
	 * Asks UriUtil for a URL sized to the list thumbnail dimensions, then loads it center-cropped,
	 * with the same default drawable as placeholder and error image.
	 */
	private void showHouseImg(ImageView imageView, String url) {
		String imageUrl = UriUtil.getImageUrl(url,
				UIUtils.getDimens(R.dimen.house_list_img_width),
				UIUtils.getDimens(R.dimen.house_list_img_height));
		CydetecImageLoader.loadCenterCrop(context, imageUrl,
				R.drawable.img_defult, R.drawable.img_defult, imageView);
	}
	/**
	 * Holds the plain row's views; ButterKnife.bind fills mPriceChangeImage through the
	 * ViewBinder, while the others are looked up by hand.
	 */
	public static class ItemHolder{
		public ImageView iv_house_status;

		public ImageView iv_house_img;

		public TextView tv_resblockname;

		public TextView tv_house_time;

		public TextView tv_house_area;

		public TextView tv_rooms;

		public TextView tv_house_price;

		public LinearLayout ll_house_tag;

		public LinearLayout ll_wraaper;
		/**
		 * Package-private so the binder in the same package can assign it and clear it.
		 */
		@Bind(R.id.iv_price_change)
		ImageView mPriceChangeImage;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View view) {
			ButterKnife.bind(this, view);
			iv_house_status = (ImageView) view
					.findViewById(R.id.iv_house_status);
			iv_house_img = (ImageView) view.findViewById(R.id.iv_house_img);
			tv_resblockname = (TextView) view
					.findViewById(R.id.tv_resblockname);
			tv_house_time = (TextView) view.findViewById(R.id.tv_house_time);
			tv_house_area = (TextView) view.findViewById(R.id.tv_house_area);
			tv_rooms = (TextView) view.findViewById(R.id.tv_house_room);
			tv_house_price = (TextView) view.findViewById(R.id.tv_house_price);
			ll_house_tag = (LinearLayout) view.findViewById(R.id.ll_house_tag);
			ll_wraaper = (LinearLayout) view
					.findViewById(R.id.id_item_wrapper_layout);
		}
	}

	/**
	 * Holds the selectable row's views. Its ids differ from the plain layout, and several views
	 * are cast to the custom MyTextView and MyCheckBox types, so the layout must use those
	 * classes.
	 */
	protected static class CheckItemHolder{
		public  ImageView iv_house_status;

		public  ImageView iv_house_img;

		public  MyTextView tv_resblockname;

		public  MyTextView tv_house_time;

		public  MyCheckBox cb_selected_house;

		public  MyTextView tv_house_area;

		public  MyTextView tv_rooms;

		public  TextView tv_house_price;

		public  LinearLayout ll_house_tag;

		public  RelativeLayout rl_wrapper;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public  CheckItemHolder(View view){
			iv_house_status = (ImageView) view
					.findViewById(R.id.iv_house_status);
			iv_house_img = (ImageView) view
					.findViewById(R.id.iv_selected_house);
			tv_resblockname = (MyTextView) view
					.findViewById(R.id.tv_selected_house);
			cb_selected_house = (MyCheckBox) view
					.findViewById(R.id.cb_selected_house);
			tv_house_area = (MyTextView) view
					.findViewById(R.id.tv_selected_house_area);
			tv_rooms = (MyTextView) view
					.findViewById(R.id.tv_selected_house_rooms);
			tv_house_price = (MyTextView) view
					.findViewById(R.id.tv_selected_house_price);
			rl_wrapper = (RelativeLayout) view.findViewById(R.id.rl_wrapper);
			ll_house_tag = (LinearLayout) view.findViewById(R.id.ll_house_tag);
			tv_house_time = (MyTextView) view
					.findViewById(R.id.tv_selected_house_time);
		}
	}
}
