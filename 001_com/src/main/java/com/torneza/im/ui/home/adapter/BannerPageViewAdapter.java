/*
 * Supplies banner pages to a pager. For each position it builds a rounded white card holding an
 * image loaded from the item's img field, with the same placeholder drawable shown while loading
 * and on error. The ConfigItemInfoVo list is held by reference and edited in place by addSlider
 * and the remove methods. Each of those calls notifyDataSetChanged so the pager redraws. Clicks on
 * a page go to the optional item listener along with the position, item and image view.
 */
package com.torneza.im.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.adapter.MyPagerViewAdapter;
import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.ArrayList;

public class BannerPageViewAdapter extends MyPagerViewAdapter {

    MyPagerViewAdapter.DataChangeListener mDataChangeListener;

    private Context mContext;

    /**
     * Held by reference, not copied, so adding or removing here also changes the caller's list.
     */
    private ArrayList<ConfigItemInfoVo> mPages;

    private OnItemClickListener<ConfigItemInfoVo> mOnItemClickListener;

    /**
     * 无限轮播，默认：true
     */
    private boolean isLoop = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BannerPageViewAdapter(Context context, ArrayList<ConfigItemInfoVo> pages) {
        this.mContext = context;
        this.mPages = pages;
    }

    /**
     * Swaps in the new list reference; the old list is left as it was.
     */
    public void updateData(ArrayList<ConfigItemInfoVo> pages) {
        this.mPages = pages;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ConfigItemInfoVo> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public <T extends ConfigItemInfoVo> void addSlider(T slider) {
        mPages.add(slider);
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        return mPages.size();
    }


    @Override
    public int getCount() {
        return mPages.size();
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, ViewGroup container) {
        CardView cardView = new CardView(mContext);
        cardView.setRadius(12f); // 半径
        cardView.setCardElevation(0f); // 高度
        cardView.setMaxCardElevation(0f);
        cardView.setCardBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        final ImageView imageView = new ImageView(mContext);
        // The modulo keeps the index inside the list when the pager asks for a position past the
        // end: with 4 banners, position 6 shows banner 6 % 4 = 2. An empty list would divide by
        // zero here, so this must only be called while the list has items.
        final ConfigItemInfoVo bean = this.mPages.get(position % mPages.size());
        String imgUrl = ImageUtil.getRealImgUrl(bean.img, ImageUtil.ImageType.BANNER);
        ImageUtil.loaderCenterInside(mContext,imgUrl,R.drawable.img_default_banner, R.drawable.img_default_banner, imageView);
        // The listener field is read when the tap happens, so a listener set later also applies to
        // pages already built. The position passed on is the raw pager position, not the wrapped
        // index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, bean, imageView);
                }
            }
        });
        cardView.addView(imageView);
        return cardView;
    }

    /**
     * Removes by equals and notifies only if the item was present.
     */
    public <T extends ConfigItemInfoVo> void removeSlider(T slider) {
        if (mPages.contains(slider)) {
            mPages.remove(slider);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions that are negative or past the end are ignored without notifying.
     */
    public void removeSliderAt(int position) {
        if (position >= 0 && position < mPages.size()) {
            mPages.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeAllSliders() {
        mPages.clear();
        mDataChangeListener.notifyDataChange();
        notifyDataSetChanged();
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * Only stores the flag and refreshes. getCount and getRealCount here do not read it.
     */
    @Override
    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
        notifyDataSetChanged();
    }

}
