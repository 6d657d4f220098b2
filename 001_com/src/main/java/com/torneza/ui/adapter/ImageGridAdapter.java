/*
 * Shows local ImageItem pictures in a grid, each cell with a selection box. getView loads the
 * image from the item's path and sets the box from isSelected. onSelectedChange refreshes only the
 * box of one given cell view, so a caller can flip an item's selected flag and update that cell
 * without rebinding the whole grid.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.model.bean.ImageItem;
import com.torneza.util.CydetecImageLoader;

/**
 * 图片选择界面的GridView的适配器
 */
public class ImageGridAdapter extends BaseListAdapter<ImageItem> {

	public ImageGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_select_picture_griditem, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageItem pictureItem = getItem(position);
		// Builds a file URI from the item's path; the grid icon shows while the image loads and if
		// loading fails.
		CydetecImageLoader.getInstance(context)
				.load("file:///" + pictureItem.getImagePath())
				.placeholder(R.drawable.icon_gridview_picture_normal)
				.error(R.drawable.icon_gridview_picture_normal)
				.centerCrop()
				.fit()
				.tag(context)
				.into(viewHolder.iv_pic);

		if (pictureItem.isSelected()) {
			viewHolder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_selected);
		} else {
			viewHolder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_unselected);
		}
		return convertView;
	}

	private class ViewHolder {

		ImageView iv_pic;

		ImageView iv_selectbox;

		private ViewHolder(View v) {
			iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
			iv_selectbox = (ImageView) v.findViewById(R.id.iv_selectbox);
		}

	}

	/**
	 * v must be a cell view produced by getView, because its tag is cast to ViewHolder. index
	 * picks the item whose current isSelected value is drawn, and a null view does nothing.
	 */
	public void onSelectedChange(int index, View v) {
		if (v != null) {
			ImageGridAdapter.ViewHolder holder = (ImageGridAdapter.ViewHolder) v.getTag();
			ImageItem imageItem = getItem(index);
			if (imageItem.isSelected()) {
				holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_selected);
			} else {
				holder.iv_selectbox.setImageResource(R.drawable.icon_chat_album_unselected);
			}
		}
	}
}
