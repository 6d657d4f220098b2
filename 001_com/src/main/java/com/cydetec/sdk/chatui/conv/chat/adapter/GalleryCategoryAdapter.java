/*
 * Lists album folders, each with a cover thumbnail, name, image count and a check mark shown only
 * for checked folders. Like the image grid, it is an rx Observer: onNext stores the list,
 * onCompleted redraws everything, and onError logs. A click reads the position stored on the row's
 * tag and passes the folder to the OnItemClickListener. updateItem writes two folders back into
 * the list, then redraws every row.
 */
package com.cydetec.sdk.chatui.conv.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.sdk.common.util.view.V;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import rx.Observer;

/**
 * Adapter for the gallery folder list
 */
public class GalleryCategoryAdapter extends RecyclerView.Adapter implements Observer<List<FolderEntity>> {
    private static final String TAG = GalleryCategoryAdapter.class.getSimpleName();

    private List<FolderEntity> mData;
    private Context mContext;
    private OnItemClickListener<FolderEntity> mItemClickListener;

    public GalleryCategoryAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<FolderEntity> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Both folders are found with equals and written back at their own positions, then the whole
     * list is redrawn. If either one is missing, its index is -1 and set throws.
     */
    public void updateItem(FolderEntity oldEntity, FolderEntity newEntity) {
        int oldPosition = mData.indexOf(oldEntity);
        mData.set(oldPosition, oldEntity);

        int newPosition = mData.indexOf(newEntity);
        mData.set(newPosition, newEntity);

        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chatui_item_gallery_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Lets the click handler resolve which folder a recycled row shows now.
        holder.mContainer.setTag(position);

        FolderEntity _item = mData.get(position);

        holder.mCategoryName.setText(_item.getFolderName());
        // Concatenating with "" passes text. Passing the int itself would make setText treat it as
        // a string resource id.
        holder.mCategoryPicNum.setText("" + _item.getImageCount());
        // Uses GONE rather than INVISIBLE, so unchecked rows free the selector's space.
        holder.mCategorySelector.setVisibility(_item.isChecked() ? View.VISIBLE : View.GONE);

        // A local file path. When it is null, no load is started for the cover.
        String thumbUrl = _item.getThumbPath();
        if (thumbUrl != null) {
            Picasso picasso = Picasso.with(mContext);

            // cancel any pending load for this recycled view
            picasso.cancelRequest(holder.mCategoryCover);
            // Same Picasso setup as the image grid; tag(mContext) ties the request to the context
            // for group pausing or cancelling.
            picasso.load(new File(thumbUrl))
                    .placeholder(R.drawable.icon_gridview_picture_normal)
                    .error(R.drawable.icon_gridview_picture_normal)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerCrop()
                    .fit()
                    .noFade()
                    .tag(mContext)
                    .into(holder.mCategoryCover);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContainer;
        public ImageView mCategoryCover;
        public ImageView mCategorySelector;
        public TextView mCategoryName;
        public TextView mCategoryPicNum;

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (RelativeLayout) V.findView(itemView, R.id.rl_container);
            mCategoryCover = (ImageView) V.findView(itemView, R.id.iv_category_cover);
            mCategorySelector = (ImageView) V.findView(itemView, R.id.iv_category_selector);
            mCategoryName = (TextView) V.findView(itemView, R.id.tv_category_name);
            mCategoryPicNum = (TextView) V.findView(itemView, R.id.tv_category_pic_num);

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position from the tag written in onBindViewHolder.
                    int position = (int) mContainer.getTag();

                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(position, mData.get(position), v);
                }
            });
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Observe
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getItemCount() {
        // Zero until the first onNext.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onCompleted() {
        // onNext stores the list without notifying, so rows appear only here.
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        Logg.e(TAG, e.toString());
    }

    @Override
    public void onNext(List<FolderEntity> entities) {
        // Keeps the given list itself rather than a copy.
        mData = entities;
    }
}
