/*
 * Binds the house entries of a showing record to list rows: a sized thumbnail, project name,
 * layout with area, price, labels, a status badge and a divider. The price format follows the
 * stored buy-or-rent preference. For buying, the total price is multiplied by 10000 before
 * formatting, so 350 is passed as 3500000. Each bind attaches a fresh MyOnClickListener that
 * passes position, entry and view to the listener given at construction. The record list adapter
 * also builds these rows inline by calling getView with no recycled view.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.CustomerShowHouseInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.PriceUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;

public class CustomerGuideSeenHouseListAdapter extends BaseListAdapter<CustomerShowHouseInfoVo> {

    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener;

    public CustomerGuideSeenHouseListAdapter(Context context, OnItemClickListener<CustomerShowHouseInfoVo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_customer_guide_seen_house_item, parent,
                    false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CustomerShowHouseInfoVo item = getItem(position);
        // The URL asks for the image at the thumbnail's dimension sizes, and the same default
        // drawable serves as both placeholder and error image.
        String url = UriUtil.getImageUrl(item.picUrl, UIUtils.getDimens(R.dimen.house_list_img_width),
                UIUtils.getDimens(R.dimen.house_list_img_height));
        CydetecImageLoader.loadCenterCrop(context, url, R.drawable.img_defult, R.drawable.img_defult,
                holder.iv_house_img);
        holder.tv_house_name.setText(Tools.trim(item.resblock));
        holder.tv_house_info.setText(Tools.trim(item.room) + "  " + item.buildSize
                + UIUtils.getString(R.string.unit_area));
        // 1 = buy (sale price), otherwise rent
        holder.tv_house_price.setText(MyApplication.getInstance().getSharedPreferencesFactory()
                .getBuyOrRent() == 1 ? PriceUtil.getSecondHandHousePriceInteger(context,
                Integer.valueOf(item.totalPrice * 10000)) : PriceUtil.getRentalHousePrice(context, item.totalPrice));
        // House type and feedback type are each trimmed and joined with no separator.
        holder.tv_house_label.setText(Tools.trim(item.houseType) + Tools.trim(item.feedbackType));
        // Statuses with no badge yield null, and setting null clears a badge left on a recycled
        // row.
        Drawable tag = getHouseTag(item);
        if (tag != null) {
            holder.iv_house_tag.setImageDrawable(tag);
        } else {
            holder.iv_house_tag.setImageDrawable(null);
        }
        hideLastPositionView(position, holder.iv_divider);
        // A new listener per bind keeps the captured entry in step with the row's current content
        // after recycling.
        convertView.setOnClickListener(new MyOnClickListener(item, position));
        return convertView;
    }

    /**
     * Status 0 maps to the not-working badge, 5 and 6 both to the contract badge, and 7 to the
     * deal badge; every other status returns null.
     */
    private Drawable getHouseTag(CustomerShowHouseInfoVo showHouseInfo) {
        Drawable drawable = null;
        switch (showHouseInfo.status) {
            case 0:
                drawable = UIUtils.getDrawable(R.drawable.ic_not_work);
                break;
            case 5:
            case 6:
                drawable = UIUtils.getDrawable(R.drawable.ic_entry_contract);
                break;
            case 7:
                drawable = UIUtils.getDrawable(R.drawable.ic_deal);
                break;
            default:
                break;
        }
        return drawable;
    }

    private static class ItemHolder {
        public ImageView iv_house_img;
        public TextView tv_house_name;
        public TextView tv_house_info;
        public TextView tv_house_price;
        public TextView tv_house_label;
        public ImageView iv_divider;
        public ImageView iv_house_tag;

        public ItemHolder(View view) {
            iv_house_img = (ImageView) view.findViewById(R.id.iv_house_img);
            tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
            tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
            tv_house_price = (TextView) view.findViewById(R.id.tv_house_price);
            tv_house_label = (TextView) view.findViewById(R.id.tv_house_label);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
            iv_house_tag = (ImageView) view.findViewById(R.id.iv_house_tag);
        }
    }

    /**
     * Holds the entry and position captured when the row was bound.
     */
    private class MyOnClickListener implements OnClickListener {
        private CustomerShowHouseInfoVo item;
        private int position;

        public MyOnClickListener(CustomerShowHouseInfoVo showHouseInfo, int position) {
            this.item = showHouseInfo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, item, v);
            }
        }
    }

}
