/*
 * Turns a list of HouseDetailInfoVo into list rows in one of two modes fixed at construction: a
 * plain row with a price-change icon, or a selectable row with a checkbox. getView inflates or
 * recycles a row and caches its holder in the view tag. It then styles the row's wrapper by
 * position so consecutive rows read as one card, and fills the fields from the item. Filling
 * shares helpers for the date, tags, image and status icon, which are overloaded per holder type.
 * Checkbox clicks go to the caller's listener, and the adapter only reads the selection map.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.OtherGridView;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OwnerHouseListAdapter extends BaseListAdapter<HouseDetailInfoVo> {
    LinearLayout layout;
    private Context mContext;
    /**
     * Chooses the row layout and holder type for every position. It is set only in the
     * constructor, so a recycled row always carries the holder type that getView casts its tag to.
     */
    private boolean isChecked;
    /**
     * Selected items keyed by HouseDetailInfoVo.id, read in checked mode to tick each checkbox and
     * never modified here. It is null when built with the two-argument constructor, which works
     * only because that mode never reads it.
     */
    private Map<String, HouseDetailInfoVo> mSelectedMapInfo;
    private OnItemClickListener<HouseDetailInfoVo> onItemClickListener;

    /**
     * Plain mode, with no checkboxes and no selection map.
     */
    public OwnerHouseListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this(context, false, null, onItemClickListener);
    }

    public OwnerHouseListAdapter(Context context, boolean isChecked, Map<String, HouseDetailInfoVo> selectedMapInfo, OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.isChecked = isChecked;
        mSelectedMapInfo = selectedMapInfo;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reuses convertView when given, together with the holder stored in its tag, so findViewById
     * runs once per inflated row. Background and margins are reset on every call because a
     * recycled row may have sat at a different position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HouseDetailInfoVo item = getDatas().get(position);
        if (isChecked) {
            CheckItemHolder checkItemHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_house_selected_list_item, parent, false);
                checkItemHolder = new CheckItemHolder(convertView);
                convertView.setTag(checkItemHolder);
            } else {
                checkItemHolder = (CheckItemHolder) convertView.getTag();
            }
            drawRlBackground(checkItemHolder.rl_wrapper,position);
            initCheckedView(mContext, checkItemHolder, item, position);
        } else {
            ItemHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_house_list_item, parent, false);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            drawLLBackground(holder.ll_wraaper, position);
            initView(mContext, holder, item);
        }
        return convertView;
    }

    /**
     * Fills a selectable row. The int cast cuts area to whole square metres, e.g. 89.6 becomes
     * "89m²". The click listener is replaced on each bind so it reports the current position and
     * item, not those of the row's earlier use. The tick is read from the map by item.id, so
     * mSelectedMapInfo must be non-null here.
     */
    private void initCheckedView(Context context, CheckItemHolder holder, final HouseDetailInfoVo item, final int pos) {

        holder.tv_resblockname.setText(StringUtil.trim(item.resblockName));
        int area = (int) item.area;
        holder.tv_house_area.setText(StringUtil.trim(String.valueOf(area)) + "m\u00B2");
        holder.cb_selected_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(pos, item, v);
            }
        });
        holder.cb_selected_house.setChecked(mSelectedMapInfo.containsKey(item.id));
        initCreateTime(holder, item);
        if (item.room != null) {
            String address = StringUtil.trim(item.room);
            holder.tv_rooms.setText(StringUtil.trim(address));
        }
        // delType 2 formats totalPrice as a rent price and any other value as a sale price.
        if (item.delType == 2) {
            holder.tv_house_price.setText(MathUtils.getRentPrice(item.totalPrice));
        } else {
            holder.tv_house_price.setText(MathUtils.getBuyPrice(item.totalPrice));
        }
        initTags(context, holder, item);
        showHouseImg(context, holder.iv_house_img, item.img);
        // Status 0 hides the badge, 1 shows the sale-out icon, and any other value shows the deal
        // icon.
        if (item.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }
    }

    /**
     * Styles a row so the whole list reads as one card. A lone row gets the full background with
     * margin_18 above and below. Otherwise position 0 gets the top piece with only a top margin,
     * the last row gets the bottom piece with only a bottom margin, and rows between get the
     * middle piece. Every row after the first has a top margin of minus 0.7dp, pulling it up to
     * overlap the row above. With three items, positions 0, 1 and 2 get top, middle and bottom.
     * New params on each call replace whatever a recycled row held.
     */
    private void drawLLBackground(ViewGroup ll_wraaper,int position) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (getCount() == 1) {
            ll_wraaper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            if (position == 0) {

                ll_wraaper.setBackgroundResource(R.drawable.bg_content_top);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13),
                        0);
            } else if (position == getCount() - 1) {
                ll_wraaper.setBackgroundResource(R.drawable.bg_content_bottom);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,(float)0.7), UIUtils.getDimens(R.dimen.margin_13),
                        UIUtils.getDimens(R.dimen.margin_18));

            } else {
                ll_wraaper.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,(float)0.7), UIUtils.getDimens(R.dimen.margin_13),
                        0);
            }
        }
        ll_wraaper.setLayoutParams(params);

    }
    /**
     * Same position scheme as drawLLBackground, applied to the selectable row's wrapper with
     * RelativeLayout params.
     */
    private void drawRlBackground(ViewGroup rl_wrapper,int position) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (getCount() == 1) {
            rl_wrapper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            if (position == 0) {

                rl_wrapper.setBackgroundResource(R.drawable.bg_content_top);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13),
                        0);
            } else if (position == getCount() - 1) {
                rl_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,(float)0.7), UIUtils.getDimens(R.dimen.margin_13),
                        UIUtils.getDimens(R.dimen.margin_18));

            } else {
                rl_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,(float)0.7), UIUtils.getDimens(R.dimen.margin_13),
                        0);
            }
        }
        rl_wrapper.setLayoutParams(params);

    }

    /**
     * Fills a plain row and, being static, uses only its arguments. Area keeps up to two decimals
     * in the default locale's number format, e.g. 89.567 gives "89.57m²". The price text comes
     * from delType and totalPrice together.
     */
    public static void initView(Context context, ItemHolder holder, HouseDetailInfoVo item) {
        holder.tv_resblockname.setText(StringUtil.trim(item.resblockName));
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        holder.tv_house_area.setText(numberFormat.format(item.area) + "m\u00B2");
        initCreateTime(holder, item);
        // tv_rooms is written only when room is non-null.
        if (item.room != null) {
            String address = StringUtil.trim(item.room);
            holder.tv_rooms.setText(StringUtil.trim(address));
        }
        holder.tv_house_price.setText(MathUtils.getPrice(item.delType, item.totalPrice));
        initTags(context, holder, item);
        showHouseImg(context, holder.iv_house_img, item.img);
        if (item.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }

        // 价格涨跌图标
        switch (item.updown) {
            // -1 and 1 each set their own icon and 0 clears the image; any other value leaves
            // whatever image the recycled row last showed.
            case -1:
                holder.mPriceChangeImage.setImageResource(R.drawable.icon_jiangjia);
                break;
            case 0:
                holder.mPriceChangeImage.setImageDrawable(null);
                break;
            case 1:
                holder.mPriceChangeImage.setImageResource(R.drawable.icon_zhangjia);
                break;
        }
    }

    /**
     * Shows the formatted creation date, or the no-data prompt when createTime is null. It is
     * repeated for CheckItemHolder because the two holder classes share no common type with these
     * fields.
     */
    private static void initCreateTime(ItemHolder holder, HouseDetailInfoVo item) {
        if (item.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(item.createTime)));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    private void initCreateTime(CheckItemHolder holder, HouseDetailInfoVo item) {
        if (item.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(item.createTime)));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    /**
     * Builds one TagGray per tag, padded with a space on each side, and lays them into
     * ll_house_tag within UIUtils.getTagWidth(). A null or empty list hides the container, so a
     * recycled row shows no earlier tags.
     */
    private static void initTags(Context context, ItemHolder holder, HouseDetailInfoVo item) {
        if (item.tags != null && !item.tags.isEmpty()) {
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < item.tags.size(); i++) {
                TagGray tag = new TagGray(context);
                tag.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                tags.add(tag);
            }
            holder.ll_house_tag.setVisibility(View.VISIBLE);
            UIUtils.initTagsContent(context, holder.ll_house_tag, tags, UIUtils.getTagWidth(), true);
        } else {
            holder.ll_house_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Checked-mode variant that acts only when BaseSharedPreferences.getBuyOrRent() returns 1, and
     * then lays the tags out within the full screen width; for any other value it changes nothing
     * on the row.
     */
    private static void initTags(Context context, CheckItemHolder holder, HouseDetailInfoVo item) {
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            if (item.tags != null && !item.tags.isEmpty()) {
                List<TextView> tags = new ArrayList<>();
                for (int i = 0; i < item.tags.size(); i++) {
                    TagGray tag = new TagGray(context);
                    tag.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                    tags.add(tag);
                }
                holder.ll_house_tag.setVisibility(View.VISIBLE);
                UIUtils.initTagsContent(context, holder.ll_house_tag, tags, UIUtils.getScreenWidth(), true);
            } else {
                holder.ll_house_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the image URL at the list thumbnail size taken from the dimens and loads it
     * center-cropped, passing img_defult for both drawable arguments.
     */
    private static void showHouseImg(Context context, ImageView imageView, String img) {
        String url = UriUtil.getImageUrl(img, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(context, url, R.drawable.img_defult, R.drawable.img_defult, imageView);
    }

    /**
     * View holder for plain rows. mPriceChangeImage is package-private so
     * OwnerHouseListAdapter$ItemHolder_ViewBinding, in the same package, can assign it. The other
     * fields come from findViewById and stay null when the inflated layout lacks their id.
     */
    public static class ItemHolder {
        public ImageView iv_house_status, iv_house_img;
        public TextView tv_resblockname, tv_house_time, tv_house_area, tv_rooms, tv_house_price;
        public LinearLayout ll_house_tag;
        @BindView(R.id.iv_price_change)
        ImageView mPriceChangeImage;
        public ViewGroup ll_wraaper;

        public MyTextView mTvRecmdReason;
        public MyTextView mTvRecommendTip;

        public OtherGridView mGvFilter;
        public LinearLayout mLlRecmdTags;
        public RelativeLayout mRlShowHideTags;
        public MyTextView mTvShowHideTags;
        public RelativeLayout mRlGotoEditTags;
        public LinearLayout mLlArrangeRecommend;
        public LinearLayout LlWraaperContainsRecmd;

        public ItemHolder(View convertView) {
            // Runs first and fills mPriceChangeImage, failing if iv_price_change is not in the
            // row.
            ButterKnife.bind(this, convertView);
            iv_house_status = (ImageView) convertView.findViewById(R.id.iv_house_status);
            iv_house_img = (ImageView) convertView.findViewById(R.id.iv_house_img);
            tv_resblockname = (TextView) convertView.findViewById(R.id.tv_resblockname);
            tv_house_time = (TextView) convertView.findViewById(R.id.tv_house_time);
            tv_house_area = (TextView) convertView.findViewById(R.id.tv_house_area);
            tv_rooms = (TextView) convertView.findViewById(R.id.tv_house_room);
            tv_house_price = (TextView) convertView.findViewById(R.id.tv_house_price);
            ll_house_tag = (LinearLayout) convertView.findViewById(R.id.ll_house_tag);
            // The field is typed ViewGroup for drawLLBackground, but this cast requires
            // id_item_wrapper_layout to be a LinearLayout.
            ll_wraaper = (LinearLayout) convertView.findViewById(R.id.id_item_wrapper_layout);
            LlWraaperContainsRecmd = (LinearLayout) convertView.findViewById(R.id.id_item_wrapper);

            mTvRecmdReason = (MyTextView) convertView.findViewById(R.id.tv_recmd_reason);
            mTvRecommendTip = (MyTextView) convertView.findViewById(R.id.tv_recommend_tip);

            mGvFilter = (OtherGridView) convertView.findViewById(R.id.gv_system);
            mRlShowHideTags = (RelativeLayout) convertView.findViewById(R.id.rl_show_hide_tags);
            mRlGotoEditTags = (RelativeLayout) convertView.findViewById(R.id.rl_goto_edit_reason);
            mLlRecmdTags = (LinearLayout) convertView.findViewById(R.id.Ll_recmd_tag);
            mLlArrangeRecommend = (LinearLayout) convertView.findViewById(R.id.ll_arrange_recommend);
            mTvShowHideTags = (MyTextView) convertView.findViewById(R.id.tv_show_tags);
        }
    }

    /**
     * View holder for selectable rows, filled only by findViewById. Its ids differ from the plain
     * layout's, e.g. the image is iv_selected_house and the name is tv_selected_house.
     */
    protected static class CheckItemHolder {
        public ImageView iv_house_status, iv_house_img;
        public MyTextView tv_resblockname, tv_house_time, tv_house_area, tv_rooms;
        public TextView tv_house_price;
        public MyCheckBox cb_selected_house;
        public LinearLayout ll_house_tag;
        public RelativeLayout rl_wrapper;

        public CheckItemHolder(View convertView) {
            iv_house_status = (ImageView) convertView.findViewById(R.id.iv_house_status);
            iv_house_img = (ImageView) convertView.findViewById(R.id.iv_selected_house);
            tv_resblockname = (MyTextView) convertView.findViewById(R.id.tv_selected_house);
            cb_selected_house = (MyCheckBox) convertView.findViewById(R.id.cb_selected_house);
            tv_house_area = (MyTextView) convertView.findViewById(R.id.tv_selected_house_area);
            tv_rooms = (MyTextView) convertView.findViewById(R.id.tv_selected_house_rooms);
            // The cast needs a MyTextView even though the field is typed TextView.
            tv_house_price = (MyTextView) convertView.findViewById(R.id.tv_selected_house_price);
            rl_wrapper = (RelativeLayout) convertView.findViewById(R.id.rl_wrapper);
            ll_house_tag = (LinearLayout) convertView.findViewById(R.id.ll_house_tag);
            tv_house_time = (MyTextView) convertView.findViewById(R.id.tv_selected_house_time);
        }
    }
}
