/*
 * Shows picked image files as a grid of thumbnails, each with a selected or unselected mark, and
 * animates items in on first display. The adapter is also an rx Observer: onNext stores the new
 * list and onCompleted redraws, so a new list appears only once the stream completes. Each bind
 * loads the thumbnail from the file with Picasso. A tap on a cell reports the position and item to
 * the listener.
 */
package com.cydetec.photocollection.album;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.OnItemClickListener;
import com.cydetec.photocollection.R;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.photocollection.album.ui.SquareLayout;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import rx.Observer;

/**
 * 图库
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements Observer<List<ImageItem>> {
    private static final String TAG = AlbumAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Null until the first onNext, so getItemCount returns 0 and nothing binds before data
     * arrives.
     */
    private List<ImageItem> mData;

    /**
     * Highest position that has started an enter animation; -1 lets position 0 animate first.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Set once any enter animation ends; from then on no item animates again, even positions
     * beyond mLastAnimatedPosition.
     */
    private boolean mAnimationsLocked;

    private OnItemClickListener<ImageItem> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<ImageItem> listener) {
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lib_photo_album_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // Reads from the list last given to onNext, which may not be redrawn yet if onCompleted
        // has not run.
        final ImageItem entity = mData.get(position);
        bindValue(holder, position, entity);
        runEnterAnimation(holder.itemView, position);
    }

    private void bindValue(ViewHolder holder, int position, ImageItem entity) {
        // The position is stored on the container view when bound; the click handler below uses
        // getAdapterPosition instead.
        holder.mContainer.setTag(position);
        String thumbUrl = entity.getImagePath();
        if (thumbUrl != null) {
            Picasso picasso = Picasso.with(mContext);
            // Cancels any pending load on a recycled ImageView so an image for an earlier position
            // cannot arrive after this one.
            picasso.cancelRequest(holder.mPic);
            // The files are local, so NO_CACHE skips Picasso's cache; fit with centerCrop scales
            // to the square cell, and tag(mContext) groups requests by context.
            picasso.load(new File(thumbUrl))
                    .placeholder(R.drawable.lib_photo_icon_gridview_picture_normal)
                    .error(R.drawable.lib_photo_icon_gridview_picture_normal)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerCrop()
                    .fit()
                    .noFade()
                    .tag(mContext)
                    .into(holder.mPic);
        }
        // Set on every bind, even with a null path, so a recycled cell never keeps the previous
        // item's selection mark.
        holder.mSelectBox.setImageResource(entity.isSelected() ? R.drawable.lib_photo_ic_album_selected : R.drawable.lib_photo_ic_album_unselected);
    }

    private void runEnterAnimation(View itemView, int position) {
        if (mAnimationsLocked)
            return;
        // Only positions beyond any already animated slide in, so scrolling back up shows cells in
        // place; e.g. after 0 to 5 have animated, rebinding 3 does nothing.
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            ViewCompat.setTranslationY(itemView, 100.0f);
            // Starts 100 px lower and slides up; the delay grows 20 ms per position, so position 5
            // waits 100 ms and cells cascade.
            ViewCompat.animate(itemView).translationY(0.0f).setStartDelay(position * 20)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(mContext.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .withLayer().setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    mAnimationsLocked = true;
                }
            });
        }
    }

    /**
     * The entity must already be in the list by equals; the index of the match is replaced and
     * only that cell is redrawn.
     */
    public void updateItem(ImageItem entity) {
        int index = mData.indexOf(entity);
        mData.set(index, entity);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onCompleted() {
        // Redraws the whole list, picking up the list stored by the last onNext.
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, e.toString());
    }

    @Override
    public void onNext(List<ImageItem> newData) {
        // Replaces the reference only; nothing redraws until onCompleted.
        mData = newData;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public SquareLayout mContainer;
        public ImageView mPic;
        public ImageView mSelectBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = (SquareLayout) itemView.findViewById(R.id.sl_container);
            mPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mSelectBox = (ImageView) itemView.findViewById(R.id.iv_selectbox);

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    if (mItemClickListener != null) {
                        // Looks up the item at click time, so it reflects the current list, not
                        // the one at bind time.
                        mItemClickListener.onItemClick(getAdapterPosition(), mData.get(getAdapterPosition()), v);
                    }
                }
            });
        }
    }
}
