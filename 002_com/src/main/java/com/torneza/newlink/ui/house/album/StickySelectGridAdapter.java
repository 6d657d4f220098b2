/*
 * Shows album images in a grid grouped into sticky sections by each bean's section value, and lets
 * the user pick images when status is "downloadEdit". getView draws each image cell and flips the
 * bean's selected flag in place when its select icon is tapped. getHeaderView draws each section
 * header, whose icon is selected only when every image in that section is selected. After a flip,
 * the helper scans at the bottom walk the whole data list to decide whether headers must be
 * redrawn and to count the picks. Image taps and pick counts go out through OnSelectPicListener,
 * and header taps through OnSelectHeaderListener.
 */
package com.torneza.newlink.ui.house.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;

import java.util.List;

public class StickySelectGridAdapter extends BaseListAdapter<NewHouseAlbumImageBean> implements StickyGridHeadersSimpleAdapter {

    private OnSelectPicListener onSelectPicListener;
    private OnSelectHeaderListener onSelectHeaderListener;
    /**
     * Compared with "downloadEdit" in both getView and getHeaderView; any other value, including
     * null from the one-argument constructor, hides the select icons and disables header taps.
     */
    private String status;
    /**
     * First argument of onPicSelect: with FROM_SELECT the second argument is the total picked
     * count, with FROM_SHOW it is the tapped position.
     */
    public static final int FROM_SELECT = 1; //从选择视图回调
    public static final int FROM_SHOW = 2; //从显示 视图回调

    private Context context;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectPicListener(
            OnSelectPicListener selectPicListener) {
        this.onSelectPicListener = selectPicListener;
    }

    public void setOnSelectHeaderListener(
            OnSelectHeaderListener selectHeaderListener) {
        this.onSelectHeaderListener = selectHeaderListener;
    }

    public StickySelectGridAdapter(Context context, String status) {
        super(context);
        this.context = context;
        this.status = status;
    }

