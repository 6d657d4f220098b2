/*
 * Binds each new-house project item to a card row in a list, reusing row views through a holder
 * cached in the view tag. The constructor works out once how wide the tag strip may be from the
 * screen width, and getView reuses that width for every row's tags. getView sets every view on
 * each call, writing empty text or hiding a view when a field is missing, because a recycled row
 * still carries the previous item's content. The room list of an item is sorted in place while it
 * is bound.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newhouse.view.NewHouseTags;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewHousesListAdapter extends BaseListAdapter<NewhousesItem> {
    /**
     * Set once in the constructor and used by the bind code to read strings and build tag views.
     */
    private Context mContext;
    /**
     * Pixel width handed to the tag layout; it is fixed at construction and not recomputed per
     * row.
     */
    private int llytTagsLen = 0;
    /**
     * When true, the row at position 0 shows the card header and every other row hides it.
     */
    private boolean isShowHeader = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHousesListAdapter(Context context) {
        this(context, false);
    }

    public NewHousesListAdapter(Context context, boolean isShowHeader) {
        super(context);
        mContext = context;
        this.isShowHeader = isShowHeader;

        // Example: on a 1080 px wide screen where the dimension resolves to 51 px, the tag width
        // is 1080 - 4 * 51 = 876 px.
        int screenW = DeviceUtil.getScreenWidth(context);
        int namePadding = context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17);
        llytTagsLen = screenW - namePadding * 4;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        final NewhousesItem item = getItem(position);

        ItemHolder holder;
        // A fresh row is inflated and its views are looked up once and cached in the tag; a
        // recycled row takes the cached holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_houses, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        if (isShowHeader && 0 == position) {
            holder.ll_card_header.setVisibility(View.VISIBLE);
        } else {
            holder.ll_card_header.setVisibility(View.GONE);
        }

        // The title becomes "district-resblock" when both are present and only the resblock name
        // when only it is. It is empty whenever the resblock name is missing, even if a district
        // is set.
        if (!TextUtils.isEmpty(item.resblockName)) {
            if (!TextUtils.isEmpty(item.districtName)) {
                holder.tv_houses_title.setText(item.districtName + "-" + item.resblockName);
            } else {
                holder.tv_houses_title.setText(item.resblockName);
            }
        } else {
            holder.tv_houses_title.setText("");
        }
        if (!TextUtils.isEmpty(item.locationInfo)) {
            holder.tv_location_info.setText(item.locationInfo);
        } else {
            holder.tv_location_info.setText("");
        }
        // Builds desc + price + unit and enlarges and bolds only the price digits, with start and
        // end bracketing the number. With a two-character desc and price 25000, start is 2 and end
        // is 7, and the unit after it keeps normal style. A non-positive price shows the
        // pending-price string in bold instead.
        if (item.showPrice > 0) {
            int start = 0;
            int end = 0;
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.showPriceDesc)) {
                start = end;
                end += item.showPriceDesc.length();
                sb.append(item.showPriceDesc);
            }
            start = end;
            sb.append(String.valueOf(item.showPrice));
            end += String.valueOf(item.showPrice).length();
            if (!TextUtils.isEmpty(item.showPriceUnit)) {
                sb.append(item.showPriceUnit);
            }
            SpannableString ss = new SpannableString(sb.toString());
            // The second argument true makes the size 20 in dip units rather than pixels.
            ss.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_avg_price.setText(ss);
        } else {
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
            TextSpanUtils.bold(holder.tv_avg_price, UIUtil.getString(mContext, R.string.newhouse_price_daiding));
        }
        if (CollectionUtil.isNotEmpty(item.rooms)) {
            // Sorting uses the room item's own ordering and changes item.rooms itself. The label
            // puts the last element's room count first and the first element's second, and shows a
            // single number when the two match.
            Collections.sort(item.rooms);
            int minRoom = item.rooms.get(item.rooms.size() - 1).room;
            int maxRoom = item.rooms.get(0).room;
            // If both end counts are zero or less, the same placeholder is shown as for an empty
            // list.
            if ((minRoom > 0) || (maxRoom > 0)) {
                if (minRoom == maxRoom) {
                    holder.tv_house_count.setText(minRoom + "居");
                } else {
                    holder.tv_house_count.setText(minRoom + "-" + maxRoom + "居");
                }
            } else {
                holder.tv_house_count.setText("户型暂无");
            }
        } else {
            holder.tv_house_count.setText("户型暂无");
        }

        // Areas are truncated to whole numbers before testing and display, so 89.9 shows as 89.
        int minArea = (int) item.minArea;
        int maxArea = (int) item.maxArea;

        if (minArea > 0 || maxArea > 0) {
            // A minimum at or above the maximum shows only the minimum. For example, min 120 and
            // max 0 gives the trimmed area prefix followed by "120m²".
            if (minArea >= maxArea) {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea
                        + "m²");
            } else {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea
                        + "-" + maxArea + "m²");
            }
        } else {
            holder.tv_house_area.setText("");
        }

        if (item.priceUpdateTime > 0) {
            // The stored time is multiplied by 1000 before formatting, so it is taken as seconds
            // and passed on as milliseconds. It is shown as year.month.day.
            holder.tv_house_update_time.setText(mContext.getString(R.string.newhouse_update_time2, DateUtil.getDateString(item.priceUpdateTime * 1000L, new SimpleDateFormat("yyyy.MM.dd"))));
        } else {
            holder.tv_house_update_time.setText("");
        }

        // Shown as "总min-max" whenever either bound's integer part is positive, so a zero bound is
        // still passed to the price formatter.
        if ((int) item.minTotalPrice > 0 || (int) item.maxTotalPrice > 0) {
            holder.tv_house_totalprice.setText("总" + PriceUtil.getNewHousePrice2(context, item.minTotalPrice) + "-"
                    + PriceUtil.getNewHousePrice2(context, item.maxTotalPrice));
        } else {
            holder.tv_house_totalprice.setText("");
        }

        // With zero deals the text is "visits:0", which includes "0:0". Otherwise visits are
        // divided by deals, rounded to one decimal and shown as "ratio:1"; 25 visits and 4 deals
        // give 6.25 before rounding. Testing deals == 0 first keeps the division to a non-zero
        // divisor, and only no visits with some deals reaches the placeholder.
        if (item.lastMonthSee > 0 || item.lastMonthDeal == 0) {
            if (item.lastMonthDeal == 0) {
                holder.tv_lastmounth_success.setText(context.getString(R.string.newhouse_lastmonth_deal_percent) + item.lastMonthSee + ":" + 0);
            } else {
                float ratio = item.lastMonthSee * 1.0f / item.lastMonthDeal;
                ratio = DecimalUtil.round(ratio, 1);
                holder.tv_lastmounth_success.setText(context.getString(R.string.newhouse_lastmonth_deal_percent) + DecimalUtil.getValid(ratio) + ":" + 1);
            }
        } else {
            holder.tv_lastmounth_success.setText("上月成交带看比暂无");
        }

        // Each badge appears only when its flag equals exactly 1; any other value hides it.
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

        // The trend arrow needs both a positive trend and a positive price. A trend of 1 shows the
        // up icon and any other positive value shows the down icon.
        if (item.avgPriceTrend > 0 && item.showPrice > 0) {
            holder.iv_avg_pricelevel.setVisibility(View.VISIBLE);
            if (item.avgPriceTrend == 1) {
                holder.iv_avg_pricelevel.setImageResource(R.drawable.home_up);
            } else {
                holder.iv_avg_pricelevel.setImageResource(R.drawable.home_down);
            }
        } else {
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
        }

        // New tag views are created on every bind. They are handed to TagUtil, together with the
        // width fixed in the constructor, to fill ll_tags.
        if (item.tags != null && item.tags.length > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            List<TextView> views = new ArrayList<>();
            for (String name : item.tags) {
                NewHouseTags tv = new NewHouseTags(mContext);
                tv.setText(name);
                views.add(tv);
            }
            TagUtil.initTagsLlyt(mContext, holder.ll_tags, views, llytTagsLen, false, true);
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated, so later binds of a recycled row
     * skip the lookups.
     */
    private static class ItemHolder {
        public TextView tv_houses_title;// 楼盘名称
        public TextView tv_location_info;
        public TextView tv_avg_price;// 参考均价
        public TextView tv_house_count;
        public TextView tv_house_area;// 建筑面积
        public TextView tv_house_update_time;
        public TextView tv_lastmounth_success;

        public TextView tv_houses_ismain;
        public TextView tv_house_isdiscount;
        public TextView tv_house_isspecil;
        public TextView tv_house_totalprice;
        public ImageView iv_avg_pricelevel;

        public LinearLayout ll_tags;
        /**
         * Typed as a plain View because only its visibility is changed.
         */
        public View ll_card_header;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            tv_houses_title = (TextView) v.findViewById(R.id.tv_houses_title);
            tv_location_info = (TextView) v.findViewById(R.id.tv_location_info);
            tv_avg_price = (TextView) v.findViewById(R.id.tv_avg_price);
            tv_house_count = (TextView) v.findViewById(R.id.tv_house_count);
            tv_house_area = (TextView) v.findViewById(R.id.tv_house_area);
            tv_house_update_time = (TextView) v.findViewById(R.id.tv_house_update_time);
            tv_lastmounth_success = (TextView) v.findViewById(R.id.tv_lastmounth_success);
            tv_houses_ismain = (TextView) v.findViewById(R.id.tv_houses_ismain);
            tv_house_isdiscount = (TextView) v.findViewById(R.id.tv_house_isdiscount);
            tv_house_isspecil = (TextView) v.findViewById(R.id.tv_house_isspecil);
            tv_house_totalprice = (TextView) v.findViewById(R.id.tv_house_totalprice);
            iv_avg_pricelevel = (ImageView) v.findViewById(R.id.iv_avg_pricelevel);
            ll_tags = (LinearLayout) v.findViewById(R.id.ll_tags);
            ll_card_header = v.findViewById(R.id.ll_card_header);
        }
    }
}
