/*
 * Binds a list of houses to RecyclerView cards that can be selected. onCreateViewHolder inflates
 * one row layout, and AdapterVH looks up its child views. onBindViewHolder first sets the card's
 * background and margins from its place in the list, then fills text, price, tags, image, status
 * badge and check state from the HouseDetailInfoVo at that position. Checkbox taps are not handled
 * here; the position and item are passed to the OnItemClickListener given at construction. The
 * list is held by reference and can be swapped with setDatas.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccompanyHousesListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> brokersData;
    /**
     * Backing list read by getItemCount and onBindViewHolder. It must be non-null, and its order
     * is the display order, which decides the card shape each row gets.
     */
    private List<HouseDetailInfoVo> mHousesData;
    private OnItemClickListener<HouseDetailInfoVo> onItemClickListener;
    LinearLayout layout;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param context 上下文对象
     */
    public AccompanyHousesListAdapter(Context context, OnItemClickListener<HouseDetailInfoVo> itemClickListener, List<HouseDetailInfoVo> housesData) {
        // The given list is stored as is, not copied, so later changes to it show once the adapter
        // is notified.
        this.mContext = context;
        this.onItemClickListener = itemClickListener;
        mHousesData = housesData;
    }

    @Override
    public AdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. Inflating with attachToRoot false
        // leaves adding the view to the RecyclerView.
        AdapterVH adapterVH = new AdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_house_selected_list_item, parent, false));
        return adapterVH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reports the bind to the analytics bridge, then casts to AdapterVH. The cast holds
        // because every holder comes from onCreateViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((AdapterVH) holder, position);
    }

    public void onBindViewHolder(final AdapterVH holder, final int position) {
        drawRlBackground(holder, position);
        initCheckedView(mContext, holder, mHousesData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mHousesData.size();
    }

    /**
     * Picks a background piece so that consecutive rows look like one card. With 3 items, row 0
     * gets the top piece and an 18-margin above, row 1 the middle piece, and row 2 the bottom
     * piece with an 18-margin below. A single item gets the full card with margins on both sides.
     * Every row after the first gets a top margin of minus 0.7dp, so its top edge overlaps the row
     * above by that amount.
     */
    private void drawRlBackground(AdapterVH holder, int position) {
        // A fresh params object is built on each bind, so margins from a recycled row never carry
        // over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (getItemCount() == 1) {
            holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getItemCount() - 1) {
            holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.rl_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.rl_wrapper.setLayoutParams(params);
    }

    private void initCheckedView(final Context context, final AdapterVH holder, final HouseDetailInfoVo item, final int pos) {
        holder.tv_resblockname.setText(StringUtil.trim(item.resblockName));

        // Casting truncates the area, so 85.9 shows as "85m²".
        final int area = (int) item.area;
        holder.tv_house_area.setText(StringUtil.trim(String.valueOf(area)) + "m²");
        // The listener captures pos and item from this bind and hands both, with the clicked view,
        // to the outer listener.
        holder.cb_selected_house.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(pos, item, v);
            }
        });
        // The check mark is reset from item.isSelected on every bind, so that flag, not the view,
        // keeps the selected state across recycling.
        holder.cb_selected_house.setChecked(itemIsChecked(item));
        initCreateTime(holder, item);
        // A null room shows an empty string, which clears text left from a recycled row.
        if (item.room != null) {
            String address = StringUtil.trim(item.room);
            holder.tv_rooms.setText(StringUtil.trim(address));
        } else {
            holder.tv_rooms.setText("");
        }
        holder.tv_house_price.setText(MathUtils.getPrice(item.delType, item.totalPrice));
        initTags(context, holder, item);
        showHouseImg(context, holder.iv_house_img, item.img);

        // Status 0 hides the badge. Status 1 shows the sold-out icon, and any other value shows
        // the deal icon.
        if (item.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource(
                    item.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }
    }

    private void initCreateTime(AdapterVH holder, HouseDetailInfoVo item) {
        // createTime is a boxed number, and null shows the no-data prompt instead of a date.
        if (item.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(item.createTime.longValue())));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    private void showHouseImg(Context context, ImageView imageView, String url) {
        // The image URL is sized to the list image dimensions before loading. The same default
        // drawable serves as both placeholder and error image.
        String imageUrl = UriUtil.getImageUrl(url, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(context, imageUrl, R.drawable.img_defult, R.drawable.img_defult, imageView);
    }

    private void initTags(Context context, AdapterVH holder, HouseDetailInfoVo item) {
        // Tags are drawn only when the stored buy-or-rent value is 1. For any other value, the tag
        // row's visibility is left as it was.
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            if (item.tags == null || item.tags.isEmpty()) {
                holder.ll_house_tag.setVisibility(View.GONE);
            } else {
                List<TextView> tags = new ArrayList<>();
                for (int i = 0; i < item.tags.size(); i++) {
                    TagGray tagGray = new TagGray(context);
                    // Each tag text is trimmed and padded with one space on each side, so "new"
                    // becomes " new ".
                    tagGray.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                    tags.add(tagGray);
                }

                holder.ll_house_tag.setVisibility(View.VISIBLE);
                UIUtils.initTagsContent(context, holder.ll_house_tag, tags, UIUtils.getScreenWidth(), true);
            }
        }
    }

    private boolean itemIsChecked(HouseDetailInfoVo item) {
        return item.isSelected;
    }

    /**
     * Only replaces the list reference and sends no change notification, so the RecyclerView shows
     * the new data once the adapter is notified.
     */
    public void setDatas(List<HouseDetailInfoVo> datas) {
        this.mHousesData = datas;
    }


    /**
     * Holds the child views of one row, looked up once when the row is created so that binds don't
     * search the view tree again.
     */
    public static class AdapterVH extends RecyclerView.ViewHolder {
        public ImageView iv_house_status;
        public ImageView iv_house_img;
        public MyTextView tv_resblockname;
        public MyCheckBox cb_selected_house;
        public MyTextView tv_house_area;
        public MyTextView tv_rooms;
        public TextView tv_house_price;
        public RelativeLayout rl_wrapper;
        public LinearLayout ll_house_tag;
        public MyTextView tv_house_time;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public AdapterVH(View view) {
            super(view);
            iv_house_status = (ImageView) view.findViewById(R.id.iv_house_status);
            iv_house_img = (ImageView) view.findViewById(R.id.iv_selected_house);
            tv_resblockname = (MyTextView) view.findViewById(R.id.tv_selected_house);
            cb_selected_house = (MyCheckBox) view.findViewById(R.id.cb_selected_house);
            tv_house_area = (MyTextView) view.findViewById(R.id.tv_selected_house_area);
            tv_rooms = (MyTextView) view.findViewById(R.id.tv_selected_house_rooms);
            tv_house_price = (MyTextView) view.findViewById(R.id.tv_selected_house_price);
            rl_wrapper = (RelativeLayout) view.findViewById(R.id.rl_wrapper);
            ll_house_tag = (LinearLayout) view.findViewById(R.id.ll_house_tag);
            tv_house_time = (MyTextView) view.findViewById(R.id.tv_selected_house_time);
        }
    }
}