    public StickySelectGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The section number doubles as the header id, so items that share a section share one header.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).section;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_grid_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header takes its VR flag from the item at position alone, so that item decides
        // whether the header is tappable.
        final boolean isVR = !TextUtils.isEmpty(getItem(position).vrUrl);
        if ("downloadEdit".equals(status) && !isVR) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectHeaderListener != null) {
                        onSelectHeaderListener.onHeaderSelect(position);
                    }
                }
            });
        } else {
            // The listener must be cleared because a recycled header view still holds the one from
            // its earlier binding.
            holder.mImageView.setVisibility(View.GONE);
            holder.mClickLayout.setOnClickListener(null);
        }

        // Computed even when the icon is hidden, so the icon state always matches the data when it
        // becomes visible.
        boolean isSectionSelected = isSectionSelected(getDatas(), position);
        if (isSectionSelected) {
            holder.mImageView.setSelected(true);
        } else {
            holder.mImageView.setSelected(false);
        }
        holder.mTextView.setText(getItem(position).typeName);
        return convertView;
    }

    /**
     * Cached in the view tag so that a recycled cell skips the findViewById lookups.
     */
    private class AlbumHolder {
        public ImageView img;
        public TextView textView;
        public ImageView mIvPanorama;
        public ImageView ivPicSelect;
        public LinearLayout vrLayer;
        public TextView imageDes;

        public AlbumHolder(View convertView) {
            img = (ImageView) convertView.findViewById(R.id.album_cover);
            textView = (TextView) convertView.findViewById(R.id.album_title);
            mIvPanorama = (ImageView) convertView.findViewById(R.id.iv_panorama);
            ivPicSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            vrLayer = (LinearLayout) convertView.findViewById(R.id.vr_layer);
            imageDes = (TextView) convertView.findViewById(R.id.image_des);
        }
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
        public View mClickLayout;

        public HeaderViewHolder(View convertView) {
            mTextView = (TextView) convertView.findViewById(R.id.tv_header);
            mImageView = (ImageView) convertView.findViewById(R.id.iv_head_select);
            mClickLayout = convertView.findViewById(R.id.click_layout);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder = new AlbumHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }
        NewHouseAlbumImageBean albumImage = getItem(position);
        // A null item is replaced by an empty bean so that the field reads below do not fail.
        if (albumImage == null) {
            albumImage = new NewHouseAlbumImageBean();
        }

        final boolean isVR = !TextUtils.isEmpty(albumImage.vrUrl);
        CydetecImageLoader.loadCenterCrop(context, albumImage.imageUrl, holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position and the VR flag as they were when this cell was bound.
                onSelectPicListener.onPicSelect(FROM_SHOW, position, isVR);
            }
        });
        // The title text is hidden for every cell.
        holder.textView.setVisibility(View.GONE);
        if ("downloadEdit".equals(status) && !isVR) {
            holder.ivPicSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivPicSelect.setVisibility(View.GONE);
        }
        if (isVR) {
            holder.vrLayer.setVisibility(View.VISIBLE);
            holder.imageDes.setText(albumImage.description);
        } else {
            holder.vrLayer.setVisibility(View.GONE);
        }
        // Set for every cell, including those with a hidden icon, so a recycled view never shows
        // the previous bean's state.
        holder.ivPicSelect.setSelected(albumImage.selected);

        // These copies are needed because albumImage is reassigned above, and an anonymous class
        // may capture only effectively final locals.
        final NewHouseAlbumImageBean finalAlbumImage = albumImage;
        final AlbumHolder finalHolder = holder;
        holder.ivPicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlbumImage.selected = !finalAlbumImage.selected;
                finalHolder.ivPicSelect.setSelected(finalAlbumImage.selected);

                // The header redraws only when the section crosses the all-selected line. Example:
                // in a section of 3 that is all selected, unselecting one leaves exactly one
                // unselected with selected false, so it refreshes. With 1 of 3 selected, selecting
                // a second also leaves one unselected, but selected is true, so it does not
                // refresh. Selecting the third makes the section all selected and refreshes.
                if (isSectionSelected(getDatas(), position)) {//组中有全选
                    notifyDataSetChanged();
                } else if (isSectionOneNotSelected(getDatas(), position)) {//组中有一个不选
                    if (finalAlbumImage.selected == false) {
                        notifyDataSetChanged();
                    }
                }

                // The count covers every section, not only the tapped one, and it travels in the
                // position argument of onPicSelect.
                int countCheckedPic = countselectPic(getDatas());
                onSelectPicListener.onPicSelect(FROM_SELECT, countCheckedPic, false);
            }
        });
        return convertView;
    }

    /**
     * 计算选中的图片
     */
    private int countselectPic(List<NewHouseAlbumImageBean> datas) {
        int result = 0;
        // Counts every bean whose flag is set, wherever its section is.
        for (NewHouseAlbumImageBean bean : datas) {
            if (bean.selected) {
                ++result;
            }
        }
        return result;
    }

    /**
     * 计算指定组中是否全部图片为选中状态
     */
    private boolean isSectionSelected(List<NewHouseAlbumImageBean> datas, int position) {
        // The long header id is narrowed to int to match the section field. The item at position
        // is always a member of its own section, so at least one bean is checked, and the result
        // is true only when no member is unselected.
        int sectionId = (int) getHeaderId(position);

        for (NewHouseAlbumImageBean bean : datas) {
            if (bean.section == sectionId && !bean.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算指定组中是否恰好只有一张图片未选中
     */
    private boolean isSectionOneNotSelected(List<NewHouseAlbumImageBean> datas, int position) {
        int sectionId = (int) getHeaderId(position);
        int sectionTotalSize = 0;
        int selelctedSize = 0;
        for (NewHouseAlbumImageBean bean : datas) {
            if (bean.section == sectionId) {
                ++sectionTotalSize;
                if (bean.selected) {
                    ++selelctedSize;
                }
            }
        }
        // Example: 4 members with 3 selected gives 4 - 3 = 1, so true; with all 4 selected the
        // difference is 0, so false.
        if ((sectionTotalSize - selelctedSize) == 1) {
            return true;
        }
        return false;
    }
}
