/*
 * Builds list rows for one-price frames. It inflates lib_newhouse_oneprice_frame_item and wraps
 * each row in a ButterKnife-bound ViewHolder. onBindViewHolder fills the name and sale state, the
 * sold/total count, the structure and area, the price range and a centre-cropped background image.
 * Each field has its own fallback for empty values.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.house.model.NewHouseOnePriceFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseOnePriceAdapter extends BaseListAdapterL<NewHouseOnePriceFrameBean, NewHouseOnePriceAdapter.ViewHolder> {

    public NewHouseOnePriceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_newhouse_oneprice_frame_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, NewHouseOnePriceFrameBean item, int position, View convertView) {
        // There are three cases. With no name, both name and state text are hidden, but
        // mLlHuxingState keeps its previous visibility. With a name but no status, the state row
        // is hidden and only the name shows. With both, "name-" is followed by the status, grey
        // when it equals the newhouse_sales_state string and green otherwise.
        if (StringUtil.isEmpty(item.name)) {
            holder.mTvXiaoshouState.setVisibility(View.INVISIBLE);
            holder.mTvHuxingName.setVisibility(View.INVISIBLE);
        } else if (StringUtil.isEmpty(item.saleStatusTxt)){
            holder.mLlHuxingState.setVisibility(View.INVISIBLE);
            holder.mTvHuxingName.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setText(item.name);
        } else{
            holder.mLlHuxingState.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setVisibility(View.VISIBLE);
            holder.mTvXiaoshouState.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setText(item.name + "-");
            if(item.saleStatusTxt.equals(context.getResources().getString(R.string.newhouse_sales_state))){
                holder.mTvXiaoshouState.setText(item.saleStatusTxt);
                holder.mTvXiaoshouState.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else{
                holder.mTvXiaoshouState.setText(item.saleStatusTxt);
                holder.mTvXiaoshouState.setTextColor(context.getResources().getColor(R.color.data_card_color_green));
            }
        }
        // A missing side is replaced by "--". For example, saledNum "12" with an empty allNum
        // shows "12/--".
        if (StringUtil.isEmpty(item.saledNum) && StringUtil.isEmpty(item.allNum)) {
            holder.mTvSaleNumber.setText("--/--");
        } else if (StringUtil.isEmpty(item.saledNum)) {
            holder.mTvSaleNumber.setText("--/" + item.allNum);
        } else if (StringUtil.isEmpty(item.allNum)) {
            holder.mTvSaleNumber.setText(item.saledNum + "/--");
        } else {
            holder.mTvSaleNumber.setText(item.saledNum + "/" + item.allNum);
        }
        // With both values empty the line is hidden. A buildArea of "0" or empty shows the
        // structure alone. Otherwise the structure, showAreaDesc and buildArea are formatted
        // together.
        if (TextUtils.isEmpty(item.buildArea) && TextUtils.isEmpty(item.structure)) {
            holder.mTvStructure.setVisibility(View.INVISIBLE);
        } else if ("0".equals(item.buildArea) || TextUtils.isEmpty(item.buildArea)) {
            holder.mTvStructure.setVisibility(View.VISIBLE);
            holder.mTvStructure.setText(item.structure);
        } else {
            holder.mTvStructure.setVisibility(View.VISIBLE);
            holder.mTvStructure.setText(context.getResources().getString(R.string.newhouse_structure_and_buildarea, item.structure,item.showAreaDesc, item.buildArea));
        }
        // The line shows when either bound is present, and each bound passes through
        // DataUtil.getFormatValue before formatting.
        if (TextUtils.isEmpty(item.priceMin) && TextUtils.isEmpty(item.priceMax)) {
            holder.mTvPricemin.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvPricemin.setVisibility(View.VISIBLE);
            holder.mTvPricemin.setText(context.getResources().getString(R.string.newhouse_price_min_max, DataUtil.getFormatValue(item.priceMin), DataUtil.getFormatValue(item.priceMax)));
        }
        CydetecImageLoader.loadCenterCrop(context, item.img, holder.mIvRecommendBg);
    }

    /**
     * Returns "--" for null or empty input and the input unchanged otherwise.
     */
    private String getFormatValue(String data) {
        return TextUtils.isEmpty(data) ? "--" : data;
    }

    /**
     * A plain holder object rather than a RecyclerView holder. Its fields are set by the generated
     * binding when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.oneprice_img_framelayout)
        FrameLayout mOnepriceImgFramelayout;
        @BindView(R.id.iv_recommend_bg)
        ImageView mIvRecommendBg;
        @BindView(R.id.tv_sale_number)
        TextView mTvSaleNumber;
        @BindView(R.id.tv_huxing_name)
        CommonTextView mTvHuxingName;
        @BindView(R.id.tv_xiaoshou_state)
        CommonTextView mTvXiaoshouState;
        @BindView(R.id.tv_structure)
        CommonTextView mTvStructure;
        @BindView(R.id.tv_pricemin)
        CommonTextView mTvPricemin;
        @BindView(R.id.ll_huxing_state)
        LinearLayout mLlHuxingState;
        @BindView(R.id.oneprice_linearlayout)
        LinearLayout mOnepriceLinearlayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
