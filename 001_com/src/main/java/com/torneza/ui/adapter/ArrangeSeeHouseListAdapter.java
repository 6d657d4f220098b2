/*
 * Shows a list whose row 0 is a header built from one client booking (mClientBean) and whose later
 * rows are houses from mDatas, each shifted by one. getView picks a layout by row type, reuses
 * holders stored in view tags, and either fills the header or styles and fills a house card. Every
 * click goes to one OnItemClickListener with an integer code: 1 to 4 for header controls, 7 to
 * enter the client and 8 for a house row. The header fills empty schedule fields of the shared
 * mClientBean from its draft, and getClientBean hands back that same changed object. The
 * buy-or-rent setting from shared preferences decides whether tags are shown and which price unit
 * is used.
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
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagGray;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 安排看房 房源列表adapter
 * 
 */
public class ArrangeSeeHouseListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * There are two view types, so ListView keeps separate recycle pools and a reused view always
     * holds a tag of the matching holder class.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * Houses shown from row 1 onward; getCount calls size() on it, so it must be non-null whenever
     * the list is laid out.
     */
    private List<HouseDetailInfoVo> mDatas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Client booking shown in the header; loadDraft writes draft values straight into this object.
     */
    private BookShowVo mClientBean;

    public ArrangeSeeHouseListAdapter(List datas, Context mContext, OnItemClickListener onItemClickListener, BookShowVo clientBean) {
        this.mDatas = datas;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.mClientBean = clientBean;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setmDatas(List datas) {
        this.mDatas = datas;
    }
    @Override
    public int getCount() {
        // One extra row for the header: 3 houses give 4 rows.
        return mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the boxed Integer 0 rather than a house, so callers must not cast it to
        // HouseDetailInfoVo.
        return position == 0 ? position : mDatas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        //0 头部视图
        int type = position == 0 ? TYPE_1 : TYPE_2;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HeaderHolder holder1 = null;
        // House rows reuse OwnerHouseListAdapter's ItemHolder, so view_house_list_item must
        // contain the views that holder looks up.
        OwnerHouseListAdapter.ItemHolder holder2 = null;
        if (convertView == null) {
            if (type == TYPE_1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_arrage_see_house_header, parent, false);
                holder1 = new HeaderHolder(convertView);
                convertView.setTag(holder1);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_list_item, parent, false);
                holder2 = new OwnerHouseListAdapter.ItemHolder(convertView);
                convertView.setTag(holder2);
            }
        } else {
            // The cast is safe only because getItemViewType and getViewTypeCount keep header and
            // house views in separate pools.
            if (type == TYPE_1) {
                holder1 = (HeaderHolder) convertView.getTag();
            } else {
                holder2 = (OwnerHouseListAdapter.ItemHolder) convertView.getTag();
            }
        }

        if (type == TYPE_1) {
            initHeaderView(holder1);
        } else {
            // The card shape depends only on the row position, so it is reapplied on every bind of
            // a recycled row.
            drawLLBackground(holder2, position);
            // Subtracting one maps the row to its list index: row 1 shows mDatas.get(0).
            initView(holder2, mDatas.get(position - 1));
        }
        return convertView;
    }

    private void initHeaderView(HeaderHolder holder) {
        if (mClientBean != null) {
            if (mClientBean.callName != null) {
                holder.mClient_name.setText(mClientBean.callName);
            }
            // Zero means no action time; the text is the hour and minute in the default time zone,
            // a space, then actionTimeType.
            if (mClientBean.brokerActionTime != 0 && mClientBean.actionTimeType != null) {
                Date date = new Date(mClientBean.brokerActionTime);
                SimpleDateFormat data1 = new SimpleDateFormat("HH:mm");
                holder.mTv_client_from.setText(data1.format(date) + " " + mClientBean.actionTimeType);
            }
            // The click listener is cleared along with hiding the button, so a recycled header
            // does not keep the earlier callback.
            if (mClientBean.customerAdded) {
                holder.mClient_status.setText("已录入客源");
                holder.mClient_status_click.setVisibility(View.GONE);
                holder.mClient_status_click.setOnClickListener(null);
            } else {
                holder.mClient_status.setText("未录入——");
                holder.mClient_status_click.setVisibility(View.VISIBLE);
                holder.mClient_status_click.setOnClickListener(new View.OnClickListener() {

                    // Code 7 asks the host to enter this client, passing the booking itself.
                    @Override
                    public void onClick(View v) {
                        // 录入客源
                        onItemClickListener.onItemClick(7, mClientBean,
                                v);
                    }
                });
            }

            // Runs before the schedule fields are shown, so draft values appear in any field the
            // booking left empty.
            loadDraft();

            // A zero start time leaves the view's current text and colour; a set one is shown as
            // month-day hour:minute in black.
            if (mClientBean.scheduleStartTime != 0) {
                Date date1 = new Date(mClientBean.scheduleStartTime);
                SimpleDateFormat s1 = new SimpleDateFormat("MM-dd HH:mm");
                holder.mTv_start_time.setText(s1.format(date1));
                holder.mTv_start_time.setTextColor(UIUtils.getColor(R.color.black));
            }
            if (mClientBean.scheduleEndTime != 0) {
                Date date2 = new Date(mClientBean.scheduleEndTime);
                SimpleDateFormat s2 = new SimpleDateFormat("MM-dd HH:mm");
                holder.mTv_end_time.setText(s2.format(date2));
                holder.mTv_end_time.setTextColor(UIUtils.getColor(R.color.black));
            }
            if (mClientBean.meetAddrStr != null) {
                holder.mTv_meet_place.setText(mClientBean.meetAddrStr);
            }
        }
        // The add-house prompt appears only when there are no houses, whether the list is null or
        // empty.
        if (mDatas == null || mDatas.size() == 0) {
            holder.mAddHouseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mAddHouseLayout.setVisibility(View.GONE);
        }
        // These controls share this adapter as listener; onClick tells them apart by view id.
        holder.mItem_start_time.setOnClickListener(this);
        holder.mItem_end_time.setOnClickListener(this);
        holder.mItem_meet_history.setOnClickListener(this);
        holder.mEdit_house_list.setOnClickListener(this);
        holder.mAddHouseLayout.setOnClickListener(this);
    }

    /**
     * 加载草稿
     */
    private void loadDraft() {
        // A draft value is copied only when hasDraft is 1, draft is non-null and the booking's own
        // field is still 0 or empty, so real values always win over the draft.
        if (mClientBean.hasDraft == 1 && mClientBean.draft != null) {
            if (mClientBean.draft.scheduleStartTime != 0 && mClientBean.scheduleStartTime == 0) {
                mClientBean.scheduleStartTime = mClientBean.draft.scheduleStartTime;
            }

            if (mClientBean.draft.scheduleEndTime != 0 && mClientBean.scheduleEndTime == 0) {
                mClientBean.scheduleEndTime = mClientBean.draft.scheduleEndTime;
            }

            if (!Tools.isEmpty(mClientBean.draft.meetAddrStr) && Tools.isEmpty(mClientBean.meetAddrStr)) {
                mClientBean.meetAddrStr = mClientBean.draft.meetAddrStr;
            }

            // The API address is copied into the bean but not shown here; it reaches the caller
            // through getClientBean.
            if (!Tools.isEmpty(mClientBean.draft.meetAddrApiStr) && Tools.isEmpty(mClientBean.meetAddrApiStr)) {
                mClientBean.meetAddrApiStr = mClientBean.draft.meetAddrApiStr;
            }
        }
    }

    /**
     * 初始化视图
     */
    protected void initView(final OwnerHouseListAdapter.ItemHolder holder, final HouseDetailInfoVo item) {
        holder.tv_resblockname.setText(Tools.trim(item.resblockName));
        // The area is cut to an int, not rounded: 89.6 shows as "89m²".
        int area = (int) item.area;
        holder.tv_house_area.setText(Tools.trim(String.valueOf(area)) + "m\u00B2");
        holder.tv_house_area.setText(String.valueOf(area) + "m\u00B2");
        initCreateTime(holder, item);
        if (item.room != null) {
            String address = Tools.trim(item.room);
            holder.tv_rooms.setText(Tools.trim(address));
        }
        // Whole prices lose the decimal part (350.0 shows "350"); others such as 350.5 are
        // formatted through Tools.getDecimalDouble.
        int price = (int) item.totalPrice;
        if (item.totalPrice == price) {
            setPrice(holder, String.valueOf(price));
        } else {
            setPrice(holder, String.valueOf(Tools.getDecimalDouble(item.totalPrice)));
        }
        initTags(holder, item);
        showHouseImg(holder.iv_house_img, item.img);
        addStatusTag(holder, item);
        // Code 8 reports a tap on a house card with its item.
        holder.ll_wraaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(8, item, v);
            }
        });
    }

    /**
     * 房源状态显示
     *
     * @param holder
     * @param item
     */
    private void addStatusTag(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo item) {
        // Status 0 hides the badge, 1 shows the sold-out icon, and any other value shows the deal
        // icon.
        if (item.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource(item.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }

    }

    private void showHouseImg(ImageView iv_house_img, String img) {
        // The image URL is requested at the list thumbnail size taken from the dimension
        // resources.
        String url = UriUtil.getImageUrl(img, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        CydetecImageLoader.loadCenterCrop(mContext, url, R.drawable.img_defult, R.drawable.img_defult, iv_house_img);
    }

    private void initCreateTime(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo item) {
        // A missing creation time shows the no-data prompt string instead of a date.
        if (item.createTime != null) {
            holder.tv_house_time.setText(Tools.trim(DateUtil.getDateString(item.createTime, DateUtil.sdfyyyy_MM_dd)));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    /**
     * 初始化标签
     */
    private void initTags(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo item) {
        // Tags are handled only when the mode is 1; in other modes the tag row keeps whatever
        // visibility it had.
        if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
            if (item.tags != null && !item.tags.isEmpty()) {
                List<TextView> tags = new ArrayList<TextView>();
                for (int i = 0; i < item.tags.size(); i++) {
                    // Each tag is padded with a space on both sides; mContext must be a
                    // BaseActivity, because its mTagWidth is read below.
                    TagGray tag = new TagGray(mContext);
                    tag.setText(" " + Tools.trim(item.tags.get(i)) + " ");
                    tags.add(tag);
                }
                holder.ll_house_tag.setVisibility(View.VISIBLE);
                Tools.initTagsContent(mContext, holder.ll_house_tag, tags, ((BaseActivity) mContext).mTagWidth, true);
            } else {
                holder.ll_house_tag.setVisibility(View.GONE);
            }
        }
    }

    private void setPrice(OwnerHouseListAdapter.ItemHolder holder, String price) {
        // Mode 2 shows a monthly rent in yuan ("4500元/月"); every other mode shows a total in units
        // of ten thousand ("350万").
        if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 2) {
            holder.tv_house_price.setText(Tools.trim(price) + "元/月");
        } else {
            holder.tv_house_price.setText(Tools.trim(price) + "万");
        }
    }

    public BookShowVo getClientBean() {
        return mClientBean;
    }

    /**
     * Holds the header's views, looked up once when the header layout is inflated.
     */
    protected static class HeaderHolder {

        private MyTextView mClient_name;    //客户名
        private MyTextView mClient_status;  //录入状态
        private MyTextView mClient_status_click; //未录入
        private MyTextView mTv_client_from; //客户来源
        private RelativeLayout mItem_start_time;    //开始时间item
        private MyTextView mTv_start_time;  //开始时间
        private RelativeLayout mItem_end_time;  //结束时间item
        private MyTextView mTv_end_time;    //结束时间
        /**
         * Row that opens the meeting-place choice (code 3).
         */
        private RelativeLayout mItem_meet_history;
        private MyTextView mTv_meet_place;  //带看地点
        private MyTextView mEdit_house_list;   //编辑列表

        private RelativeLayout mAddHouseLayout; // 添加空白房源布局


        public HeaderHolder(View view) {
            mClient_name = (MyTextView) view.findViewById(R.id.client_name);
            mClient_status = (MyTextView) view.findViewById(R.id.client_status);
            mClient_status_click = (MyTextView) view.findViewById(R.id.client_status_click);
            mTv_client_from = (MyTextView) view.findViewById(R.id.tv_client_from);
            mItem_start_time = (RelativeLayout) view.findViewById(R.id.item_start_time);
            mTv_start_time = (MyTextView) view.findViewById(R.id.tv_start_time);
            mItem_end_time = (RelativeLayout) view.findViewById(R.id.item_end_time);
            mTv_end_time = (MyTextView) view.findViewById(R.id.tv_end_time);
            mItem_meet_history = (RelativeLayout) view.findViewById(R.id.item_meet_history);
            mTv_meet_place = (MyTextView) view.findViewById(R.id.tv_meet_place);
            mEdit_house_list = (MyTextView) view.findViewById(R.id.edit_house_list);
            mAddHouseLayout = (RelativeLayout) view.findViewById(R.id.rl_add_house_source);
        }
    }

    /**
     * Makes consecutive houses look like one card. A single house (getCount 2) gets the full card
     * with an 18 bottom margin. Row 1 gets the top-rounded piece, the last row the bottom piece,
     * and the others the middle piece. Non-first pieces have a -0.7dp top margin so the borders
     * overlap. With 3 houses, rows 1, 2 and 3 are top, middle and bottom.
     */
    private void drawLLBackground(OwnerHouseListAdapter.ItemHolder holder, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (getCount() == 2) {
            holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 1) {
            // position 0 is the header, so the first house item is at 1
            holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content_bottom);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_wraaper.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        // New params are set on each bind, so margins from a recycled row's earlier position do
        // not carry over.
        holder.ll_wraaper.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Both the add-house layout and the edit-list button send code 4 with no data.
        switch (view.getId()) {
            case R.id.rl_add_house_source:
                onItemClickListener.onItemClick(4, null, view);
                break;

            case R.id.item_start_time:  //选择开始时间
                // Code 1 carries the current start time when one is set, so the picker can start
                // from it; otherwise it carries null.
                if (mClientBean != null && mClientBean.scheduleStartTime != 0) {
                    onItemClickListener.onItemClick(1, mClientBean.scheduleStartTime, view);
                } else {
                    onItemClickListener.onItemClick(1, null, view);
                }
                break;

            case R.id.item_end_time: //选择结束时间
                onItemClickListener.onItemClick(2, null, view);
                break;

            case R.id.item_meet_history: //选择带看地点
                onItemClickListener.onItemClick(3, null, view);
                break;

            case R.id.edit_house_list:
                onItemClickListener.onItemClick(4, null, view);
                break;
        }
    }
}
