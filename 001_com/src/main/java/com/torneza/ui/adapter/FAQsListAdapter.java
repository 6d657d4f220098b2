/*
 * Binds FAQ question items into rows of item_all_question, keeping the row's text views in an
 * ItemHolder stored as the view tag. For each row, getView sets an optional status label, the
 * title, a tag1-tag2 category, the answer count and two dates. Each of these shows a label
 * followed by its value in a colored span. A click on a row opens the question's detailUrl in
 * CommonWebviewActivity and posts the logged-in user's id and token from the application's shared
 * preferences.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.FAQsQuestionVo;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;

public class FAQsListAdapter extends BaseListAdapter<FAQsQuestionVo> {

	public FAQsListAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ItemHolder, so only new rows are inflated and looked
		// up. Every field is set below because a recycled row still shows the previous item's
		// values.
		final ItemHolder holder;
		if (convertView != null) {
			holder = (ItemHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_all_question, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		}
		
		final FAQsQuestionVo item = getItem(position);
		
		// The label shows when either flag equals 1. When both are 1 the extra-question style
		// wins, so hasExtraQuestion=1 with hasExtraAnswer=1 gives the red comment label. Any other
		// value hides it, and the hide must be explicit so recycled rows don't keep an old label.
		if (item.hasExtraQuestion == 1 || item.hasExtraAnswer ==1) {
			holder.mItemTag.setVisibility(View.VISIBLE);
			if (item.hasExtraQuestion ==1) {
				holder.mItemTag.setBackground(UIUtils.getDrawable(R.drawable.icon_redlabel_bg));
				holder.mItemTag.setText(UIUtils.getString(R.string.qa_item_title_tag_comment));
			} else {
				holder.mItemTag.setBackground(UIUtils.getDrawable(R.drawable.icon_green_zhuida_bg));
				holder.mItemTag.setText(UIUtils.getString(R.string.qa_item_title_tag_answer));				
			}
		} else {
			holder.mItemTag.setVisibility(View.GONE);
		}
		
		holder.mItemTitle.setText(Tools.trim(item.title));
		
		holder.mItemSort.setText(UIUtils.getString(R.string.qa_item_sort));
		// With tag1 "A" and tag2 "B" the value reads "A-B"; empty tags still leave the hyphen.
		holder.mItemSort.append(Tools.getReleaseColorString(
				Tools.trim(item.tag1) + "-" + Tools.trim(item.tag2),
				UIUtils.getColor(R.color.black)));
		
		holder.mCommentNum.setText(UIUtils.getString(R.string.qa_item_comment_nums));
		holder.mCommentNum.append(Tools.getReleaseColorString("" + item.answerCount, Color.BLACK));
		
		holder.mQuestionTime.setText(UIUtils.getString(R.string.qa_item_question_time));
		// A ctime of 0 shows a dash placeholder instead of formatting the epoch. Any other value
		// is formatted with the dotted year-month-day pattern.
		holder.mQuestionTime.append(Tools.getReleaseColorString(
				item.ctime == 0 ? "－－" :Tools.trim(DateUtil.getDateString(item.ctime, DateUtil.sdfyyyy_MM_dd_point)),
				Color.BLACK));
		
		holder.mAnswerTime.setText(UIUtils.getString(R.string.qa_item_answer_time));
		holder.mAnswerTime.append(Tools.getReleaseColorString(
				item.newestAnswerTime == 0 ? "－－" : Tools.trim(DateUtil.getDateString(item.newestAnswerTime, DateUtil.sdfyyyy_MM_dd_point)),
						Color.BLACK));
		
		// A new listener is made on each bind and captures this row's item, so a recycled view
		// opens the current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<MyNameValuePair> postParams = new ArrayList<MyNameValuePair>();
				// The id and token are read when the row is clicked, not when it is bound.
				postParams.add(new MyNameValuePair("ucId", MyApplication.getInstance()
						.getSharedPreferencesFactory().getLoginResultInfo().id));
				postParams.add(new MyNameValuePair("token", MyApplication.getInstance()
						.getSharedPreferencesFactory().getToken()));
				postParams.add(new MyNameValuePair("channel","link"));
				CommonWebviewActivity.startActivity(context, item.detailUrl, UIUtils.getString(R.string.qa_detail_title),
						postParams);
			}
		});
		
		return convertView;
	}

	public static class ItemHolder {
		
		public ItemHolder(View view) {
			mItemTag = (MyTextView) view.findViewById(R.id.tv_item_title_tag);
			mItemTitle = (MyTextView) view.findViewById(R.id.tv_item_title);
			mItemSort = (MyTextView) view.findViewById(R.id.tv_item_sort);
			mCommentNum = (MyTextView) view.findViewById(R.id.tv_comment_num);
			mQuestionTime = (MyTextView) view.findViewById(R.id.tv_item_question_time);
			mAnswerTime = (MyTextView) view.findViewById(R.id.tv_comment_answer_time);
		}
		
		public MyTextView mItemTag;
		public MyTextView mItemTitle;
		public MyTextView mItemSort;
		public MyTextView mCommentNum;
		public MyTextView mQuestionTime;
		public MyTextView mAnswerTime;
		
		
	}
}
