/*
 * Binds customer records to list rows. Each getView call reuses or inflates a row and caches its
 * views in an ItemHolder. It then fills in the name, delegate time, a three-star rating, grey tag
 * labels, and the room, area, price and business circle of the first demand entry. The constructor
 * fixes two values that every bind shares: the width available for tags and whether the logged-in
 * position code marks a manager. Call and chat icons send taps through MyClickListener to the
 * listener passed in, unless that listener is a CustomerListActivity, in which case the icons are
 * hidden.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.CustomerListActivity;
import com.torneza.im.ui.customer.model.bean.CustomerDemandInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.DemandBizcircleInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseListAdapter<CustomerInfoVo> {
    private Context mContext;
    private OnItemClickListener<CustomerInfoVo> mItemClickListener;
    private String mPriceUnit;
    /**
     * Horizontal space handed to the tag layout, computed once in the constructor from the screen
     * width.
     */
    private int labelContainerLength;
    private boolean mIsManager;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerListAdapter(Context context, OnItemClickListener<CustomerInfoVo> itemClickListener) {
        super(context);
        mItemClickListener = itemClickListener;
        mContext = context;
        final int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Screen width minus two margin_15 and two margin_13 insets, one of each per side. For
        // example, a 1080 px screen with 45 px and 39 px margins leaves 1080 - 90 - 78 = 912 px
        // for tags.
        labelContainerLength = mScreenWidth - 2 * UIUtils.getDimens(R.dimen.margin_15) - 2 * UIUtils.getDimens(R.dimen.margin_13);

        // The code is read once, so a later change of login does not change mIsManager. Only the
        // two codes below set it true, and a null positionCode gives false because the literal is
        // the receiver of equals.
        String agentCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
        mIsManager = "765".equals(agentCode) || "764".equals(agentCode);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Runs on every bind, so the unit is refreshed from the current buy/rent setting each time
        // a row is drawn.
        initPriceUnit();
        ItemHolder holder = null;
        // Inflates and looks up child views only for a new row; a recycled convertView already
        // carries its ItemHolder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_customer_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CustomerInfoVo item = getItem(position);

        // Rows inside CustomerListActivity get no call or chat icons. Everywhere else, each bind
        // installs fresh listeners holding this row's position and item, so a recycled row never
        // reports the customer it showed before.
        if (this.mItemClickListener instanceof CustomerListActivity) {
            holder.iv_call.setVisibility(View.GONE);
            holder.iv_chat.setVisibility(View.GONE);
        } else {
            holder.iv_call.setOnClickListener(new MyClickListener(position, item));
            holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
        }


        holder.tv_agent_name.setText(item.name);
        // mIsManager is fixed per adapter, so every row takes the same branch. For non-managers
        // the maintainer view keeps whatever visibility the layout gives it.
        if (mIsManager) {
            holder.tv_maintainer_name.setVisibility(View.VISIBLE);
            holder.tv_maintainer_name.setText(StringUtil.trim(item.brokerName));
        }

        // Uses a two-digit-year pattern separated by dots; the formatted date is trimmed and
        // inserted into the delegate_time_list string resource.
        SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");
        holder.tv_delegate_time.setText(mContext.getString(R.string.delegate_time_list, StringUtil.trim(DateUtil.getDateString(item.delegateTime, format))));

        // Star i is checked when i < rate. So rate 2 checks stars 1 and 2 and leaves star 3
        // normal, rate 0 or less checks none, and 3 or more checks all.
        for (int i = 0; i < holder.starsList.size(); i++) {
            if (i < item.rate) {
                holder.starsList.get(i).setImageResource(R.drawable.star_checked);
            } else {
                holder.starsList.get(i).setImageResource(R.drawable.star_normal);
            }
        }

        // Null or empty tags hide the label row. Otherwise a new TagGray is created for every tag
        // on each bind and passed, with labelContainerLength, to UIUtils.initTagsContent.
        if (null != item.tags && !item.tags.isEmpty()) {
            holder.ll_labels.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < item.tags.size(); i++) {
                TagGray tagGray = new TagGray(mContext);
                tagGray.setText(StringUtil.trim(item.tags.get(i)));
                tags.add(tagGray);
            }
            UIUtils.initTagsContent(mContext, holder.ll_labels, tags, labelContainerLength, true);
        } else {
            holder.ll_labels.setVisibility(View.GONE);
        }

        // Only the first entry of demandInfoList feeds these four fields; a null or empty list
        // shows the no-data prompt in each.
        showRoom(holder.tv_rooms, item.demandInfoList);
        showArea(holder.tv_area, item.demandInfoList);
        showPrice(holder.tv_price, item.demandInfoList);
        showAddress(holder.tv_address, item.demandInfoList);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first row gets a margin_18 top inset, the last row a margin_18 bottom inset, and the
        // others a margin_15 top. With a single row, position 0 matches the first branch, so that
        // row gets the top inset but no bottom one.
        if (position == 0) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        } else if (position == getCount() - 1) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        }

        holder.rl_content.setLayoutParams(layoutParams);

        return convertView;
    }

    private void showRoom(TextView textView, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList == null || demandInfoList.size() <= 0 || demandInfoList.get(0).room == null) {
            textView.setText(R.string.house_no_data_prompt);
        } else {
            textView.setText(StringUtil.trim(demandInfoList.get(0).room));
        }
    }

    private void showArea(TextView textView, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList == null || demandInfoList.size() <= 0 || demandInfoList.get(0).area == null) {
            textView.setText(R.string.house_no_data_prompt);
        } else {
            textView.setText(StringUtil.trim(demandInfoList.get(0).area));
        }
    }

    //按买卖/租赁类型设置价格单位
    private void initPriceUnit() {
        // Buy/rent value 1 selects 万 and 2 selects 元/月. Any other value leaves mPriceUnit
        // unchanged, so it stays null until one of these two is seen.
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            mPriceUnit = "万";
        } else if (BaseSharedPreferences.getBuyOrRent() == 2) {
            mPriceUnit = "元/月";
        }
    }

    private void showPrice(TextView textView, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList == null || demandInfoList.size() <= 0) {
            textView.setText(R.string.house_no_data_prompt);
        } else {
            textView.setText(StringUtil.trim(demandInfoList.get(0).price));
        }
    }

    private void showAddress(TextView textView, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList == null || demandInfoList.size() <= 0 || demandInfoList.get(0) == null || demandInfoList.get(0).bizcircleInfo == null) {
            textView.setText(R.string.house_no_data_prompt);
        } else {
            textView.setText(StringUtil.trim(demandInfoList.get(0).bizcircleInfo));
        }
    }

    /**
     * Joins the district and up to three business areas, skipping empty parts: district first,
     * then - before area 1 and 、 before areas 2 and 3. For example, district A, area1 B, area2 C
     * gives A-B、C, and a null item yields --.
     */
    private String getAddressString(DemandBizcircleInfoVo item) {
        StringBuffer sb = new StringBuffer();
        if (item != null) {
            if (!TextUtils.isEmpty(item.districtName)) {
                sb.append(StringUtil.trim(item.districtName));
            }
            if (!StringUtil.isEmpty(item.businessArea1Name)) {
                sb.append("-");
                sb.append(StringUtil.trim(item.businessArea1Name));
            }
            if (!StringUtil.isEmpty(item.businessArea2Name)) {
                sb.append("、");
                sb.append(StringUtil.trim(item.businessArea2Name));
            }
            if (!StringUtil.isEmpty(item.businessArea3Name)) {
                sb.append("、");
                sb.append(StringUtil.trim(item.businessArea3Name));
            }
        } else {
            sb.append("--");
        }
        return sb.toString();
    }

    /**
     * Holds the row's position and item captured at bind time. The clicked view is passed on so
     * the listener can tell call from chat, and a tap does nothing when no listener was given.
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
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row. starsList is filled in star
     * order, so index 0 is iv_star_1, matching the rating loop in getView.
     */
    private static class ItemHolder {
        public LinearLayout rl_content;
        public TextView tv_rooms;
        public TextView tv_area;
        public TextView tv_price;
        public TextView tv_address;
        public TextView tv_agent_name;
        public ImageView iv_star_1;
        public ImageView iv_star_2;
        public ImageView iv_star_3;
        public ImageView iv_chat;
        public ImageView iv_call;
        public LinearLayout ll_labels;
        public ArrayList<ImageView> starsList = new ArrayList<>();
        public TextView tv_maintainer_name;
        public TextView tv_delegate_time;
        public TextView tv_maintainer_time;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            rl_content = (LinearLayout) v.findViewById(R.id.ll_content);
            iv_star_1 = (ImageView) v.findViewById(R.id.iv_star_1);
            iv_star_2 = (ImageView) v.findViewById(R.id.iv_star_2);
            iv_star_3 = (ImageView) v.findViewById(R.id.iv_star_3);
            tv_rooms = (TextView) v.findViewById(R.id.tv_rooms);
            tv_area = (TextView) v.findViewById(R.id.tv_area);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_address = (TextView) v.findViewById(R.id.tv_address);
            tv_agent_name = (TextView) v.findViewById(R.id.tv_customer_name);
            iv_chat = (ImageView) v.findViewById(R.id.iv_chat);
            iv_call = (ImageView) v.findViewById(R.id.iv_call);
            ll_labels = (LinearLayout) v.findViewById(R.id.ll_label_container);
            starsList.add(iv_star_1);
            starsList.add(iv_star_2);
            starsList.add(iv_star_3);
            tv_maintainer_name = (TextView) v.findViewById(R.id.tv_maintainer_name);
            tv_delegate_time = (TextView) v.findViewById(R.id.tv_delegate_time);
            tv_maintainer_time = (TextView) v.findViewById(R.id.tv_maintainer_time);
        }
    }
}
