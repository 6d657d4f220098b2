/*
 * Static helpers that fill a house-listing card from a SecondHandHouseCardBean and wire its two
 * action buttons. setupView clears the card when the bean is null. Otherwise it sets the type
 * label, title, description, price and image. It fills a missing schemeUrl with makeHouse, which
 * builds a URI from a lowercased two-character code prefix, a channel from getChannelByHousetype
 * and the full code. The native button opens the house detail screen directly. The web button goes
 * through the static mCardClickListener, which must be registered before the tap, or the tap only
 * records analytics.
 */
package com.torneza.im.ui.newim;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.util.HouseUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.common.util.view.V;
import com.prinono.libbusiness.util.MathUtils;

public class SencondHouseMsgHelper {
    
    static void setupView(@NonNull Context context, @NonNull ViewHolder detailHolder, TextView mMsgTypeTextView, @Nullable final SecondHandHouseCardBean bean) {
		if (bean == null) {
			mMsgTypeTextView.setVisibility(View.GONE);
			detailHolder.mTitleTextView.setText("");
			detailHolder.mDescriptionTextView.setText("");
			detailHolder.mPriceTagTextView.setText("");
            detailHolder.mHouseImageView.setImageResource(R.drawable.chatui_card_default_image_long);
            
		}else{
		    // houseType 1 gets the second-hand label, and any other value, including 0, gets the
		    // rent label.
		    mMsgTypeTextView.setText(bean.houseType == 1 ? R.string.chatui_chat_card_type_second_hand_house : R.string.chatui_chat_card_type_rent);
		    mMsgTypeTextView.setVisibility(View.VISIBLE);
		    detailHolder.mTitleTextView.setText(StringUtil.trim(bean.houseName));
		    
	        String description = HouseUtil.getSecondHandHouseDescription(context, bean);
	        detailHolder.mDescriptionTextView.setText(description);
	        
	        // Only type 2 is formatted as a rent price, and every other type is formatted as a buy
	        // price.
	        if (bean.houseType == 2) {
	            detailHolder.mPriceTagTextView.setText(MathUtils.getRentPrice(bean.price));
	        }else{
	            detailHolder.mPriceTagTextView.setText(MathUtils.getBuyPrice(bean.price));
	        }
	        
            CydetecImageLoader.loadCenterCrop(context, bean.houseImgUrl,
                    R.drawable.chatui_card_default_image_long, R.drawable.chatui_card_default_image_long, detailHolder.mHouseImageView);
		}
		// This mutates the caller's bean, so the URI built here is what the web handler later
		// reads; if makeHouse returns null the field stays null and the web handler shows its
		// no-url toast.
		if(bean != null && bean.schemeUrl == null) {
			bean.schemeUrl = makeHouse(bean.houseCode, bean.houseType);
		}
		// In the else branch the listeners are reset to null, so a reused card view never keeps
		// the click targets of a previously bound bean.
		if (bean != null && UrlSchemeUtils.hasHouseTab()) {
			detailHolder.mCardDividerImage.setVisibility(View.VISIBLE);
			detailHolder.mCardFunctionLayout.setVisibility(View.VISIBLE);
			detailHolder.mGoToNativeText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AnalyticsEventsBridge.onViewClick(v);
					AnalyticsAgent.houseCardLinkClick();
					HouseSourceDetailActivity.startActivity(context, bean.houseCode);
				}
			});

			detailHolder.mGoToWebText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsEventsBridge.onViewClick(v);
		        	// With no listener registered, a tap only records analytics.
		        	if (mCardClickListener != null) {
		        		mCardClickListener.viewByHomelinkWeb(detailHolder.mGoToWebText, bean);
		        	}
				}
			});
		} else {
            detailHolder.mCardDividerImage.setVisibility(View.GONE);
			detailHolder.mCardFunctionLayout.setVisibility(View.GONE);
			detailHolder.mGoToNativeText.setOnClickListener(null);
			detailHolder.mGoToWebText.setOnClickListener(null);
		}
    }
    
	/**
	 * Returns null for a null code, type 0 or a code shorter than two characters; for code "AB123"
	 * and type 1 the format receives "ab", "ershoufang" and "AB123".
	 */
	public static String makeHouse(String housecode, int housetype) {
		if (housecode == null || housetype == 0 || housecode.length() < 2) {
			return null;
		}
		return String.format(UriUtil.formatHouseUriString, housecode.substring(0, 2).toLowerCase(), getChannelByHousetype(housetype), housecode);
	}
	
	public interface SecondHosueCardClickListener {

		public void viewByHomelinkWeb(View linkBtn, SecondHandHouseCardBean bean);
	}

	/**
	 * One shared slot for all cards: each registration replaces the previous one, and the
	 * reference is held until it is replaced.
	 */
	public static SecondHosueCardClickListener mCardClickListener;

	public static void setmCardClickListener(SecondHosueCardClickListener cardClickListener) {
		mCardClickListener = cardClickListener;
	}

	
	/**
	 * Maps 1 to "ershoufang" and 2 to "zufang"; any other type yields null.
	 */
	public static String getChannelByHousetype(int houseType) {
		String channelString = null;
		switch (houseType) {
		case 1:
			channelString = "ershoufang";
			break;

		case 2:
			channelString = "zufang";
			break;

		default:
			break;
		}
		return channelString;
	}
    
    /**
     * Finds the card's subviews once by id from the given root, so setupView can reuse them for
     * each bind.
     */
    static class ViewHolder {
        
        final ImageView mHouseImageView;
        final TextView mTitleTextView;
        final TextView mDescriptionTextView;
        final TextView mPriceTagTextView;

		final ImageView mCardDividerImage;
		final LinearLayout mCardFunctionLayout;
		final TextView mGoToWebText;
		final TextView mGoToNativeText;
		final LinearLayout mHouseCardLayout;

        ViewHolder(@NonNull View rootView){
            this.mHouseImageView = V.findView(rootView, R.id.iv_house_img);
            this.mTitleTextView = V.findView(rootView, R.id.tv_house_title);
            this.mDescriptionTextView = V.findView(rootView, R.id.tv_house_info);
            this.mPriceTagTextView = V.findView(rootView, R.id.tv_house_price);

			this.mCardDividerImage = (ImageView) V.findView(rootView, R.id.iv_card_divider);
			this.mCardFunctionLayout = (LinearLayout) V.findView(rootView, R.id.ll_house_card_function);
			this.mGoToWebText = (TextView) V.findView(rootView, R.id.tv_homelink_look);
			this.mGoToNativeText = (TextView) V.findView(rootView, R.id.tv_link_look);
			this.mHouseCardLayout = (LinearLayout) V.findView(rootView, R.id.view_housecard);

        }
        
    }
}
