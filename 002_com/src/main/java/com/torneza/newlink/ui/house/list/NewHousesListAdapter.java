/*
 * Binds each new-home project item into a recycled row, caching its child views in an ItemHolder
 * stored as the row's tag. getView fills the title, price span, room range, area, update date,
 * total price, last-month see-to-deal ratio, flag labels, price trend, feature tags, commission
 * and VR icon, and hides each part that lacks data. It also tracks one row for the VR guide, whose
 * guide view it keeps so closeVrMark can hide it. A shared-preference flag decides whether the
 * guide shows at all, and that row's close button clears the flag.
 */
package com.torneza.newlink.ui.house.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新房推荐列表 适配器
 */

public class NewHousesListAdapter extends BaseListAdapter<NewhousesItem> {
    private Context mContext;
    /**
     * Width budget for the feature tag row, computed once per adapter and passed to
     * TagUtil.initTags.
     */
    private int llytTagsLen = 0; // 标签容器的最大长度
    private boolean isShowHeader = false;
    /**
     * Guide view of the row currently bound at vrPosition. Because rows are recycled, it is
     * refreshed every time that position is bound.
     */
    private View mMarkVr; // VR引导提示
    /**
     * -1 means no VR item has been bound yet. Otherwise it holds the first position that getView
     * handled with hasVr equal to 1 since the last reset.
     */
    private int vrPosition = -1;

    public NewHousesListAdapter(Context context, boolean showHeader) {
        super(context);
        this.mContext = context;
        isShowHeader = showHeader;
        // Screen width minus four times the dimension; with a 1080 px screen and a 40 px dimension
        // the budget would be 920 px.
        llytTagsLen = DeviceUtil.getScreenWidth(context) - (mContext.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4);
    }

    public NewHousesListAdapter(Context context) {
        this(context, false);
    }

    @Override
    public void notifyDataSetChanged() {
        // Resetting before the base refresh lets the new data choose its VR row again and drops a
        // guide view that may now belong to another item.
        vrPosition = -1;
        mMarkVr = null;
        super.notifyDataSetChanged();
    }

