/*
 * Shows up to eight of an owner statement's images in a RecyclerView, loading each into its item's
 * ImageView. A tap reports the position and the whole statement. The constructor copies the first
 * eight image urls, and getItemCount and onBindViewHolder both work from that copy rather than
 * from the statement's full list.
 */
package com.torneza.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.CydetecImageLoader;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseOwnerSayingAdapter extends RecyclerView.Adapter<HouseOwnerSayingAdapter.ViewHolder> {
    private List<String> mImageUrls;
    /**
     * Layout resource inflated for every item; it must contain iv_owner_saying.
     */
    private int mItemLayout;

    OwnerSpeakInfo mData;
    private OnItemClickListener<OwnerSpeakInfo> mItemClickListener;
    private DownloadImageLoader mDownloadImageLoader;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseOwnerSayingAdapter(OwnerSpeakInfo data, int layout, OnItemClickListener itemListener) {
        this.mData = data;
        this.mImageUrls = new ArrayList<String>();
        // Caps the copy at eight. With 12 images, subList(0, 8) copies indexes 0 to 7; with 5
        // images, all five are copied.
        if (data.imageList.size() > 8) mImageUrls.addAll(data.imageList.subList(0, 8));
        else mImageUrls.addAll(data.imageList);

        this.mItemLayout = layout;
        this.mItemClickListener = itemListener;
        mDownloadImageLoader = MyApplication.getInstance().getDownloadImageLoader();
    }

    @Override
    public HouseOwnerSayingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
        return new HouseOwnerSayingAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The stored url is first turned into a loadable one for the CHANNEL image type, then
        // center-cropped into the view with img_defult as both placeholder and error image.
        String imageUrl = mDownloadImageLoader.getRealImgUrl(mImageUrls.get(position), DownloadImageLoader.ImageType.CHANNEL);
        CydetecImageLoader.loadCenterCrop(MyApplication.getInstance().getContext(), imageUrl,
                R.drawable.img_defult, R.drawable.img_defult, holder.mIvOwnerSaying);
        holder.mIvOwnerSaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the item is bound. The listener receives the full
                // statement rather than the single url, with null as the third argument.
                mItemClickListener.onItemClick(position, mData, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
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

}
