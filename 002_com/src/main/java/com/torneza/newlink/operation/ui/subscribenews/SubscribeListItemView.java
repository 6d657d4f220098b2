/*
 * Renders one deal news entry as a vertical row. The constructor inflates view_subscribe_list_item
 * into the view and binds it with ButterKnife; update() then copies the entry's fields into the
 * text views and sets the like icon's state.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * One deal news of the list: the project and its deal time, the order's facts and its likes.
 */
public class SubscribeListItemView extends LinearLayout {
    RelativeLayout mTopLayout;
    CommonTextView mTvNewsTitle;
    CommonTextView mTvNewsTime;
    LinearLayout mMiddleLayout;
    LinearLayout mCardContainer;
    LinearLayout mAgentIconContainer;
    CommonTextView mTvLikeSummary;
    ImageView mIconLike;
    FrameLayout mIconLikeLayout;
    RelativeLayout mBottomLayout;
    CommonTextView mTvOrderInfo;
    CommonTextView mTvSrcName;
    CommonTextView mTvDealtimeName;
    CommonTextView mTvCostName;

    public SubscribeListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attach set to true the layout's views become children of this view. bind runs
        // afterwards so the views exist when it looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_subscribe_list_item, this, true);
        ButterKnife.bind(this);
    }

    public void update(DealNews news) {
        // A null entry leaves whatever the row showed before.
        if (news == null) {
            return;
        }
        // title_extra, when present, is appended directly to the project name with no separator;
        // otherwise the name shows alone.
        mTvNewsTitle.setText(news.title_extra == null ? news.resblock_name : news.resblock_name + news.title_extra);
        mTvNewsTime.setText(news.order_time);
        mTvOrderInfo.setText(news.property_type);
        mTvSrcName.setText(news.customer_src);
        mTvDealtimeName.setText(news.add_customer_time);
        mTvCostName.setText(news.order_period);
        mTvLikeSummary.setText(String.valueOf(news.like_num));
        // The like icon is selected only when is_liked equals exactly 1.
        mIconLike.setSelected(news.is_liked == 1);
    }
}
