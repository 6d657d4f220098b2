/*
 * Binds customers to rows on a screen for choosing one. Each row shows the name, up to three
 * rating stars, tag labels, and the rooms, area, price and business circle from the first demand
 * entry. Tapping the row content reports the position and the customer to the shared
 * OnItemClickListener. The call and chat icons are always hidden. The constructor needs a
 * BaseActivity context to size the label area from the screen width.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.CustomerDemandInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.TagGray;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择客户的adapter
 */
public class ChooseCustomerListAdapter extends BaseListAdapter<CustomerInfoVo> {

	private Context mContext;
	private OnItemClickListener<CustomerInfoVo> mItemClickListener;
	private String mPriceUnit;
	/**
	 * Width available for tag labels, passed to Tools.initTagsContent so the labels can be laid
	 * out.
	 */
	private int labelContainerLength = 0;

	public ChooseCustomerListAdapter(Context context,
			OnItemClickListener<CustomerInfoVo> onItemClickListener) {
		super(context);
		mItemClickListener = onItemClickListener;
		mContext = context;
		// The context must be a BaseActivity, or this cast fails. For example, with a 1080 px
		// screen and margin_15 at 45 px, the width is 1080 - 4 × 45 = 900.
		int mScreenWidth = ((BaseActivity) mContext).mScreenWidth;
		labelContainerLength = mScreenWidth- UIUtils.getDimens(R.dimen.margin_15)*4;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The price unit is re-read from preferences on every bind, so a buy or rent switch takes
		// effect on the next redraw.
		initPriceUnit();
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fragment_customer_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		final CustomerInfoVo item = getItem(position);


		holder.iv_call.setVisibility(View.GONE);
		holder.iv_chat.setVisibility(View.GONE);
		holder.tv_agent_name.setText(item.name);
		// Stars below the rate are checked. For example, rate 2 checks stars 0 and 1 and clears
		// star 2. A rate of 3 or more checks all three, and 0 or less checks none.
		for (int i = 0; i < holder.starsList.size(); i++) {
			if (i < item.rate) {
				holder.starsList.get(i).setImageResource(R.drawable.star_checked);
			}else{
				holder.starsList.get(i).setImageResource(R.drawable.star_normal);
			}
		}


		// Each tag becomes a trimmed TagGray view. A null or empty tag list hides the label
		// container.
		if(item.tags != null && !item.tags.isEmpty()){
			holder.ll_labels.setVisibility(View.VISIBLE);

			List<TextView> tags = new ArrayList<>();
			for(int i = 0;i<item.tags.size();i++){
				TagGray tag = new TagGray(mContext);
				tag.setText(Tools.trim(item.tags.get(i)));
				tags.add(tag);
			}
			Tools.initTagsContent(mContext, holder.ll_labels, tags,
					labelContainerLength, true);
		}else{
			holder.ll_labels.setVisibility(View.GONE);
		}

		// Only the first entry of demandInfoList is shown. A null or empty list shows "-" in every
		// field.
		showRoom(holder.tv_rooms, item.demandInfoList);
		showArea(holder.tv_area, item.demandInfoList);
		showPrice(holder.tv_price, item.demandInfoList);
		showAddress(holder.tv_address, item.demandInfoList);

		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//最后一个加下边距
		if(position == (getCount() - 1)){
			params.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15));
		}else{
			params.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), 0);
		}
		holder.ll_content.setLayoutParams(params);
		holder.ll_content.setOnClickListener(new MyClickListener(position, item));
		return convertView;
	}

	private void showRoom(TextView roomText, List<CustomerDemandInfoVo> demandInfoList) {
        if(demandInfoList!=null && demandInfoList.size()>0){
            roomText.setText(Tools.trim(demandInfoList.get(0).room));
        }else{
            roomText.setText("-");
        }

	}

    private void showArea(TextView areaText, List<CustomerDemandInfoVo> demandInfoList) {
        if(demandInfoList!=null && demandInfoList.size()>0){
            areaText.setText(Tools.trim(demandInfoList.get(0).area));
        }else{
            areaText.setText("-");
        }

    }

    /**
     * A value of 1 selects 万 and 2 selects 元/月. Any other value keeps the unit from the previous
     * bind.
     */
    private void initPriceUnit() {
        if (MyApplication.getInstance().getSharedPreferencesFactory()
                .getBuyOrRent() == 1) {

            mPriceUnit = "万";
        } else if (MyApplication.getInstance().getSharedPreferencesFactory()
                .getBuyOrRent() == 2) {

            mPriceUnit = "元/月";
        }
    }

    private void showPrice(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if(demandInfoList!=null && demandInfoList.size()>0){
            priceText.setText(Tools.trim(demandInfoList.get(0).price));
        }else{
            priceText.setText("-");
        }
    }
    private void showAddress(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if(demandInfoList!=null && demandInfoList.size()>0){
        	priceText.setText(Tools.trim(demandInfoList.get(0).bizcircleInfo));
        }else{
        	priceText.setText("-");
        }
    }


	private static class ItemHolder {
		public LinearLayout ll_content;
		public ImageView iv_star_1;
		public ImageView iv_star_2;
		public ImageView iv_star_3;
		public TextView tv_rooms ,tv_area, tv_price, tv_address, tv_agent_name;
		public ImageView iv_chat, iv_call;
		public LinearLayout ll_labels;
		/**
		 * The stars are added in order 1 to 3, and the rating loop in getView relies on this
		 * order.
		 */
		public ArrayList<ImageView> starsList = new ArrayList<>();

		public ItemHolder(View view) {
			ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
			iv_star_1 = (ImageView) view.findViewById(R.id.iv_star_1);
			iv_star_2 = (ImageView) view.findViewById(R.id.iv_star_2);
			iv_star_3 = (ImageView) view.findViewById(R.id.iv_star_3);

			tv_rooms = (TextView) view.findViewById(R.id.tv_rooms);
			tv_area = (TextView) view.findViewById(R.id.tv_area);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_agent_name = (TextView) view.findViewById(R.id.tv_customer_name);
			iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
			iv_call = (ImageView) view.findViewById(R.id.iv_call);
			ll_labels = (LinearLayout) view.findViewById(R.id.ll_label_container);

			starsList.add(iv_star_1);
			starsList.add(iv_star_2);
			starsList.add(iv_star_3);
		}

	}

	/**
	 * Carries the position and customer captured at bind time to the adapter's item listener.
	 */
	private class MyClickListener implements View.OnClickListener {

		public int mPosition;
		public CustomerInfoVo mItem;

		public MyClickListener(int position, CustomerInfoVo item) {
			mPosition = position;
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mItem, v);
			}
		}
	}

}
