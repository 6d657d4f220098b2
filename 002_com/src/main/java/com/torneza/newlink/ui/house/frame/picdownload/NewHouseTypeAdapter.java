/*
 * Grid adapter that draws one square cover per bean and reports taps to an OnSelectPicListener. A
 * cover tap asks the host to open the preview at that position. A tick tap flips the bean's
 * selected flag and asks the host to recount. The status string, set by the host through
 * setStatus, decides whether the tick icon is shown.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.SquareFrameLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.house.album.OnSelectPicListener;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.adapter.BaseListAdapter;

import java.util.List;

public class NewHouseTypeAdapter extends BaseListAdapter<NewHouseFrameBean> {
    /**
     * Passed as the from argument so the listener can tell a tick toggle from a cover tap.
     */
    public static final int FROM_SELECT = 0x01;
    public static final int FROM_SHOW = 0x02;

    private OnSelectPicListener selectPicListener;
    /**
     * Only DOWNLOAD_DISPLAY hides the tick icon; any other value, including null, shows it.
     */
    private String status;

    public NewHouseTypeAdapter(Context context, OnSelectPicListener selectPicListener) {
        super(context);
        this.selectPicListener = selectPicListener;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewHouseTypeAdapter.ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when there is no recycled
        // view; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder = new NewHouseTypeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewHouseTypeAdapter.ViewHolder) convertView.getTag();
        }
        final NewHouseFrameBean album = getItem(position);
        holder.mVrLayer.setVisibility(View.GONE);
        CydetecImageLoader.loadCenterCrop(mContext, album.images, holder.mAlbumCover);
        // Listeners are set again on every bind so that a recycled view reports its current
        // position, not the position it had before.
        holder.mAlbumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicListener.onPicSelect(FROM_SHOW, position, false);
            }
        });
        holder.mAlbumTitle.setVisibility(View.GONE);
        if (NewHouseTypePicDownloadActivity.DOWNLOAD_DISPLAY.equals(status)) {
            holder.mIvSelect.setVisibility(View.GONE);
        } else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
        }
        // The icon's selected state is reset from the bean on every bind, so a recycled row never
        // keeps another bean's tick.
        holder.mIvSelect.setSelected(album.selected);
        final NewHouseTypeAdapter.ViewHolder finalHolder = holder;
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener is called, so a host that counts the
                // flags already sees the change.
                album.selected = !album.selected;
                finalHolder.mIvSelect.setSelected(album.selected);
                selectPicListener.onPicSelect(FROM_SELECT, position, false);
            }
        });
        return convertView;
    }

    private int countselectPic(List<NewHouseFrameBean> listBeans) {
        int i = 0;
        for (NewHouseFrameBean listBean : listBeans) {
            if (listBean.selected) {
                i++;
            }
        }
        return i;
    }

    static class ViewHolder {
        @BindView(R.id.album_cover)
        ImageView mAlbumCover;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        @BindView(R.id.fl_album_cover)
        SquareFrameLayout mFlAlbumCover;
        @BindView(R.id.tv_number_total)
        TextView mTvNumberTotal;
        @BindView(R.id.iv_panorama)
        ImageView mIvPanorama;
        @BindView(R.id.vr_layer)
        View mVrLayer;
        @BindView(R.id.album_title)
        TextView mAlbumTitle;

        /**
         * ButterKnife fills the annotated fields from the row view, and it fails if any bound id
         * is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
