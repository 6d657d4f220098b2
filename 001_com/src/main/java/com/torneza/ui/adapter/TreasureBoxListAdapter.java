/*
 * Feeds a RecyclerView with treasure box entries, each an image over a title, sized so five fit
 * across the screen. onCreateViewHolder inflates a row and the ViewHolder binds its views and sets
 * its width; onBindViewHolder picks the image source and attaches a click handler that reports to
 * the listener from setOnItemClickListener. The data list is held by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.util.DeviceUtil;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.UrlSchemeUtils;

import java.util.List;

public class TreasureBoxListAdapter extends RecyclerView.Adapter<TreasureBoxListAdapter.ViewHolder> {

    private List<ConfigItemInfoVo> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConfigItemInfoVo item);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
    public TreasureBoxListAdapter(Context context, List<ConfigItemInfoVo> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_main_page_treasure_box_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ConfigItemInfoVo item = mDataList.get(position);

        DownloadImageLoader downloadImageLoader = MyApplication.getInstance().getDownloadImageLoader();

        // With no img URL the icon falls back to a local drawable chosen from actionUrl, or to the
        // default box drawable when actionUrl is empty too; with a URL the loader resolves the
        // real treasure-box image URL and loads it, passing a drawable id chosen from actionUrl.
        if(TextUtils.isEmpty(item.img)){
            if(!TextUtils.isEmpty(item.actionUrl)) {
                holder.mIvBoxPic.setImageResource(UrlSchemeUtils.getTreasureBoxImageIDByActionUrl(item.actionUrl));
            }else{
                holder.mIvBoxPic.setImageResource(R.drawable.ic_treasure_box_default);
            }
        }else {
            String treasureBoxImageURL = downloadImageLoader.getRealImgUrl(item.img,DownloadImageLoader.ImageType.TREASURE_BOX);
            downloadImageLoader.loadImage(treasureBoxImageURL, holder.mIvBoxPic, true, UrlSchemeUtils.getBoxImageIDByActionUrl(item.actionUrl));
        }

        // Only the image is clickable; the handler reports the image view, the bound position and
        // the item.
        holder.mIvBoxPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mIvBoxPic, position, item);
            }
        });

        holder.mTvBoxName.setText(item.title);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * An inner, non-static class, so it can read the adapter's mContext for the screen width.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.iv_treasure_box_pic)
        ImageView mIvBoxPic;

        @Bind(R.id.tv_treasure_box_name)
        TextView mTvBoxName;

        @Bind(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Integer division: a 1080-pixel screen gives 216-pixel items, and any remainder is
            // dropped.
            int itemWidth = DeviceUtil.getScreenWidth(mContext) /5 ;

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    itemWidth,
                    RecyclerView.LayoutParams.WRAP_CONTENT);

            ll_item.setLayoutParams(layoutParams);
        }

    }

}
