/*
 * Fills the rows of a customer's list of interested houses and handles per-row delete and share
 * actions. bindView reuses an ItemHolder kept in the row's tag and writes the house's block name,
 * area, floor, room and face text, times and price. It then builds gray tag views through
 * initTags, loads the picture and sets a price-change icon. Delete calls the customer service
 * right away and, on success, tells the onRefreshListener given to the constructor to reload. The
 * delete and share handlers cast the context to an activity, so the adapter must be built with
 * one.
 */
package com.torneza.im.ui.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.model.bean.InterestedHouseItem;
import com.torneza.im.util.ShareHelper;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagGray;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class InterestHouseListAdapter extends ResourceListAdapter<InterestedHouseItem> {
    private String mCustomerId;
    /**
     * Called after each successful delete, so it must not be null when a delete finishes.
     */
    private onRefreshListener mOnRefreshListener;
    private CustomerApi mService;

    public interface onRefreshListener {
        void onRefresh();
    }

    public InterestHouseListAdapter(Context context, int layout, String customerId, onRefreshListener onRefreshListener) {
        super(context, layout);
        this.mCustomerId = customerId;
        this.mOnRefreshListener = onRefreshListener;
        mService = ServiceGenerator.createService(CustomerApi.class);
    }

    @Override
    public void bindView(View view, int pos, final InterestedHouseItem itemData) {
        ItemHolder holder;
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.mTvResblockName.setText(itemData.resblockName);
        // The area is truncated, not rounded: 89.7 becomes "89m²".
        holder.mTvArea.setText(String.valueOf((int) itemData.area) + "m²");
        // Shown as floor over total, so for example 5 and 18 give "5/18".
        holder.mTvFloor.setText(itemData.floor + "/" + itemData.totalFloor);
        holder.mTvRoom.setText(itemData.room);
        holder.mTvFace.setText(itemData.face);

        // actionTime gets one of two fixed suffixes, picked by whether showingType equals 1.
        holder.mTvAddTime.setText(itemData.actionTime + (itemData.showingType == 1 ? "带看" : "添加"));

        holder.mTvHouseTime.setText(DateUtil.getDateString(itemData.createTime));

        holder.mTvPrice.setText(MathUtils.getPrice(itemData.delType, itemData.totalPrice));

        //设置房源标签
        initTags(mContext, holder, itemData);

        // The image URL is requested at the list thumbnail size, and img_defult is passed for both
        // fallback images.
        String image_url = UriUtil.getImageUrl(itemData.img, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(mContext, image_url, R.drawable.img_defult, R.drawable.img_defult, holder.mIvImg);

        // -1 and 1 choose the drop and rise icons and 0 clears the image; any other value leaves
        // whatever icon the recycled row last showed.
        switch (itemData.updown) {
            case -1:
                holder.mPriceChangeImg.setImageResource(R.drawable.icon_jiangjia);
                break;
            case 0:
                holder.mPriceChangeImg.setImageDrawable(null);
                break;
            case 1:
                holder.mPriceChangeImg.setImageResource(R.drawable.icon_zhangjia);
                break;
        }

        // Deletion starts at once, without a confirmation dialog. The listener is replaced on each
        // bind so it captures this row's item.
        holder.mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);

                final MyProgressBar progressBar = new MyProgressBar(mContext);
                progressBar.show();

                mService.delInterestHouse(mCustomerId, itemData.id).enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                        super.onResponse(entity, response, throwable);
                        // mContext must be a BaseActivity here. Once that activity is destroyed
                        // the reply is dropped, leaving the progress bar and the refresh
                        // untouched.
                        if (((BaseActivity) mContext).isDestroyed()) return;
                        progressBar.dismiss();
                        if (dataCorrect) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                });
            }
        });

        holder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Requires mContext to be an Activity.
                ShareHelper.shareHouse((Activity) mContext, itemData);
            }
        });
    }

    /**
     * 初始化房源标签等
     */
    private void initTags(final Context context, final ItemHolder holder, final InterestedHouseItem itemData) {
        // Null or empty tags hide the tag row, which a recycled view would otherwise keep showing.
        if (itemData.tags == null || itemData.tags.isEmpty()) {
            holder.mLLTags.setVisibility(View.GONE);
        } else {
            // Tag views are rebuilt on every bind. Each tag goes through StringUtil.trim and gets
            // one space on each side, so "A" becomes " A ".
            List<TextView> list = new ArrayList<>();
            for (int i = 0; i < itemData.tags.size(); i++) {
                TagGray tag = new TagGray(context);
                tag.setText(" " + StringUtil.trim(itemData.tags.get(i)) + " ");
                list.add(tag);
            }
            holder.mLLTags.setVisibility(View.VISIBLE);
            // The new list is handed to UIUtils.initTagsContent, with the width from getTagWidth,
            // to be laid out inside mLLTags.
            UIUtils.initTagsContent(context, holder.mLLTags, list, UIUtils.getTagWidth(), true);
        }
    }

    public static class ItemHolder {

        @BindView(R.id.tv_resblockname)
        TextView mTvResblockName;
        @BindView(R.id.tv_add_time)
        TextView mTvAddTime;
        @BindView(R.id.tv_house_time)
        TextView mTvHouseTime;
        @BindView(R.id.tv_floor)
        TextView mTvFloor;
        @BindView(R.id.tv_house_room)
        TextView mTvRoom;
        @BindView(R.id.tv_face)
        TextView mTvFace;
        @BindView(R.id.tv_house_area)
        TextView mTvArea;
        @BindView(R.id.tv_house_price)
        TextView mTvPrice;
        @BindView(R.id.tv_avg_price)
        TextView mTvAvgPrice;
        @BindView(R.id.ll_house_tag)
        LinearLayout mLLTags;
        @BindView(R.id.iv_house_img)
        ImageView mIvImg;
        @BindView(R.id.iv_price_change)
        ImageView mPriceChangeImg;
        @BindView(R.id.tv_del)
        TextView mTvDel;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
