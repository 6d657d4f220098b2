/*
 * Shows the folder list as plain TextViews built in code; each row is the folder name, its picture
 * count in full-width brackets and a tick when checked. Data arrives as an rx Observer, and each
 * onNext replaces the whole list and redraws it. Selection is not kept here: the tick comes from
 * each entity's checked flag, so whoever changes that flag calls updateItem to redraw the two
 * rows.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libbase.model.FolderEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The list of picture folders, the one shown ticked; a tap tells the callback.
 */
public class GalleryFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer<List<FolderEntity>> {

    public interface Callback {
        void onItemClick(FolderEntity entity);
    }

    private final Context mContext;
    private List<FolderEntity> mFolders = new ArrayList<>();
    private Callback mCallback;

    public GalleryFolderAdapter(Context context) {
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** The folder shown changed from oldEntity to newEntity. */
    public void updateItem(FolderEntity oldEntity, FolderEntity newEntity) {
        // Both rows are redrawn so the tick moves: onBindViewHolder reads isChecked again, and the
        // old row loses its tick while the new one gains it.
        notifyItemChanged(mFolders.indexOf(oldEntity));
        notifyItemChanged(mFolders.indexOf(newEntity));
    }

    @Override
    public void onNext(List<FolderEntity> folders) {
        // The list object is kept as given, so changes the sender later makes to it show up at the
        // next redraw.
        mFolders = folders;
        notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // Padding is in raw pixels, not dp.
        view.setPadding(40, 36, 40, 36);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FolderEntity folder = mFolders.get(position);
        ((TextView) holder.itemView).setText(folder.getFolderName() + "（" + folder.getImageEntities().size() + "）"
                + (folder.isChecked() ? "  ✓" : ""));
        // The listener captures this row's folder and is set again at each bind, so a recycled row
        // reports the folder it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(folder);
                }
            }
        });
    }
}
