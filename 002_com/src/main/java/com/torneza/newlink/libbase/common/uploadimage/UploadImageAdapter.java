/*
 * Keeps a list of UploadImageBean and shows one UploadImageView per bean, plus a trailing add cell
 * while not in view mode and below the max count. Binding drives the upload: a bean still waiting
 * is marked uploading and passed to UploadCallback, which does the sending. A failed bean's cell
 * retries on tap. The add cell opens PhotoTaker capped at the room left and feeds the paths it
 * returns back through addPaths.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libcore.util.CydetecImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of images to upload, up to a count, with a cell that adds more (PhotoTaker): each picked
 * image goes through the ImageHandler (compress, ...) and is handed to the UploadCallback to
 * upload; a failed one is handed again when tapped. In view mode nothing can be added or taken
 * away.
 */
public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    public interface UploadCallback {
        void onUpload(UploadImageView imageView, int position, UploadImageAdapter adapter, UploadImageBean data, boolean recently);
    }

    public interface ImageHandler {
        String handleImage(String path);
    }

    /**
     * setData keeps the list object it is given and getData returns the same one, so callers and
     * this adapter edit one list.
     */
    private List<UploadImageBean> mData = new ArrayList<>();
    private UploadCallback mUploadCallback;
    private ImageHandler mImageHandler;
    /**
     * Default cap of nine; setMaxCount doesn't trim items already in the list.
     */
    private int mMaxCount = 9;
    private boolean mViewMode;

    public void setUploadCallback(UploadCallback callback) {
        mUploadCallback = callback;
    }

    public void setImageHandler(ImageHandler handler) {
        mImageHandler = handler;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setViewMode(boolean viewMode) {
        mViewMode = viewMode;
        notifyDataSetChanged();
    }

    public List<UploadImageBean> getData() {
        return mData;
    }

    public void setData(List<UploadImageBean> data) {
        // null becomes an empty list, so size and indexOf never see null.
        mData = data == null ? new ArrayList<UploadImageBean>() : data;
        notifyDataSetChanged();
    }

    /** Adds picked files, as many as there is room for, to be uploaded. */
    public void addPaths(String... paths) {
        for (String path : paths) {
            // Stops at the cap and drops the remaining paths: with a max of 9 and 7 images,
            // passing 4 paths adds 2.
            if (mData.size() >= mMaxCount) {
                break;
            }
            // Stores whatever path the handler returns; the bean starts in STATE_WAIT, so its
            // first bind uploads it.
            mData.add(new UploadImageBean(mImageHandler != null ? mImageHandler.handleImage(path) : path));
        }
        notifyDataSetChanged();
    }

    private boolean hasAddCell() {
        return !mViewMode && mData.size() < mMaxCount;
    }

    @Override
    public int getItemCount() {
        // With 3 images, a max of 9 and view mode off there are 4 items, the last being the add
        // cell; at 9 images the cell goes away.
        return mData.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the images is the add cell, which is therefore always last.
        return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_IMAGE) {
            view = new UploadImageView(parent.getContext());
        } else {
            TextView add = new TextView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Uses the width spec for the height too, so the add cell is square like
                    // UploadImageView.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            view = add;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates a new PhotoTaker on each tap, capped at the room left, e.g. 9 - 3 =
                    // 6 pictures from the gallery.
                    new PhotoTaker(v.getContext(), new PhotoTaker.Callback() {
                        @Override
                        public void onResult(@NonNull String... paths) {
                            addPaths(paths);
                        }
                    }).setMaxCount(mMaxCount - mData.size()).setOnlyTakePhoto(false).show();
                }
            });
            return;
        }
        final UploadImageView view = (UploadImageView) holder.itemView;
        final UploadImageBean bean = mData.get(position);
        CydetecImageLoader.loadCenterCrop(view.getContext(),
                !TextUtils.isEmpty(bean.path) ? "file://" + bean.path : bean.url, view.getImageView());
        view.setState(bean.state);
        boolean removable = !mViewMode && !bean.readOnly;
        view.getDeleteView().setVisibility(removable ? View.VISIBLE : View.GONE);
        view.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the bean at click time instead of using the bound position, so the right
                // item goes even if the list changed since binding.
                int index = mData.indexOf(bean);
                if (index >= 0) {
                    mData.remove(index);
                    notifyDataSetChanged();
                }
            }
        });
        // Only a failed cell is tappable; otherwise the listener is cleared, because holders are
        // reused across beans.
        view.setOnClickListener(bean.state == UploadImageBean.STATE_FAIL ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload(view, bean, false);
            }
        } : null);
        // A waiting bean starts uploading on its first bind. upload marks it uploading first, so
        // later binds of the same bean don't send it again.
        if (bean.state == UploadImageBean.STATE_WAIT) {
            upload(view, bean, true);
        }
    }

    /**
     * recently is true for the automatic first try and false for a retry tap. The position is
     * looked up afresh because the list may have changed since binding.
     */
    private void upload(UploadImageView view, UploadImageBean bean, boolean recently) {
        bean.state = UploadImageBean.STATE_UPLOADING;
        if (mUploadCallback != null) {
            mUploadCallback.onUpload(view, mData.indexOf(bean), this, bean, recently);
        }
    }

}
