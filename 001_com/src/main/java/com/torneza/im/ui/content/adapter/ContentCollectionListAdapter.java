/*
 * Fills the rows of a list of collected content: title, optional thumbnail, audio marker, a line
 * of counts, the collect day, and a year-and-month header. bindView receives a row view, its
 * position and its item. It reuses or creates the ViewHolder kept in the view's tag. initLayout
 * then sets the status icon, the month header and the hidden forward line, and initText sets the
 * text, image and counts. The header depends on the previous item, so the order of the data
 * decides where headers appear.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentCollectionItemVo;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.ImageUtil;

public class ContentCollectionListAdapter extends ResourceListAdapter<ContentCollectionItemVo> {

	/**
	 * Used for image loading and for the string resources in getSuffixText.
	 */
	private Context mContext;

	public ContentCollectionListAdapter(Context context) {
		super(context, R.layout.content_collection_forward_listview_item);
		mContext = context;
	}

	@Override
	public void bindView(View view, int position, ContentCollectionItemVo item) {

		// Row views are reused, so the view lookups run only when a view is first bound. After
		// that the holder comes back from the tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		initLayout(holder, item, position);
		initText(holder, item);
	}

	private void initText(ViewHolder view, ContentCollectionItemVo item) {

		view.mContentTitleTV.setText(StringUtil.trim(item.title));
		// Both branches set visibility because a reused row may still show the previous item's
		// image state.
		if (StringUtil.isBlanks(item.image)){
			view.mContentImage.setVisibility(View.GONE);
		}else {
			view.mContentImage.setVisibility(View.VISIBLE);
			ImageUtil.loadCenterCrop(mContext,item.image,R.drawable.img_defult,R.drawable.img_defult,view.mContentImage);
		}
		if (item.type == 4){//音频类型,显示一个标识图标
			view.mMediaFlagImage.setVisibility(View.VISIBLE);
		}else {
			view.mMediaFlagImage.setVisibility(View.GONE);
		}
		view.mContentSuffixTV.setText(getSuffixText(item));
		view.mContentTimeTV
				.setText(DateUtil.getDateString(item.collectTime, DateUtil.getSafeSimpleDateFormat("MM月dd日")));
	}

	private void initLayout(ViewHolder view, ContentCollectionItemVo item, int position) {


		// Only status "2" shows the status icon.
		if (item.status.equals("2")){
			view.mContentStatusIV.setVisibility(View.VISIBLE);
		} else {
			view.mContentStatusIV.setVisibility(View.GONE);
		}

		// The row layout is shared with ContentForwardListAdapter. This list has no forward line,
		// so it is hidden on every bind.
		view.mForwardSuffixLL.setVisibility(View.GONE);


		if (isShowMonth(item, position)) {
			view.mContentMonthTV.setVisibility(View.VISIBLE);
			view.mContentMonthTV.setText(
					DateUtil.getDateString(item.collectTime, DateUtil.getSafeSimpleDateFormat("yyyy年MM月")));
		} else {
			view.mContentMonthTV.setVisibility(View.GONE);
		}
	}

	/**
	 * True for row 0 and for any row whose collectTime month differs from the row above. For
	 * months A, A, B, A on rows 0 to 3, headers appear on rows 0, 2 and 3.
	 */
	private boolean isShowMonth(ContentCollectionItemVo item, int position) {

        if (position == 0){
            return true;
        }else {
            ContentCollectionItemVo preItem = getItem(position - 1);
            return !DateUtil.isSameMonth(item.collectTime, preItem.collectTime);
        }
	}

	/**
	 * Joins the nonzero counts in read, share, collect order, each as a label followed by its
	 * number. builder.length() decides whether the divider goes in front. With counts 0, 5, 2 the
	 * result is the share label, 5, the divider, the collect label, 2. With all three counts at
	 * zero the result is empty.
	 */
	private String getSuffixText(ContentCollectionItemVo contentItem) {

		StringBuilder builder = new StringBuilder();
		if (contentItem.readCount > 0) {
			builder.append(UIUtil.getString(mContext, R.string.content_read_count)).append(
					contentItem.readCount);
		}
		if (contentItem.shareCount > 0) {
			if (builder.length() > 0) {
				builder.append(UIUtil.getString(mContext, R.string.divider_point))
						.append(UIUtil.getString(mContext, R.string.content_share_count)).append(
								contentItem.shareCount);
			} else {
				builder.append(UIUtil.getString(mContext, R.string.content_share_count)).append(
						contentItem.shareCount);
			}
		}
		if (contentItem.collectCount > 0) {
			if (builder.length() > 0) {
				builder.append(UIUtil.getString(mContext, R.string.divider_point))
						.append(UIUtil.getString(mContext, R.string.content_collect_count)).append(
								contentItem.collectCount);
			} else {
				builder.append(UIUtil.getString(mContext, R.string.content_collect_count)).append(
						contentItem.collectCount);
			}
		}
		return builder.toString();
	}

	/**
	 * Filled by ContentCollectionListAdapter$ViewHolder_ViewBinding, which assigns these exact
	 * field names.
	 */
	class ViewHolder {

		@BindView(R.id.tv_content_time)
		MyTextView mContentTimeTV;

		@BindView(R.id.tv_content_suffix)
		MyTextView mContentSuffixTV;

		@BindView(R.id.iv_content)
		ImageView mContentImage;

		@BindView(R.id.tv_item_title)
		MyTextView mContentTitleTV;

		@BindView(R.id.iv_content_status)
		ImageView mContentStatusIV;

		@BindView(R.id.ll_forward_suffix)
		LinearLayout mForwardSuffixLL;

		@BindView(R.id.tv_content_month)
		MyTextView mContentMonthTV;

		@BindView(R.id.iv_media_flag)
		ImageView mMediaFlagImage;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
