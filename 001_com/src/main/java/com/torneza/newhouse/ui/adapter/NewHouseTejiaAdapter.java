/*
 * Builds list rows for special-price listings. getView inflates or reuses a row and sets the first
 * row's top margin. It then fills the image, sale tag, houseNum, area, layout text, original and
 * current prices and resblockNum from the bean at that position. Missing or non-positive values
 * lead to empty text, a default image or a hidden view, which also clears whatever a recycled row
 * showed before. Prices are formatted by PriceUtil.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.PriceUtil;
import com.torneza.newhouse.model.bean.NewHouseSpecialPriceBean;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class NewHouseTejiaAdapter extends BaseListAdapter<NewHouseSpecialPriceBean> {

    public NewHouseTejiaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // inflate布局
            convertView = mInflater.inflate(R.layout.item_newhouse_tejiafang,
                    parent, false);
            // Passing parent with attachToRoot false applies the item root's XML layout parameters
            // without adding the view to the list yet.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes rl_root's parent in the item layout is a LinearLayout; any other parent
        // would throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rl_root.getLayoutParams();
        // Only position 0 gets a 17dp top margin. The explicit 0 branch matters because a row
        // recycled from position 0 would otherwise keep the extra gap.
        if (position == 0){
            lp.topMargin = DensityUtil.dip2px(context,17);
        }else{
            lp.topMargin = 0;
        }


        NewHouseSpecialPriceBean bean = getItem(position);

        //获取特价房图片
        if (bean.image != null && !bean.image.trim().isEmpty()) {

            // A fixed suffix is appended to the stored image URL; null or blank image values skip
            // loading and show img_defult.
            CydetecImageLoader.getInstance(context)
                    .load(bean.image + ".327x240.jpg")
                    .placeholder(R.drawable.img_defult)
                    .error(R.drawable.img_defult)
                    .centerCrop()
                    .fit()
                    .into(holder.iv_cheap_house);
        } else {
            holder.iv_cheap_house.setImageDrawable(context.getResources().getDrawable(R.drawable.img_defult));
        }
        // 特价房售完状态
        if (bean.sellStatus == 1){
            // A sellStatus of 1 or 2 shows the tag with its own background; every other value
            // removes the tag from the layout with GONE.
            holder.tv_special_tag.setVisibility(View.VISIBLE);
            holder.tv_special_tag.setBackgroundResource(R.drawable.icon_specialroom_onsale);
        }else if(bean.sellStatus == 2){
            holder.tv_special_tag.setVisibility(View.VISIBLE);
            holder.tv_special_tag.setBackgroundResource(R.drawable.icon_specialroom_saled);
        }else{
            holder.tv_special_tag.setVisibility(View.GONE);
        }

        holder.tv_department_count.setText(StringUtil.trim(bean.houseNum));  // 套数

        // 面积
        if (bean.size > 0) {
            // The int cast drops any fraction, so a size of 89.7 shows as "(89㎡)"; zero or
            // negative sizes give empty text.
            holder.tv_department_area.setText("(" + (int) bean.size + "㎡)");
        } else {
            holder.tv_department_area.setText("");
        }
        /* 户型 */
        holder.tv_department_huxing_type.setText(String.valueOf(bean.frameName));
        // frameDetail gets a ":" prefix only when frameName is non-empty. So name "A" and detail
        // "B" read "A" and ":B" across the two views; with an empty name the detail is shown
        // alone.
        if (bean.frameDetail != null && bean.frameDetail.length() > 0) {
            if (bean.frameName != null && bean.frameName.length() > 0) {
                holder.tv_department_huxing.setText(":" + bean.frameDetail);

            } else {
                holder.tv_department_huxing.setText(String.valueOf(bean.frameDetail));
            }
        } else {
            holder.tv_department_huxing.setText("");
        }
        // 原价
        if (bean.oriPrice > 0) {
            // The original-price container is shown only for positive prices, and its formatted
            // text gets a strike-through through the paint flags.
            holder.tv_department_yuanjia.setVisibility(View.VISIBLE);
            String orignPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(getContext(), bean.oriPrice);
            holder.tv_department_yuanjia_privce.setText(orignPrice);
            holder.tv_department_yuanjia_privce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        } else {
            holder.tv_department_yuanjia.setVisibility(View.GONE);
            holder.tv_department_yuanjia_privce.setText("");

        }
        if (bean.presentPrice > 0) {
            String nowPrice = PriceUtil.getNewHousePriceNewhouseCheapHouse(getContext(), bean.presentPrice);
            String fullPrice = "现价: " + nowPrice;

            // The whole "现价: " string, including the formatted price, is made bold by a span from
            // index 0 to its full length.
            Spannable span = new SpannableString(fullPrice);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, fullPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_department_xianjia.setText(span);
        } else {
            holder.tv_department_xianjia.setText("");
        }
        // Only null clears the text; an empty resblockNum is set as is.
        if (bean.resblockNum != null) {
            holder.tv_department_resblocknum.setText(bean.resblockNum);
        } else {
            holder.tv_department_resblocknum.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {
        public View rl_root;
        public ImageView iv_cheap_house;
        public TextView tv_special_tag;
        public TextView tv_department_count;
        public TextView tv_department_area;
        public TextView tv_department_huxing_type;
        public TextView tv_department_huxing;
        public TextView tv_department_yuanjia_privce;
        public TextView tv_department_xianjia;
        public View tv_department_yuanjia;
        public TextView tv_department_resblocknum;

        /**
         * Finds each child once per inflated row; getView keeps the holder in the row's tag for
         * reuse.
         */
        public ViewHolder(View view) {
            this.rl_root = view.findViewById(R.id.rl_root);
            this.iv_cheap_house = view.findViewById(R.id.iv_cheap_house);
            this.tv_special_tag = view.findViewById(R.id.tv_special_tag);
            this.tv_department_count = view.findViewById(R.id.tv_department_count);
            this.tv_department_area = view.findViewById(R.id.tv_department_area);
            this.tv_department_huxing_type = view.findViewById(R.id.tv_department_huxing_type);
            this.tv_department_huxing = view.findViewById(R.id.tv_department_huxing);
            this.tv_department_yuanjia_privce = view.findViewById(R.id.tv_department_yuanjia_privce);
            this.tv_department_xianjia = view.findViewById(R.id.tv_department_xianjia);
            this.tv_department_yuanjia = view.findViewById(R.id.tv_department_yuanjia);
            this.tv_department_resblocknum = view.findViewById(R.id.tv_department_resblocknum);
        }
    }
}
