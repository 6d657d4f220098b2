/*
 * Shows local album images in a grid with a selection box on each cell, fed as an rx Observer.
 * onNext stores the list, onCompleted redraws everything, and onError only logs. Binding loads the
 * thumbnail file with Picasso and sets the selection icon. A click reads the position stored on
 * the cell's tag and passes the item to the OnItemClickListener. Cells slide up into place with a
 * staggered delay on first appearance, until the first of these animations ends.
 */
package com.cydetec.sdk.chatui.conv.chat.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.sdk.chatui.view.SquareLayout;
import com.cydetec.sdk.common.util.view.V;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import rx.Observer;

/**
 * Adapter for the gallery image grid
 */
public class GalleryAdapter extends RecyclerView.Adapter implements Observer<List<ImageItem>> {
    private static final String TAG = GalleryAdapter.class.getSimpleName();

    private List<ImageItem> mData;
    private Context mContext;
    private OnItemClickListener<ImageItem> mItemClickListener;

    /**
     * The highest position animated so far. It starts at -1 so that position 0 also animates.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Once set to true it never resets, so entry animations stop for the rest of this adapter's
     * life.
     */
    private boolean mAnimationsLocked = false;

    public GalleryAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<ImageItem> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chatui_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this raw-typed overload. The cast holds because onCreateViewHolder
        // only creates this class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount stays 0 while mData is null, so binding only happens after onNext has
        // supplied a list.
        ImageItem imageItem = mData.get(position);
        bindValue(holder, position, imageItem);
        runEnterAnimation(holder.itemView, position);
    }

    private void bindValue(ViewHolder holder, int position, ImageItem entity) {
        // Rewritten on every bind, so a recycled cell reports its current position when clicked.
        holder.mContainer.setTag(position);

        // This is a local file path and is loaded as a File, not as a URL.
        String thumbUrl = entity.getImagePath();
        if (thumbUrl != null) {
            Picasso picasso = Picasso.with(mContext);

            // cancel any pending load for this recycled view
            picasso.cancelRequest(holder.mPic);
            // tag(mContext) groups these requests under the context, so Picasso can pause or
            // cancel them together.
            picasso.load(new File(thumbUrl))
                    .placeholder(R.drawable.icon_gridview_picture_normal)
                    .error(R.drawable.icon_gridview_picture_normal)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerCrop()
                    .fit()
                    .noFade()
                    .tag(mContext)
                    .into(holder.mPic);
        }

        holder.mSelectBox.setImageResource(entity.isSelected() ? R.drawable.icon_chat_album_selected : R.drawable.icon_chat_album_unselected);
    }

    /**
     * A non-static inner class, so the click handler can read the adapter's current mData and
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public SquareLayout mContainer;
        public ImageView mPic;
        public ImageView mSelectBox;

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (SquareLayout) V.findView(itemView, R.id.sl_container);
            mPic = (ImageView) V.findView(itemView, R.id.iv_pic);
            mSelectBox = (ImageView) V.findView(itemView, R.id.iv_selectbox);

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in bindValue, which is then used to look
                    // up the clicked item in mData.
                    int position = (int) mContainer.getTag();

                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(position, mData.get(position), v);
                }
            });
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Animation
    ///////////////////////////////////////////////////////////////////////////

    private void runEnterAnimation(View view, int position) {
        // Animates only positions above any already animated, so scrolling back does not replay
        // the effect. Each cell starts 100 px lower and rises to 0 after a delay of position * 20
        // ms; position 10, for example, waits 200 ms.
        if (mAnimationsLocked) return;

        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            ViewCompat.setTranslationY(view, 100);

            ViewCompat.animate(view)
                    .translationY(0)
                    .setStartDelay(position * 20)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(mContext.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // The first animation to finish locks further ones; cells bound after
                            // that appear without animation.
                            mAnimationsLocked = true;
                        }
                    })
            ;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Observe
    ///////////////////////////////////////////////////////////////////////////

    public void updateItem(ImageItem entity) {
        // Looks the item up with equals. An entity not in the list gives -1, which set rejects
        // with an exception.
        int position = mData.indexOf(entity);
        mData.set(position, entity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports no cells until onNext has supplied a list.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onCompleted() {
        // onNext does not notify, so the grid only changes once the stream completes.
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        Logg.e(TAG, e.toString());
    }

    @Override
    public void onNext(List<ImageItem> entities) {
        // Keeps the caller's list itself, so later changes to that list show at the next redraw.
        mData = entities;
    }

}
