/*
 * Binds each customer house-showing record to a row that shows the feedback text, a flow of
 * feedback tags, and a house card drawn by OwnerHouseListAdapter from a converted
 * HouseDetailInfoVo. A row's holder is made once, cached in the view tag and reused on every later
 * bind. Taps on the house card and on the look-detail row go through one listener class. That
 * class logs the click to analytics and passes the bound position and item to the caller's
 * listener.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.OwnerHouseListAdapter;
import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.torneza.im.view.flowlayout.TagFlowLayout;
import com.torneza.im.view.flowlayout.adapter.TagAdapter;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class CustomerGuideHouseAdapter extends ResourceListAdapter<CustomerShowHouseInfoVo> {
    private Context mContext;
    private OnItemClickListener<CustomerShowHouseInfoVo> mItemClickListener;

    public CustomerGuideHouseAdapter(Context context, OnItemClickListener<CustomerShowHouseInfoVo> itemClickListener) {
        super(context, R.layout.view_customer_guide_house_adapter);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void bindView(View view, int position, CustomerShowHouseInfoVo item) {
        ItemHolder holder;
        // A null tag marks a freshly inflated row; any other tag is cast to the ItemHolder set
        // here, so nothing else may store a tag on this view.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.mTvGuideFeedback.setText(item.feedbackType);

        // A new tag adapter is built on every bind, so tags from a recycled row never carry over.
        holder.mFeedbackTag.setAdapter(getFeedbackTagAdapter(item.showingLabel));

        holder.mLayoutHouse.setOnClickListener(new MyClickListener(position, item));

        OwnerHouseListAdapter.initView(mContext, holder.mHouseHolder, getHouseDetailInfoVo(item));
        // This runs after initView, so whatever that call sets, this row's time line ends up
        // hidden.
        holder.mHouseHolder.tv_house_time.setVisibility(View.GONE);

        holder.mRlLookDetail.setOnClickListener(new MyClickListener(position, item));
    }

    /**
     * Copies only the fields set below into a new HouseDetailInfoVo; tags gets exactly one entry,
     * houseType, which is added even when it is null.
     */
    private HouseDetailInfoVo getHouseDetailInfoVo(CustomerShowHouseInfoVo item) {
        HouseDetailInfoVo houseDetailInfoVo = new HouseDetailInfoVo();
        houseDetailInfoVo.delType = item.delType;
        houseDetailInfoVo.resblockName = item.resblock;
        houseDetailInfoVo.area = item.buildSize;
        houseDetailInfoVo.room = item.room;
        houseDetailInfoVo.totalPrice = item.totalPrice;

        houseDetailInfoVo.tags = new ArrayList<>();
        houseDetailInfoVo.tags.add(item.houseType);

        houseDetailInfoVo.img = item.picUrl;

        houseDetailInfoVo.status = item.status;

        return houseDetailInfoVo;
    }

    /**
     * showingLabel must not be null, since its size is read before the loop. An empty list gives
     * an adapter with no tags, and the labels keep their order.
     */
    private FeedbackTagAdapter getFeedbackTagAdapter(List<String> showingLabel) {

        List<FlowTagItem> tagDatas = new ArrayList<>(showingLabel.size());

        for (String tag : showingLabel) {
            tagDatas.add(new FlowTagItem(tag, 0, null));
        }

        FeedbackTagAdapter feedbackTagAdapter = new FeedbackTagAdapter(tagDatas);

        return feedbackTagAdapter;
    }

    class FeedbackTagAdapter extends TagAdapter<FlowTagItem> {
        @BindView(R.id.tv_content)
        TextView mTvTagContent;

        public FeedbackTagAdapter(List<FlowTagItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FlowTagItem item) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_feedback_tag, parent, false);
            // Binding points mTvTagContent at the view just inflated, so the field is valid only
            // until the next getView call, which is why it is used right away.
            ButterKnife.bind(this, view);
            mTvTagContent.setText(item.tagName);
            return view;
        }
    }

    protected static class ItemHolder {
        @BindView(R.id.ll_house_card)
        ViewGroup mLayoutHouse;
        OwnerHouseListAdapter.ItemHolder mHouseHolder;

        @BindView(R.id.tv_guide_feedback)
        TextView mTvGuideFeedback;
        @BindView(R.id.fl_feedback_tags)
        TagFlowLayout mFeedbackTag;
        @BindView(R.id.rl_look_detail)
        RelativeLayout mRlLookDetail;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);

            // This must follow the bind call, because mLayoutHouse stays null until ButterKnife
            // assigns it.
            mHouseHolder = new OwnerHouseListAdapter.ItemHolder(mLayoutHouse.findViewById(R.id.id_item_wrapper_layout));
        }
    }

    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public CustomerShowHouseInfoVo mItem;

        public MyClickListener(int position, CustomerShowHouseInfoVo item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            AnalyticsEventsBridge.onViewClick(view);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, view);
            }
        }
    }
}
