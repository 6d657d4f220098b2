/*
 * Fills each row of a customer's explored-house list from an InterestedHouseItem and lets the user
 * mark a house as interesting for that customer. bindView caches an ItemHolder in the row's tag so
 * view lookups happen once per row view. It then writes the text, tags, image and price arrow, and
 * re-attaches click listeners that capture the current item. The interest click calls CustomerApi
 * through a service created once in the constructor, together with the customer id given there.
 */
package com.torneza.im.ui.customer.adapter;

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
import com.prinono.libbusiness.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ExploreHouseListAdapter extends ResourceListAdapter<InterestedHouseItem>{

    private CustomerApi mService;
    private String mCustomerId;
    private onRefreshListener mOnRefreshListener;

    public interface onRefreshListener{
        void onRefresh();
    }

    public ExploreHouseListAdapter(Context context, int resource, String customerId, onRefreshListener listener) {
        super(context, resource);
        mCustomerId = customerId;
        mOnRefreshListener = listener;
        // One service instance serves every interest request made from this adapter's rows.
        mService = ServiceGenerator.createService(CustomerApi.class);
    }

    @Override
    public void bindView(View view, int index, final InterestedHouseItem item) {
        ItemHolder holder;
        // A row view with no tag is fresh, so its holder is built and stored; recycled views reuse
        // the stored holder.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.mTvResblockName.setText(item.resblockName);
        // The cast truncates the area, so 89.7 shows as 89m².
        holder.mTvArea.setText(String.valueOf((int)item.area)+"m²");
        // Shown as floor over total, e.g. 5 and 18 give 5/18.
        holder.mTvFloor.setText(item.floor+"/"+item.totalFloor);
        holder.mTvRoom.setText(item.room);
        holder.mTvFace.setText(item.face);

        // 添加时间
        holder.mTvAddTime.setText(item.actionTime + "添加");

        // 均价和上架时间
        holder.mTvAvgPrice.setText(MathUtils.getBuyAveragePrice(item.avgPrice));
        holder.mTvHouseTime.setText(DateUtil.getDateString(item.createTime));
        // 总价
        holder.mTvPrice.setText(MathUtils.getPrice(item.delType,item.totalPrice));
        //标签
        initTags(mContext, holder, item);

        // 房源图片
        String imgUrl = UriUtil.getImageUrl(item.img, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(mContext, imgUrl, R.drawable.img_defult, R.drawable.img_defult, holder.mIvImg);
        // 价格箭头
        switch (item.updown) {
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

        // Listeners are set again on every bind because rows are recycled. Each one captures the
        // item of this bind, so a click sends that item's id.
        holder.mTvInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // The progress bar stays up until the request's callback runs.
                final MyProgressBar progressBar = new MyProgressBar(mContext);
                progressBar.show();
                mService.addInterestHouse(item.id, mCustomerId).enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response,
                                           Throwable throwable) {
                        // The parent callback runs first, before dataCorrect is read below.
                        super.onResponse(entity, response, throwable);
                        // The request can finish after the screen is gone, so the bar and toast
                        // are touched only while the hosting activity is not destroyed. The
                        // context must be a BaseActivity for this cast.
                        if (!((BaseActivity) mContext).isDestroyed()) {
                            progressBar.dismiss();
                            // The success toast appears only when dataCorrect is true; otherwise
                            // only the bar is dismissed.
                            if (dataCorrect) {
                                ToastUtil.toast(R.string.interest_add_success);
                            }
                        }
                    }
                });
            }
        });

        holder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
            }
        });
    }

    private static void initTags(Context context, ItemHolder holder, InterestedHouseItem item) {
        if (item.delType == 1) {
            // A null tag list and an empty one both hide the tag row.
            if (item.tags == null || item.tags.isEmpty()) {
                holder.mLLTags.setVisibility(View.GONE);
            } else {
                List<TextView> mTags = new ArrayList<>();
                for (int i = 0; i < item.tags.size(); i++) {
                    TagGray tagGray = new TagGray(context);
                    // Each tag is trimmed, then padded with one space on each side inside its
                    // chip.
                    tagGray.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                    mTags.add(tagGray);
                }
                holder.mLLTags.setVisibility(View.VISIBLE);
                // initTagsContent lays the chips into mLLTags using the width from getTagWidth;
                // the chips are built again on every bind.
                UIUtils.initTagsContent(context, holder.mLLTags, mTags, UIUtils.getTagWidth(), true);
            }
        }
    }

    public static class ItemHolder {
        @BindView(R.id.tv_resblockname)
        TextView mTvResblockName;//所在小区
        @BindView(R.id.tv_add_time)
        TextView mTvAddTime;//添加时间
        @BindView(R.id.tv_house_time)
        TextView mTvHouseTime;//上架时间
        @BindView(R.id.tv_floor)
        TextView mTvFloor;
        @BindView(R.id.tv_house_room)
        TextView mTvRoom;//几室几厅
        @BindView(R.id.tv_face)
        TextView mTvFace;//朝向
        @BindView(R.id.tv_house_area)
        TextView mTvArea;//面积
        @BindView(R.id.tv_house_price)
        TextView mTvPrice;//总价
        @BindView(R.id.tv_avg_price)
        TextView mTvAvgPrice;
        @BindView(R.id.ll_house_tag)
        LinearLayout mLLTags;//标签
        @BindView(R.id.iv_house_img)
        ImageView mIvImg;
        @BindView(R.id.iv_price_change)
        ImageView mPriceChangeImg;//涨价 降价箭头
        @BindView(R.id.tv_interest)
        TextView mTvInterest;
        @BindView(R.id.tv_share)
        TextView mTvShare;


        public ItemHolder(View view) {
            // ButterKnife.bind finds ExploreHouseListAdapter$ItemHolder_ViewBinding by this
            // class's name plus _ViewBinding, and that binding fills every field above.
            ButterKnife.bind(this, view);
        }
    }
}
