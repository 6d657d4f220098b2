/*
 * Shows a selectable grid of pictures in a RecyclerView that is fed by an rx subscription: onNext
 * stores the list, onCompleted refreshes every row, and onError only logs. Each bind loads a local
 * file, or else a remote URL, through Picasso and draws the select box from the item's selected
 * flag. A tap on the picture or on the select box reads the position stored on the item view and
 * passes that list item to the Callback. Remote loads go through a per-holder Target, which
 * enables or disables clicks and the select box as the load proceeds.
 */
package com.torneza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.model.bean.ImageItem;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.LogUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ViewHolder> implements Observer<List<ImageItem>> {
    private static final String TAG = GalleryImageAdapter.class.getSimpleName();
    private Context mContext;
    List<ImageItem> mImageList;
    Callback mCallback;

    /**
     * Holds one MyTarget per ViewHolder. An entry is added on a holder's first remote load and
     * none is removed here, so the map grows to at most the number of holders created.
     */
    private Map<ViewHolder, Target> holderToTargetMap = new HashMap<>();


    public GalleryImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_select_picture_griditem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        bindValue(holder, holder.getAdapterPosition(), mImageList.get(position));
    }

    @Override
    public int getItemCount() {
        return mImageList != null ? mImageList.size() : 0;
    }

    @Override
    public void onCompleted() {
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, Log.getStackTraceString(e));
    }

    @Override
    public void onNext(List<ImageItem> imageEntities) {
        // Only replaces the list; rows are redrawn when onCompleted calls notifyDataSetChanged.
        mImageList = imageEntities;
    }

    public static interface Callback {
        void onItemClick(ImageItem item);
    }

    private void bindValue(ViewHolder holder, int position, ImageItem entity) {
        // The position is written onto both the item and the row tag so that selectPhoto can find
        // the item again when the row is tapped.
        entity.setNativePosition(position);
        holder.itemView.setTag(position);

        String path = entity.getImagePath();
        String url = entity.getImageUrl();
        Picasso picasso = ImageUtil.getInstance(mContext);

        // Both the direct request on the image view and any earlier Target request are cancelled,
        // so a recycled holder does not receive the image of the row it showed before.
        picasso.cancelRequest(holder.iv_pic);
        Target oldTarget = holderToTargetMap.get(holder);
        if (oldTarget != null) {
            picasso.cancelRequest(oldTarget);
        }
        // Clicks and the select box are turned back on here because MyTarget may have turned them
        // off for a previous row.
        holder.iv_pic.setClickable(true);
        holder.iv_selectbox.setVisibility(View.VISIBLE);
        holder.iv_selectbox.setClickable(true);

        if (!TextUtils.isEmpty(path)) {
            // A local path takes priority over a URL. fit waits for the view's measured size, and
            // tagging with the context groups these requests under it in Picasso.
            picasso.load(new File(path))
                    .placeholder(R.drawable.icon_gridview_picture_normal)
                    .error(R.drawable.icon_gridview_picture_normal)
                    .centerCrop()
                    .fit()
                    .noFade()
                    .tag(mContext)
                    .into(holder.iv_pic);
        } else if (!TextUtils.isEmpty(url)) {
            // one target per holder, kept so Picasso's weak reference is not collected
            Target target = holderToTargetMap.get(holder);
            if (target == null) {
                target = new MyTarget(holder);
                holderToTargetMap.put(holder, target);
            }

            picasso.load(url)
                    .placeholder(R.drawable.chat_place_default)
                    .error(R.drawable.chat_place_default)
                    .noFade()
                    .tag(mContext)
                    .into(target);
        } else {
            // With neither a path nor a URL, the default picture is shown directly.
            holder.iv_pic.setImageResource(R.drawable.icon_gridview_picture_normal);
        }


        holder.iv_selectbox.setImageResource(
                entity.isSelected() ?
                        R.drawable.icon_chat_album_selected
                        : R.drawable.icon_chat_album_unselected
        );
    }

    public void updateAndNotifyItems() {
        notifyDataSetChanged();
    }

    public void updateAndNotifyItem(ImageItem item) {
        // The item must already be in the list by equals; otherwise indexOf gives -1 and set
        // throws IndexOutOfBoundsException.
        int index = mImageList.indexOf(item);
        mImageList.set(index, item);
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @NonNull
        @BindView(R.id.iv_selectbox)
        ImageView iv_selectbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @NonNull
        @OnClick(R.id.iv_pic)
        void onPhotoClicked() {
            selectPhoto();
        }

        @NonNull
        @OnClick(R.id.iv_selectbox)
        void onSelected() {
            selectPhoto();
        }

        // the item position is stored in the item view's tag
        private void selectPhoto() {
            // If the tag is not yet set it reads as null and the tap is ignored, as it also is
            // when no callback is registered.
            Integer postion = (Integer) itemView.getTag();
            if (mCallback != null && postion != null) {
                mCallback.onItemClick(mImageList.get(postion));
            }
        }
    }

    /**
     * Applies a remote bitmap to its holder. While loading and after a failure the picture is not
     * clickable and the select box is gone, so only a loaded picture can be picked.
     */
    private static class MyTarget implements Target {

        private ViewHolder viewHolder;

        private MyTarget(ViewHolder viewHolder){
            this.viewHolder = viewHolder;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            viewHolder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.iv_pic.setImageBitmap(bitmap);
            viewHolder.iv_pic.setClickable(true);
            viewHolder.iv_selectbox.setVisibility(View.VISIBLE);
            viewHolder.iv_selectbox.setClickable(true);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            viewHolder.iv_pic.setImageDrawable(errorDrawable);
            viewHolder.iv_pic.setClickable(false);
            viewHolder.iv_selectbox.setVisibility(View.GONE);
            viewHolder.iv_selectbox.setClickable(false);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            viewHolder.iv_pic.setImageDrawable(placeHolderDrawable);
            viewHolder.iv_pic.setClickable(false);
            viewHolder.iv_selectbox.setVisibility(View.GONE);
            viewHolder.iv_selectbox.setClickable(false);
        }
    }
}
