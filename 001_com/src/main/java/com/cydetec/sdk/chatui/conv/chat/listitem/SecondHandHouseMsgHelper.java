/*
 * Binds a second-hand or rental house card into its list item view. setupView takes a bean that is
 * already parsed, builds the description and price text through HouseUtil, picks the type label
 * from houseType, and loads the cover image. ViewHolder resolves the four child views once from
 * the inflated item. A null bean resets the view to an empty state with the default long image.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.util.HouseUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.common.util.view.V;

class SecondHandHouseMsgHelper {

    static void setupView(@NonNull Context context, @NonNull ViewHolder viewHolder, @NonNull TextView msgTypeTextView,
                          @Nullable SecondHandHouseCardBean b) {
        int houseDefaultImageResId = UiConstant.getHouseDefaultImageLong();
        if (b == null) {
            viewHolder.mTitleTextView.setText("");
            viewHolder.mDescriptionTextView.setText("");
            viewHolder.mPriceTagTextView.setText("");
            viewHolder.mHouseImageView.setImageResource(houseDefaultImageResId);
            // The type label is hidden only on this path; the filled path below makes it visible
            // again, so a recycled view shows it only when there is a real bean.
            msgTypeTextView.setVisibility(View.GONE);
            return;
        }
        //标题
        viewHolder.mTitleTextView.setText(b.houseName);
        //描述
        String detailText = HouseUtil.getSecondHandHouseDescription(context, b);
        viewHolder.mDescriptionTextView.setText(detailText);

        String priceText = HouseUtil.getHousePriceDisplayString(context, b.houseType, b.price);
        viewHolder.mPriceTagTextView.setText(priceText);

        // houseType 1 selects the second-hand label; every other value, including 0, shows the
        // rent label.
        msgTypeTextView.setText(b.houseType == 1 ? R.string.chatui_chat_card_type_second_hand_house : R.string.chatui_chat_card_type_rent);
        msgTypeTextView.setVisibility(View.VISIBLE);

        // The same default resource is passed as both the loading placeholder and the fallback
        // image.
        CydetecImageLoader.loadCenterCrop(context, b.houseImgUrl, houseDefaultImageResId,
                houseDefaultImageResId, viewHolder.mHouseImageView);
    }

    static class ViewHolder {
        final ImageView mHouseImageView;
        final TextView mTitleTextView;
        final TextView mDescriptionTextView;
        final TextView mPriceTagTextView;

        ViewHolder(@NonNull View rootView) {
            mHouseImageView = V.findView(rootView, R.id.iv_second_hand_house_image);
            mTitleTextView = V.findView(rootView, R.id.tv_house_source_title);
            mDescriptionTextView = V.findView(rootView, R.id.tv_house_source_description);
            mPriceTagTextView = V.findView(rootView, R.id.tv_house_source_price_tag);
        }
    }
}
