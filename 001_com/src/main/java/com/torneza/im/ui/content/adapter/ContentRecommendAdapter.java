/*
 * Shows recommended content in a RecyclerView. Each item view is inflated once per holder, then
 * refilled for each position it takes. The list shown is whatever setDataAndNotify last supplied.
 * Until then the count is zero, so no binding happens. onBindViewHolder tags each row with its
 * position, then sets the thumbnail and audio marker, a line of read, share and collect counts,
 * the date and the title. Each part is hidden when its data is empty.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.view.MyTextView;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.List;

public class ContentRecommendAdapter extends RecyclerView.Adapter<ContentRecommendAdapter.ViewHolder> {

    /**
     * Source of string resources and of the image loader.
     */
    private Context context;
    /**
     * The list from the last setDataAndNotify. It stays null until that call.
     */
    private List<ContentRecommendItemVo> items;

    public ContentRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_recommend_recyclerview_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ContentRecommendItemVo contentRecommendItemVo = items.get(position);
        // The screen's tap listener reads the row's position from its tag.
        holder.itemView.setTag(position);
        if (TextUtils.isEmpty(contentRecommendItemVo.image)){
            // Holders are reused, so a load started for an earlier item is cancelled. Otherwise
            // its image could land in this row.
            ImageUtil.getInstance(context).cancelRequest(holder.mImageIv);
            holder.mImageContainer.setVisibility(View.GONE);
        }else{
            holder.mImageContainer.setVisibility(View.VISIBLE);
            // The fixed suffix shown is added to the stored image address before loading.
            String imageUrl = contentRecommendItemVo.image + ".225x186.jpg";
            ImageUtil.loadCenterCrop(context,imageUrl,R.drawable.img_defult,R.drawable.img_defult,holder.mImageIv);
            holder.mAudioIv.setVisibility(contentRecommendItemVo.type==4?View.VISIBLE:View.GONE);
        }

        // Joins the nonzero read, share and collect counts in that order, putting the divider only
        // between parts. With counts 4, 0, 1 the line is the read label, 4, the divider, the
        // collect label, 1.
        StringBuilder stringBuilder = new StringBuilder();
        if (contentRecommendItemVo.readCount > 0) {
            stringBuilder.append(context.getResources().getString(R.string.content_read_count)).append(
                    contentRecommendItemVo.readCount);
        }
        if (contentRecommendItemVo.shareCount > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getResources().getString(R.string.divider_point))
                        .append(context.getResources().getString(R.string.content_share_count)).append(
                        contentRecommendItemVo.shareCount);
            } else {
                stringBuilder.append(context.getString(R.string.content_share_count)).append(
                        contentRecommendItemVo.shareCount);
            }
        }
        if (contentRecommendItemVo.collectCount > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getResources().getString(R.string.divider_point))
                        .append(context.getResources().getString(R.string.content_collect_count)).append(
                        contentRecommendItemVo.collectCount);
            } else {
                stringBuilder.append(context.getResources().getString(R.string.content_collect_count)).append(
                        contentRecommendItemVo.collectCount);
            }
        }
        // When all three counts are zero the builder stays empty, and the line is hidden instead
        // of left blank.
        if (stringBuilder.length() > 0){
            holder.mQuantityTv.setVisibility(View.VISIBLE);
            holder.mQuantityTv.setText(stringBuilder);
        }else {
            holder.mQuantityTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(contentRecommendItemVo.createTime)){
            holder.mDateTv.setVisibility(View.GONE);
        }else {
            holder.mDateTv.setVisibility(View.VISIBLE);
            // createTime is shown exactly as stored, with no date formatting.
            holder.mDateTv.setText(contentRecommendItemVo.createTime);
        }

        // Both branches set visibility, so an item with an empty title never shows a reused row's
        // old text.
        if (TextUtils.isEmpty(contentRecommendItemVo.title)){
            holder.mTitleTv.setVisibility(View.GONE);
        }else {
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(contentRecommendItemVo.title);
        }
    }

    /**
     * Keeps the given list reference and redraws every row. Later changes to that list need
     * another call before they appear.
     */
    public void setDataAndNotify(List<ContentRecommendItemVo> items) {

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. This keeps onBindViewHolder from being asked for any
        // position before data is set.
        return items != null ? items.size() : 0;
    }

    /**
     * Static so holders keep no reference to the adapter. Its fields are filled by
     * ContentRecommendAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_recommend_item_title_tv)
        MyTextView mTitleTv;
        @BindView(R.id.content_recommend_item_image_fl)
        FrameLayout mImageContainer;
        @BindView(R.id.content_recommend_item_image_iv)
        ImageView mImageIv;
        @BindView(R.id.content_recommend_item_audio_iv)
        ImageView mAudioIv;
        @BindView(R.id.content_recommend_item_quantity_tv)
        MyTextView mQuantityTv;
        @BindView(R.id.content_recommend_item_date_tv)
        MyTextView mDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
