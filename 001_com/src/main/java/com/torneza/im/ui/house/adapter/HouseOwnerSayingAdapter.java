/*
 * Shows up to eight owner-statement images in a RecyclerView, using a row layout the caller
 * chooses. The url list is copied from the statement at construction, so the item count stays
 * fixed even if that list changes later. Tapping an image reports its position, together with the
 * whole statement, to the click listener.
 */
package com.torneza.im.ui.house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseOwnerSayingAdapter extends RecyclerView.Adapter {
    private List<String> mImageUrls;
    private int mItemLayout;
    private OnItemClickListener<OwnerSpeakInfo> mItemClickListener;
    OwnerSpeakInfo mData;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The framework calls this untyped overload. It records the bind for analytics and hands
        // off to the typed overload below, which relies on holders coming from onCreateViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i);
        onBindViewHolder((ViewHolder) viewHolder, i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvOwnerSaying;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mIvOwnerSaying = (ImageView) itemView.findViewById(R.id.iv_owner_saying);
        }
    }

    public HouseOwnerSayingAdapter(OwnerSpeakInfo data, int itemLayout, OnItemClickListener itemClickListener) {
        mData = data;
        mImageUrls = new ArrayList<>();
        // Only the first eight urls are kept: a list of 11 yields positions 0 to 7.
        if (data.imageList.size() > 8) {
            mImageUrls.addAll(data.imageList.subList(0, 8));
        } else {
            mImageUrls.addAll(data.imageList);
        }
        mItemLayout = itemLayout;
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated from the caller's layout, which has to contain iv_owner_saying for the holder's
        // lookup.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(mItemLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The stored url is turned into a loadable url for the CHANNEL image type, then loaded
        // cropped to fill the view. The same default drawable is passed for both placeholder
        // arguments.
        String url = ImageUtil.getRealImgUrl(mImageUrls.get(position), ImageUtil.ImageType.CHANNEL);
        ImageUtil.loadCenterCrop(MyApplication.getInstance().getContext(), url, R.drawable.img_defult,
                R.drawable.img_defult, viewHolder.mIvOwnerSaying);
        viewHolder.mIvOwnerSaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // The third argument is always null here. The listener gets the bound position,
                // which is captured as final.
                mItemClickListener.onItemClick(position, mData, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }
}
