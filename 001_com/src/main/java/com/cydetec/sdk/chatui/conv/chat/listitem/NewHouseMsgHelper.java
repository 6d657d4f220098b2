/*
 * Fills a house card with new-house data, using the second-hand house card's view holder: the card
 * type label, building name, address, a price-and-area line and a building image. A null bean
 * clears the text fields and shows the default image instead.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.SafeSpannableStringBuilder;
import com.cydetec.sdk.chatui.util.UiConstant;

class NewHouseMsgHelper {

    static void setupView(@NonNull Context context,
                          @NonNull SecondHandHouseMsgHelper.ViewHolder detailViewHolder,
                          TextView msgTypeTextView,
                          @Nullable NewHouseMsgBean newHouseMsgBean) {
        msgTypeTextView.setText(R.string.chatui_chat_card_type_new_house);
        msgTypeTextView.setVisibility(View.VISIBLE);

        // The same default image is used in the null case and is passed to the loader for both of
        // its image-resource arguments.
        final int defaultImageResId = UiConstant.getHouseDefaultImageLong();
        if (newHouseMsgBean == null) {
            // Every field is reset so nothing from an earlier bind of this holder stays shown.
            detailViewHolder.mTitleTextView.setText("");
            detailViewHolder.mDescriptionTextView.setText("");
            detailViewHolder.mPriceTagTextView.setText("");
            detailViewHolder.mHouseImageView.setImageResource(defaultImageResId);
        } else {
            detailViewHolder.mTitleTextView.setText(newHouseMsgBean.buildingName);
            detailViewHolder.mDescriptionTextView.setText(newHouseMsgBean.address);
            detailViewHolder.mPriceTagTextView.setText(getPriceAndAreaText(context, newHouseMsgBean));

            CydetecImageLoader.loadCenterCrop(context, newHouseMsgBean.buildingImgUrl,
                    defaultImageResId, defaultImageResId, detailViewHolder.mHouseImageView);
        }
    }

    /**
     * Builds the price, a space, then the area, with only the area coloured. For example, avgPrice
     * 12000 and area 89 give "12000 89" with spanStart 6, so the span covers indices 6 to 8. An
     * empty avgPrice is replaced by a fallback string resource.
     */
    private static SafeSpannableStringBuilder getPriceAndAreaText(Context context, NewHouseMsgBean msgBean) {
        SafeSpannableStringBuilder avgPrice;
        if (TextUtils.isEmpty(msgBean.avgPrice)) {
            avgPrice = new SafeSpannableStringBuilder(context.getString(R.string.chatui_chat_msg_new_house_card_no_price_string));
        } else {
            avgPrice = new SafeSpannableStringBuilder(msgBean.avgPrice);
        }
        avgPrice.append(' ');

        int spanStart = avgPrice.length();
        avgPrice.append(msgBean.area);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.chatui_chat_input_hint));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the area from taking the
        // colour.
        avgPrice.setSpan(colorSpan, spanStart, avgPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return avgPrice;
    }
}
