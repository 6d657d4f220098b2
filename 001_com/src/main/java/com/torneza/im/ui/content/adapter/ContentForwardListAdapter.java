/*
 * Fills the rows of a list of content the user has forwarded. It uses the same row layout as the
 * collection list, but keys dates on shareTime and fills the forward line with
 * readCountAfterShare. bindView gets the ViewHolder from the view's tag, creating it on first use.
 * initLayout sets the status icon, the forward line and the month header, and initText sets the
 * title, image, audio marker, share day and count line. The month header compares each row with
 * the previous item, so the list order decides the grouping.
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
import com.torneza.im.ui.content.model.ContentForwardItemVo;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.ImageUtil;

public class ContentForwardListAdapter extends ResourceListAdapter<ContentForwardItemVo> {

	/**
	 * Needed for string resources and for loading thumbnails.
	 */
	private Context mContext;

	public ContentForwardListAdapter(Context context) {
		super(context, R.layout.content_collection_forward_listview_item);
		mContext = context;
	}

	@Override
	public void bindView(View view, int position, ContentForwardItemVo item) {

		// The tag caches the holder, so a reused row view skips the view lookups.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		initLayout(holder, item, position);
		initText(holder, item);
	}

	private void initText(ViewHolder view, ContentForwardItemVo item) {

		view.mContentTitleTV.setText(StringUtil.trim(item.title));
		// A blank image hides the thumbnail. Otherwise it loads centre-cropped, with img_defult
		// both as placeholder and on error.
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
		// Shows the share day using a month-and-day pattern.
		view.mContentTimeTV
				.setText(DateUtil.getDateString(item.shareTime, DateUtil.getSafeSimpleDateFormat("MM月dd日")));
		view.mContentSuffixTV.setText(getSuffixText(item));
	}

	private void initLayout(ViewHolder view, ContentForwardItemVo item, int position) {

		// Only the exact string "2" shows the status icon. Every other value hides it.
		if (item.status.equals("2")){
			view.mContentStatusIV.setVisibility(View.VISIBLE);
		} else {
			view.mContentStatusIV.setVisibility(View.GONE);
		}

		// The content_my_forward_count resource string and readCountAfterShare go to
		// StringUtil.getFromHtmlString, and its result fills the forward line.
		view.mForwardSuffixTV.setText(StringUtil.getFromHtmlString(UIUtil.getString(mContext, R.string.content_my_forward_count),item.readCountAfterShare));

		if (isShowMonth(item, position)) {
			view.mContentMonthTV.setVisibility(View.VISIBLE);
			view.mContentMonthTV.setText(
					DateUtil.getDateString(item.shareTime, DateUtil.getSafeSimpleDateFormat("yyyy年MM月")));
		} else {
			view.mContentMonthTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Row 0 always gets a header. Any later row gets one only if its shareTime month differs from
	 * the previous row's. For months A, B, B, rows 0 and 1 show headers and row 2 does not.
	 */
	private boolean isShowMonth(ContentForwardItemVo item, int position) {

		if (position == 0) {
			return true;
		} else {
			ContentForwardItemVo preItem = getItem(position - 1);
			return !DateUtil.isSameMonth(item.shareTime, preItem.shareTime);
		}
	}

	/**
	 * Builds the same three-part line as the collection list, but with this list's own labels.
	 * Zero counts are skipped, and the divider goes in only when text already exists. With counts
	 * 3, 0, 0 the result is the read label followed by 3.
	 */
	private String getSuffixText(ContentForwardItemVo contentItem) {

		StringBuilder builder = new StringBuilder();
		if (contentItem.readCount > 0) {
			builder.append(UIUtil.getString(mContext, R.string.content_my_suffix_read)).append(
					contentItem.readCount);
		}
		if (contentItem.shareCount > 0) {
			if (builder.length() > 0) {
				builder.append(UIUtil.getString(mContext, R.string.divider_point))
						.append(UIUtil.getString(mContext, R.string.content_my_suffix_forward)).append(
								contentItem.shareCount);
			} else {
				builder.append(UIUtil.getString(mContext, R.string.content_my_suffix_forward)).append(
						contentItem.shareCount);
			}
		}
		if (contentItem.collectCount > 0) {
			if (builder.length() > 0) {
				builder.append(UIUtil.getString(mContext, R.string.divider_point))
						.append(UIUtil.getString(mContext, R.string.content_my_suffix_favorite)).append(
								contentItem.collectCount);
			} else {
				builder.append(UIUtil.getString(mContext, R.string.content_my_suffix_favorite)).append(
						contentItem.collectCount);
			}
		}
		return builder.toString();
	}

	/**
	 * Filled by ContentForwardListAdapter$ViewHolder_ViewBinding. mForwardSuffixTV is the only
	 * field the collection holder lacks.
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

		@BindView(R.id.tv_forward_suffix)
		MyTextView mForwardSuffixTV;

		@BindView(R.id.iv_media_flag)
		ImageView mMediaFlagImage;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
