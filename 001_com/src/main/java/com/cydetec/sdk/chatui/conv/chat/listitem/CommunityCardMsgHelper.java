/*
 * Fills the detail area of a community card chat item. setupView labels the message type, then
 * writes the title, description and price text and loads a cover image into views that the nested
 * ViewHolder looked up once from the item layout. When the card data is null, all three text views
 * are cleared and the placeholder image is shown, so a reused row never keeps the previous card's
 * content.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.util.HouseUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.common.util.view.V;

class CommunityCardMsgHelper {

    /**
     * 小区卡片基本信息
     */
    static void setupView(@NonNull Context context,
                          @NonNull ViewHolder detailHolder,
                          @NonNull TextView msgTypeTextView,
                          @Nullable CommunityCardBean msgDetail) {

        msgTypeTextView.setText(R.string.chatui_chat_card_type_community);
        msgTypeTextView.setVisibility(View.VISIBLE);

        // One placeholder resource serves as the empty-state image here and as both the loading
        // and the error image passed to the loader below.
        final int placeholderImageRes = UiConstant.getHouseDefaultImageLong();

        if (msgDetail == null) {
            detailHolder.mTitleTextView.setText("");
            detailHolder.mDescriptionTextView.setText("");
            detailHolder.mPriceTagTextView.setText("");

            // Set directly from resources; no image request is started when there is no card data.
            detailHolder.mHouseImageView.setImageResource(placeholderImageRes);
        } else {
            // 标题
            detailHolder.mTitleTextView.setText(msgDetail.communityTitle);
            // 小区描述
            String desc = HouseUtil.getCommunityDescription(context, msgDetail);
            detailHolder.mDescriptionTextView.setText(desc);
            // 价格描述
            detailHolder.mPriceTagTextView.setText(HouseUtil.getCommunityPrice(context, msgDetail));

            // 封面图
            CydetecImageLoader.loadCenterCrop(context, msgDetail.communityImageUrl,
                    placeholderImageRes, placeholderImageRes, detailHolder.mHouseImageView);
        }

    }


    /**
     * Caches the four child views of the card detail layout so each bind avoids repeated lookups;
     * the constructor must get the view that contains these ids.
     */
    static class ViewHolder {
        final ImageView mHouseImageView;

        final TextView mTitleTextView;
        final TextView mDescriptionTextView;
        final TextView mPriceTagTextView;


        ViewHolder(@NonNull View itemView) {
            mHouseImageView = V.findView(itemView, R.id.iv_community_image);
            mTitleTextView = V.findView(itemView, R.id.tv_community_title);
            mDescriptionTextView = V.findView(itemView, R.id.tv_community_description);
            mPriceTagTextView = V.findView(itemView, R.id.tv_community_price_tag);
        }
    }


}
