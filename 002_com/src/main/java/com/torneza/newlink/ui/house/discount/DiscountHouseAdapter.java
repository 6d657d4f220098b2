/*
 * Binds each special-price house model to one item_discount_house row. convert sets the status
 * tag, the current and original prices, the start–end text, the room number, the area and the
 * building-unit text. Numeric fields set to zero, and text fields that are null, hide their view
 * or leave it unchanged instead of showing an empty value. getItemCount can cap how many rows
 * appear.
 */
package com.torneza.newlink.ui.house.discount;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class DiscountHouseAdapter extends BaseListPageAdapter<DiscountHouseBean, DiscountHouseAdapter.CheapHouseHolder> {
    // 特价房状态
    public final static int ON_SALE_STATUS = 1; // 售卖中
    public final static int SALED_STATUS = 2; // 已售

    /**
     * Zero, which is also the default, means no cap on the number of rows.
     */
    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_discount_house, parent, false);
        return new CheapHouseHolder(view);
    }

    @Override
    protected void convert(CheapHouseHolder holder, int position, DiscountHouseBean model) {
        CydetecImageLoader.loadCenterCrop(mContext, model.image, holder.mIvCheapHouse1);

        // 售卖状态
        if (model.sellStatus == ON_SALE_STATUS) {
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_onsale);
        } else if (model.sellStatus == SALED_STATUS){
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_saled);
        } else {
            holder.mTvSpecialTag1.setVisibility(View.GONE);
        }

        // 现价
        if (model.presentPrice != 0) {
            String price = "现价: " + PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, model.presentPrice);
            holder.mTvDepartmentXianjia.setText(price);
            holder.mTvDepartmentXianjia.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDepartmentXianjia.setVisibility(View.GONE);
        }

        // 原价
        if (model.oriPrice != 0) {
            String priceOrigin = PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, model.oriPrice);
            holder.mTvDepartmentYuanjiaPrivce.setText(priceOrigin);
            holder.mTvDepartmentYuanjiaPrivce.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDepartmentYuanjiaPrivce.setVisibility(View.GONE);
        }

        // 原价增加删除线
        holder.mTvDepartmentYuanjiaPrivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 开始时间 - 结束时间
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.stime)) {
            sb.append(model.stime);
        }
        sb.append(" - ");
        if (!TextUtils.isEmpty(model.etime)) {
            sb.append(model.etime);
        }
        holder.mTvDepartmentHuxing.setText(sb.toString());

        // Only null hides the room number, so an empty string leaves the view visible with empty
        // text.
        if (model.houseNum != null) {
            holder.mTvDepartmentFangjianhao.setText(model.houseNum);
            holder.mTvDepartmentFangjianhao.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDepartmentFangjianhao.setVisibility(View.GONE);
        }

        // The area text is written only when size is positive; otherwise the view's text and
        // visibility are left as they were.
        if (model.size > 0) {
            holder.mTvDepartmentArea.setText(mContext.getResources().getString(R.string.newhouse_zuokuohao)
                    + StringUtil.trimPointer(String.valueOf(model.size))
                    + mContext.getResources().getString(R.string.newhouse_pingfangmi_youkuohao));
        }
        // The unit number is added directly after the building number, so "3" and "A" give "3A"; a
        // null or empty unit adds nothing.
        if (model.resblockNum != null) {
            holder.mTvDepartmentLoudonghao.setText(model.resblockNum
                    + (TextUtils.isEmpty(model.unitNum) ? "" : model.unitNum));
        }
    }

    @Override
    public int getItemCount() {
        // For example, with maxCount 3, ten items show 3 rows and two items show 2; with maxCount
        // 0, all items show.
        return maxCount != 0 ? Math.min(maxCount, super.getItemCount()) : super.getItemCount();
    }


    /**
     * The fields are package-visible and annotated so the generated binding class can assign them.
     */
    public class CheapHouseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cheap_house1)
        RoundedImageView mIvCheapHouse1;
        @BindView(R.id.tv_special_tag1)
        CommonTextView mTvSpecialTag1;
        @BindView(R.id.tv_department_loudonghao)
        CommonTextView mTvDepartmentLoudonghao;
        @BindView(R.id.tv_department_fangjianhao)
        CommonTextView mTvDepartmentFangjianhao;
        @BindView(R.id.tv_department_area)
        CommonTextView mTvDepartmentArea;
        @BindView(R.id.tv_department_huxing)
        CommonTextView mTvDepartmentHuxing;
        @BindView(R.id.tv_department_yuanjia)
        CommonTextView mTvDepartmentYuanjia;
        @BindView(R.id.tv_department_yuanjia_privce)
        CommonTextView mTvDepartmentYuanjiaPrivce;
        @BindView(R.id.tv_department_xianjia)
        CommonTextView mTvDepartmentXianjia;

        public CheapHouseHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields right away, so convert can use them on the first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
