/*
 * Shows BookShowHouseInfo entries as rows of view_house_list_item, using the ItemHolder type of
 * OwnerHouseListAdapter. getView inflates or recycles a row, and initView fills it from the
 * entry's info: community name, area, time, rooms, price, tags, image and status badge. It then
 * fills the recommendation block with its reason, label grid and show/hide toggle. Clicks on the
 * row and on the tag-edit area go to the constructor's OnItemClickListener, with the fixed values
 * 8 and 9 in place of a position. The list is held by reference and can be swapped with
 * setmBigDatas.
 */
package com.torneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.adapter.HouseTagAdapter;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrangeSeeHouseListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount and getItem read it directly, so it must not be
     * null.
     */
    private List<BookShowHouseInfo> mDatas;
    private Context mContext;
    /**
     * Must be non-null, since both click handlers call it directly.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Passed to each HouseTagAdapter and compared with the label count to decide whether the
     * show/hide toggle appears.
     */
    private final int LABEL_SHOW_MAX_COUNT = 6;

    public ArrangeSeeHouseListAdapter(List<BookShowHouseInfo> datas, Context context,
                                      OnItemClickListener onItemClickListener) {
        this.mDatas = datas;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must notify for the
     * list to redraw.
     */
    public void setmBigDatas(List<BookShowHouseInfo> mBigDatas) {
        this.mDatas = mBigDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AnalyticsEventsBridge.onListAdapterGetView(this, viewGroup, position);
        OwnerHouseListAdapter.ItemHolder holder = null;
        if (view == null) {
            // Inflated against the parent without attaching, so the row's layout params are
            // resolved for this parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.view_house_list_item, viewGroup, false);
            holder = new OwnerHouseListAdapter.ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (OwnerHouseListAdapter.ItemHolder) view.getTag();
        }
        initView(holder, mDatas.get(position));
        // The row background is reset on every bind, after initView has filled the row.
        holder.LlWraaperContainsRecmd.setBackgroundResource(R.drawable.bg_content);

        return view;
    }

    /**
     * item.info is read without a null check throughout, so each entry needs a non-null info.
     */
    protected void initView(OwnerHouseListAdapter.ItemHolder holder, final BookShowHouseInfo item) {
        // 小区名
        holder.tv_resblockname.setText(StringUtil.trim(item.info.resblockName));

        // 建筑面积
        int area = (int) item.info.area;
        holder.tv_house_area.setText(StringUtil.trim(String.valueOf(area)) + "m²");
        // The int cast truncates toward zero, so an area of 89.7 displays as 89m².
        holder.tv_house_area.setText(String.valueOf(area) + "m²");

        // 更新时间挂出时间
        initCreateTime(holder, item.info);

        // 几室几厅
        if (item.info.room != null) {
            String address = StringUtil.trim(item.info.room);
            holder.tv_rooms.setText(StringUtil.trim(address));
        }

        // 总价
        holder.tv_house_price.setText(MathUtils.getPrice(item.info.delType, item.info.totalPrice));

        // 房源标签
        initTags(holder, item.info);

        // 房源图片
        showHouseImg(holder.iv_house_img, item.info.img);

        // 已出售、已成交标签
        addStatusTag(holder, item.info);

        // 推荐原因和推荐标签
        addHouseRecommend(holder, item);

        // A fresh listener on every bind captures this item. The listener receives 8 as its
        // position argument instead of the row index, while the tag-edit area passes 9.
        holder.ll_wraaper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(8, item, v);
            }
        });

    }

    private void addHouseRecommend(final OwnerHouseListAdapter.ItemHolder holder, final BookShowHouseInfo item) {

        // 推荐原因
        holder.mLlArrangeRecommend.setVisibility(View.VISIBLE);
        // The prompt to write a reason appears only when there are no recommend labels and no
        // comment. If either exists, the tag block is shown and the prompt text cleared.
        if ((item.recommendLabels == null || item.recommendLabels.size() == 0) && TextUtils.isEmpty(item.comment)) {
            holder.mLlRecmdTags.setVisibility(View.GONE);
            holder.mTvRecommendTip.setText(MyApplication.getInstance()
                    .getString(R.string.to_write_some_recommend_reason));
        } else {
            holder.mLlRecmdTags.setVisibility(View.VISIBLE);
            holder.mTvRecommendTip.setText("");
        }

        holder.mRlGotoEditTags.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(9, item, v);
            }
        });

        // 标签view
        final HouseTagAdapter mHouseTagAdapter = new HouseTagAdapter(mContext, LABEL_SHOW_MAX_COUNT);
        // A new HouseTagAdapter is built on every bind, and the labels are copied into a new list,
        // so the grid's adapter holds its own list rather than item.recommendLabels.
        ArrayList<HouseLabels> recommendLabels = new ArrayList<HouseLabels>();
        if (item.recommendLabels != null && item.recommendLabels.size() > 0) {
            holder.mGvFilter.setVisibility(View.VISIBLE);
            recommendLabels.addAll(item.recommendLabels);
            mHouseTagAdapter.setData(recommendLabels);
            holder.mGvFilter.setAdapter(mHouseTagAdapter);

            // With six labels or fewer the toggle is hidden. With seven or more it starts in
            // preview mode, with show_tags text and a down arrow.
            if (recommendLabels.size() <= LABEL_SHOW_MAX_COUNT) {
                holder.mRlShowHideTags.setVisibility(View.GONE);
            } else {
                holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.show_tags));
                holder.mTvShowHideTags.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                holder.mRlShowHideTags.setVisibility(View.VISIBLE);
                mHouseTagAdapter.setShowPreview(true);
                holder.mRlShowHideTags.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        // The text is chosen from the state before the flip: in preview mode it
                        // becomes hide_tags with an up arrow, and then the flag is inverted. So
                        // one click from the initial state gives hide_tags with preview off.
                        if (mHouseTagAdapter.isShowPreview()) {
                            holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.hide_tags));
                            holder.mTvShowHideTags.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.icon_arrow_up, 0);
                        } else {
                            holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.show_tags));
                            holder.mTvShowHideTags.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.icon_arrow_down, 0);
                        }

                        mHouseTagAdapter.setShowPreview(!mHouseTagAdapter.isShowPreview());
                    }
                });
            }
        } else {
            holder.mGvFilter.setVisibility(View.GONE);
            holder.mRlShowHideTags.setVisibility(View.GONE);
        }

        // 如果存在推荐原因
        if (!TextUtils.isEmpty(item.comment)) {
            holder.mTvRecmdReason.setText(item.comment);
            holder.mTvRecmdReason.setVisibility(View.VISIBLE);
        } else {
            holder.mTvRecmdReason.setVisibility(View.GONE);
        }

    }

    // 添加 房源状态的标签
    private void addStatusTag(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo info) {
        // Status 0 hides the badge. 1 shows icon_house_status_sale_out, and any other nonzero
        // value shows icon_house_status_deal.
        if (info.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource((info.status
                    == 1) ? R.drawable.icon_house_status_sale_out
                    : R.drawable.icon_house_status_deal);
        }
    }

    private void showHouseImg(ImageView imageView, String iv_img) {
        // The URL is built for the list image's pixel size from the dimens resources, and
        // img_defult is passed for both drawable arguments of loadCenterCrop.
        String url = UriUtil.getImageUrl(iv_img, UIUtils.getDimens(R.dimen.house_list_img_width),
                UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(mContext, url, R.drawable.img_defult, R.drawable.img_defult, imageView);
    }

    private void initCreateTime(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo info) {
        // createTime is a boxed number, and null shows house_no_data_prompt instead of a date.
        if (info.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(info.createTime.longValue())));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    private void initTags(OwnerHouseListAdapter.ItemHolder holder, HouseDetailInfoVo info) {
        // Tags are filled only when getBuyOrRent() returns 1. For any other value, ll_house_tag is
        // left as it is.
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            if (info.tags == null || info.tags.isEmpty()) {
                holder.ll_house_tag.setVisibility(View.GONE);
            } else {
                List<TextView> tags = new ArrayList<TextView>();
                for (int i = 0; i < info.tags.size(); i++) {
                    TagGray tv = new TagGray(mContext);
                    // Each tag text is trimmed and padded with one space on each side before it
                    // goes into its own TagGray view.
                    tv.setText(" " + StringUtil.trim(info.tags.get(i)) + " ");
                    tags.add(tv);
                }
                holder.ll_house_tag.setVisibility(View.VISIBLE);
                UIUtils.initTagsContent(mContext, holder.ll_house_tag, tags, UIUtils.getTagWidth(), true);
            }

        }

    }

}