    /**
     * Only hides the current view and leaves the preference untouched. A later bind shows the
     * guide again while the preference is still true.
     */
    public void closeVrMark() {
        if (mMarkVr != null) {
            mMarkVr.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        final NewhousesItem item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_houses, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Recycled rows may carry a header from earlier use, so every branch sets visibility
        // explicitly; only position 0 shows it, and only with showHeader.
        if (isShowHeader && position == 0) {
            holder.ll_card_header.setVisibility(View.VISIBLE);
        } else {
            holder.ll_card_header.setVisibility(View.GONE);
        }
        // Only the first VR item bound claims the guide; later VR items leave vrPosition
        // unchanged.
        if (vrPosition == -1 && item.hasVr == 1) {
            vrPosition = position;
        }
        if (position == vrPosition) {
            mMarkVr = holder.mark_vr;
        }
        // Shown only while the preference allows it. The close button hides this row's guide and
        // stores false, so every later bind takes the GONE branch.
        if (BaseSharedPreferences.getInstance().isShowVrGuide() && vrPosition == position) {
            holder.mark_vr.setVisibility(View.VISIBLE);
            holder.btn_mark_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mark_vr.setVisibility(View.GONE);
                    BaseSharedPreferences.getInstance().setShowGuideVr(false);
                }
            });
        } else {
            holder.mark_vr.setVisibility(View.GONE);
        }

        // Joins the parts that are present as city/district-resblock, for example "A/B-C" or
        // "B-C". An empty resblock name blanks the title even when city and district exist.
        if (!TextUtils.isEmpty(item.resblockName)) {
            if (!TextUtils.isEmpty(item.districtName)) {
                if (!TextUtils.isEmpty(item.cityName)) {
                    holder.tv_houses_title.setText(item.cityName + "/" + item.districtName + "-" + item.resblockName);
                } else {
                    holder.tv_houses_title.setText(item.districtName + "-" + item.resblockName);
                }
            } else {
                if (!TextUtils.isEmpty(item.cityName)) {
                    holder.tv_houses_title.setText(item.cityName + "/" + item.resblockName);
                } else {
                    holder.tv_houses_title.setText(item.resblockName);
                }
            }
        } else {
            holder.tv_houses_title.setText("");
        }

        if (!TextUtils.isEmpty(item.locationInfo)) {
            holder.tv_location_info.setText(item.locationInfo);
        } else {
            holder.tv_location_info.setText("");
        }
        // Start and end of the bold, larger span around the price digits. With a two-character
        // description and price 35000, start is 2 and end is 2 + 5 = 7, so the unit stays plain.
        int showPriceStart = 0;
        int showPriceLen = 0;
        if (item.showPrice > 0) {
            StringBuilder showPriceStr = new StringBuilder();
            if (!TextUtils.isEmpty(item.showPriceDesc)) {
                showPriceStart = item.showPriceDesc.length();
                showPriceLen = item.showPriceDesc.length();
                showPriceStr.append(item.showPriceDesc);
            }
            showPriceStr.append(String.valueOf(item.showPrice));
            showPriceLen += String.valueOf(item.showPrice).length();
            if (!TextUtils.isEmpty(item.showPriceUnit)) {
                showPriceStr.append(item.showPriceUnit);
            }
            SpannableString showPriceSpan = new SpannableString(showPriceStr.toString());
            // The size is 20 in dip because the second argument is true.
            showPriceSpan.setSpan(new AbsoluteSizeSpan(20, true), showPriceStart, showPriceLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            showPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), showPriceStart, showPriceLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_avg_price.setText(showPriceSpan);
        } else {
            // Without a price the trend arrow is hidden and a bold placeholder string is shown
            // instead.
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
            TextSpanUtils.bold(holder.tv_avg_price, UIUtil.getString(mContext, R.string.newhouse_price_daiding));
        }
        if (CollectionUtil.isNotEmpty(item.rooms)) {
            // Sorts item.rooms in place, so the item's own list order changes. The text then uses
            // the last element's room first and the first element's second: last 3 and first 1
            // gives "3-1居".
            Collections.sort(item.rooms);
            int roomMax = item.rooms.get(item.rooms.size() - 1).room;
            int roomMin = item.rooms.get(0).room;
            // Both ends zero or negative shows the no-layout text, as an empty list does.
            if (roomMax <= 0 && roomMin <= 0) {
                holder.tv_house_count.setText("户型暂无");
            } else {
                if (roomMax == roomMin) {
                    holder.tv_house_count.setText(roomMax + "居");
                } else {
                    holder.tv_house_count.setText(roomMax + "-" + roomMin + "居");
                }
            }
        } else {
            holder.tv_house_count.setText("户型暂无");
        }
        // Areas are cut to whole numbers. With areaDesc "建面" and 89.6 to 120.3 the text is
        // "建面89-120m²"; when min is at least max only the min is shown.
        int minArea = (int) (item.minArea);
        int maxArea = (int) (item.maxArea);
        if (minArea <= 0 && maxArea <= 0) {
            holder.tv_house_area.setText("");
        } else {
            if (minArea >= maxArea) {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "m²");
            } else {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "m²");
            }
        }
        // 更新时间
        if (item.priceUpdateTime > 0) {
            // priceUpdateTime is in seconds and becomes milliseconds before formatting as
            // year.month.day.
            holder.tv_house_update_time.setText(mContext.getString(R.string.house_update_time2, DateUtil.getDateString(item.priceUpdateTime * 1000L, new SimpleDateFormat("yyyy.MM.dd"))));
        } else {
            holder.tv_house_update_time.setText("");
        }
        // The int casts serve only the zero check; the displayed range formats the raw values
        // through PriceUtil.
        int totalPriceTag = (int) (item.minTotalPrice);
        int totalPriceMax = (int) (item.maxTotalPrice);
        if (totalPriceTag <= 0 && totalPriceMax <= 0) {
            holder.tv_house_totalprice.setText("");
        } else {
            holder.tv_house_totalprice.setText("总" + PriceUtil.getNewHousePrice2(mContext, item.minTotalPrice) + "-" + PriceUtil.getNewHousePrice2(mContext, item.maxTotalPrice));
        }
        // 上个月成交
        if (item.lastMonthSee > 0 || item.lastMonthDeal == 0) {
            // 无成交
            if (item.lastMonthDeal == 0) {
                // Reached when the visit count is positive or there are no deals. No deals prints
                // the visit count against 0, for example 12:0.
                holder.tv_lastmounth_success.setText(mContext.getString(R.string.newhouse_lastmonth_deal_percent) + item.lastMonthSee + ":0");
            } else {
                // Visits over deals, rounded to one place by DecimalUtil and shown against 1: 25
                // visits and 4 deals gives 6.25 before rounding.
                float divValue = DecimalUtil.round((float) item.lastMonthSee * 1.0f / item.lastMonthDeal, 1);
                holder.tv_lastmounth_success.setText(mContext.getString(R.string.newhouse_lastmonth_deal_percent) + DecimalUtil.getValid(divValue) + ":1");
            }
        } else {
            // Reached when visits are zero or negative and deals are non-zero, for example 0
            // visits with 3 deals.
            holder.tv_lastmounth_success.setText("上月成交带看比暂无");
        }
        if (item.lastMonthSee == -1 && item.lastMonthDeal == -1) {
            // Both counts at -1 hides the whole ratio row, whatever text was set above.
            holder.rl_success_proportion.setVisibility(View.GONE);
        } else {
            holder.rl_success_proportion.setVisibility(View.VISIBLE);
        }
        // 标签
        holder.tv_tag_xiaokong.getPaint().setFakeBoldText(true);
        if (item.isOnePrice == 1) {
            // Each flag label shows only when its field is exactly 1. The else branches matter
            // because recycled rows keep the last item's visibility.
            holder.tv_tag_xiaokong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_xiaokong.setVisibility(View.GONE);
        }
        if (item.isMain == 1) {
            holder.tv_houses_ismain.setVisibility(View.VISIBLE);
        } else {
            holder.tv_houses_ismain.setVisibility(View.GONE);
        }
        if (item.isDiscount == 1) {
            holder.tv_house_isdiscount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_house_isdiscount.setVisibility(View.GONE);
        }
        if (item.isSpecial == 1) {
            holder.tv_house_isspecil.setVisibility(View.VISIBLE);
        } else {
            holder.tv_house_isspecil.setVisibility(View.GONE);
        }
        holder.tv_tag_data.setVisibility(item.hasDatum ? View.VISIBLE : View.GONE);

        // 是否展示均价涨跌？ 有均价，才展示这个
        if (item.avgPriceTrend > 0 && item.showPrice > 0) {
            // The trend shows only alongside a price. A value of 1 picks the up drawable; any
            // other positive value picks the down drawable.
            holder.iv_avg_pricelevel.setVisibility(View.VISIBLE);
            if (item.avgPriceTrend == 1) {
                // 上涨
                holder.iv_avg_pricelevel.setImageDrawable(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_newhouse_detail_price_up));
            } else {
                // 下跌
                holder.iv_avg_pricelevel.setImageDrawable(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_newhouse_detail_price_down));
            }
        } else {
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
        }
        // 特色标签，不为空则显示
        if (item.tags != null && item.tags.length > 0) {
            // New tag views are built on every bind. initTags lays them out within llytTagsLen
            // with 6 dp spacing.
            holder.ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tagList = new ArrayList<>();
            for (String s : item.tags) {
                RoundTextView tv = TagUtil.getDefaultTag(mContext, s);
                tv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_tag));
                tagList.add(tv);
            }
            TagUtil.initTags(holder.ll_tags, llytTagsLen, tagList, DensityUtil.dip2px(mContext, 6));
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }
        // 佣金
        if (!StringUtil.isEmpty(item.commissionRule)) {
            // The commission block shows only for a non-empty rule.
            holder.tv_commissionrule.setText(item.commissionRule);
            holder.rl_commissionrule.setVisibility(View.VISIBLE);
        } else {
            holder.rl_commissionrule.setVisibility(View.GONE);
        }
        // 是否有VR
        if (item.hasVr == 1) {
            // The VR icon follows the same hasVr == 1 test that picks the guide row.
            holder.img_has_vr.setVisibility(View.VISIBLE);
        } else {
            holder.img_has_vr.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds each row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private static class ItemHolder {
        View rl_commissionrule;
        ImageView iv_avg_pricelevel; // 均价涨跌
        TextView tv_tag_xiaokong;
        TextView tv_houses_title;
        TextView tv_location_info;
        TextView tv_avg_price;
        TextView tv_house_count;
        TextView tv_house_area;
        TextView tv_house_update_time;
        TextView tv_house_totalprice;
        View rl_success_proportion;
        TextView tv_lastmounth_success;
        TextView tv_houses_ismain;
        TextView tv_house_isdiscount;
        TextView tv_house_isspecil;
        TextView tv_tag_data;
        TextView tv_commissionrule;
        LinearLayout ll_tags; // 特色标签
        ImageView img_has_vr; // 是否有VR
        View ll_card_header;


        View mark_vr; // VR引导提示
        View btn_mark_close; // 关闭VR引导提示

        public ItemHolder(View convertView) {
            // The casts require these ids to be TextView and ImageView types in the inflated
            // layout, or construction throws.
            tv_tag_xiaokong = (TextView) convertView.findViewById(R.id.tv_tag_xiaokong);
            tv_houses_title = (TextView) convertView.findViewById(R.id.tv_houses_title);
            tv_location_info = (TextView) convertView.findViewById(R.id.tv_location_info);
            tv_avg_price = (TextView) convertView.findViewById(R.id.tv_avg_price);
            tv_house_count = (TextView) convertView.findViewById(R.id.tv_house_count);
            tv_house_area = (TextView) convertView.findViewById(R.id.tv_house_area);
            tv_house_update_time = (TextView) convertView.findViewById(R.id.tv_house_update_time);
            rl_success_proportion = convertView.findViewById(R.id.rl_success_proportion);
            tv_lastmounth_success = (TextView) convertView.findViewById(R.id.tv_lastmounth_success);
            tv_houses_ismain = (TextView) convertView.findViewById(R.id.tv_houses_ismain);
            tv_house_isdiscount = (TextView) convertView.findViewById(R.id.tv_house_isdiscount);
            tv_house_isspecil = (TextView) convertView.findViewById(R.id.tv_house_isspecil);
            tv_tag_data = (TextView) convertView.findViewById(R.id.tv_tag_data);
            tv_house_totalprice = (TextView) convertView.findViewById(R.id.tv_house_totalprice);
            tv_commissionrule = (TextView) convertView.findViewById(R.id.tv_commissionrule);
            iv_avg_pricelevel = (ImageView) convertView.findViewById(R.id.iv_avg_pricelevel);
            ll_tags = (LinearLayout) convertView.findViewById(R.id.ll_tags);
            ll_card_header = convertView.findViewById(R.id.ll_card_header);
            rl_commissionrule = convertView.findViewById(R.id.rl_commissionrule);
            img_has_vr = (ImageView) convertView.findViewById(R.id.img_has_vr);


            mark_vr = convertView.findViewById(R.id.mark_vr);
            btn_mark_close = convertView.findViewById(R.id.btn_mark_close);
        }

    }
}
