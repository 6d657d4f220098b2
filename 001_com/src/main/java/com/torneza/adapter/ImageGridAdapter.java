/*
 * Shows ImageItem entries as grid cells, each with a thumbnail loaded from a local file path and a
 * selected or unselected box icon. getView recycles cells through a ViewHolder stored in the
 * view's tag and rebinds both the image and the box. onSelectedChange refreshes just the box icon
 * of a cell that is already on screen, so a selection toggle does not reload the thumbnail.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.model.bean.ImageItem;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

public class ImageGridAdapter extends BaseListAdapter<ImageItem> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new cell is inflated only when there is no recycled view; otherwise the holder saved
        // in the tag is reused, so the tag must always hold a ViewHolder.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_select_picture_griditem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = getItem(position);

        ImageUtil.getInstance(context).load("file:///" + item.getImagePath())
                .placeholder(R.drawable.icon_gridview_picture_normal)
                .error(R.drawable.icon_gridview_picture_normal)
                .centerCrop()
                .fit()
                .tag(context)
                .into(holder.iv_pic);

        // The icon is set in both branches because a recycled cell may still show the previous
        // row's state.
        if (item.isSelected()) {
            holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_selected);
        } else {
            holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_unselected);
        }
        return convertView;
    }

    /**
     * The caller must pass the view currently shown for this position, because its tag is cast to
     * ViewHolder; a null view does nothing, which covers rows scrolled off screen.
     */
    public void onSelectedChange(int position, View convertView) {
        if (convertView != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ImageItem item = getItem(position);
            if (item.isSelected()) {
                holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_selected);
            } else {
                holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_unselected);
            }
        }
    }

    /**
     * Caches the thumbnail and box views so findViewById runs once per inflated cell.
     */
    private class ViewHolder {
        ImageView iv_pic;
        ImageView iv_selectbox;

        private ViewHolder(View convertView) {
            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            iv_selectbox = (ImageView) convertView.findViewById(R.id.iv_selectbox);
        }
    }

}
