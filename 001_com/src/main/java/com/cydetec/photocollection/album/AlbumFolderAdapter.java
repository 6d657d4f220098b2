/*
 * Lists image folders in a dialog, one row each with name, image count, cover thumbnail and a
 * check mark. Like the image grid adapter, it is an rx Observer: onNext replaces the list, and
 * onCompleted redraws it. Each row's position is saved as the container's tag at bind time, and a
 * tap reads it back to report the folder to the listener. updateItem swaps in a changed folder and
 * redraws every row.
 */
package com.cydetec.photocollection.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.OnItemClickListener;
import com.cydetec.photocollection.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import rx.Observer;

/**
 * 分类
 */
public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.ViewHolder> implements Observer<List<FolderEntity>> {
    private static final String TAG = AlbumFolderAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Null until onNext; getItemCount treats that as 0 rows.
     */
    private List<FolderEntity> mData;

    private OnItemClickListener<FolderEntity> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumFolderAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<FolderEntity> listener) {
        mItemClickListener = listener;
    }

    /**
     * Both folders must be in the list by equals, or indexOf returns -1 and set fails; every row
     * is redrawn because two rows can change.
     */
    public void updateItem(FolderEntity old, FolderEntity update) {
        int index = mData.indexOf(old);
        mData.set(index, old);
        index = mData.indexOf(update);
        mData.set(index, update);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lib_photo_album_item_gallery_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The click handler reads this tag back, so it must be set on every bind for recycled rows
        // to report their new position.
        holder.mContainer.setTag(position);
        FolderEntity entity = mData.get(position);
        holder.mCategoryName.setText(entity.getFolderName());
        // Appending an empty string turns the int count into text; passing the int alone would be
        // taken as a string resource id.
        holder.mCategoryPicNum.setText(entity.getImageCount() + "");
        // GONE rather than INVISIBLE, so unchecked rows keep no space for the mark.
        holder.mCategorySelector.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);
        final String url = entity.getThumbPath();
        if (url != null) {
            Picasso picasso = Picasso.with(mContext);
            // Stops an earlier cover load on a recycled row from finishing after this one.
            picasso.cancelRequest(holder.mCategoryCover);
            // Local files are read directly with NO_CACHE, and fit with centerCrop fills the cover
            // view; requests are tagged with the context.
            picasso.load(new File(url))
                    .placeholder(R.drawable.lib_photo_icon_gridview_picture_normal)
                    .error(R.drawable.lib_photo_icon_gridview_picture_normal)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerCrop()
                    .fit()
                    .noFade()
                    .tag(mContext)
                    .into(holder.mCategoryCover);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onCompleted() {
        // The only place a new list from onNext gets drawn.
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, e.toString());
    }

    @Override
    public void onNext(List<FolderEntity> newData) {
        // Stores the list but does not redraw; onCompleted does that.
        mData = newData;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mContainer;
        ImageView mCategoryCover;
        ImageView mCategorySelector;
        TextView mCategoryName;
        TextView mCategoryPicNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            mCategoryCover = (ImageView) itemView.findViewById(R.id.iv_category_cover);
            mCategorySelector = (ImageView) itemView.findViewById(R.id.iv_category_selector);
            mCategoryName = (TextView) itemView.findViewById(R.id.tv_category_name);
            mCategoryPicNum = (TextView) itemView.findViewById(R.id.tv_category_pic_num);

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // Uses the position saved at bind time, not the adapter position.
                    int position = (int) mContainer.getTag();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, mData.get(position), v);
                    }
                }
            });
        }
    }
}
