/*
 * Shows a house's review section: a list of comment entries and an owner statement, or an empty
 * placeholder when neither exists. The host supplies the detail through setmEvaluateInfo before
 * the view is built. onCreateView reads it once to set the visibilities and append one row per
 * comment. Tapping a section opens either the review detail page with the comment list or the
 * owner statement page for the host's house id.
 */
package com.torneza.im.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.house.HouseReviewDetailActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.house.OwnerSayingActivity;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.CommentInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评模块显示
 */
public class HouseEvaluateFragment extends BaseFragment implements View.OnClickListener {
	LinearLayout mContentLayout;
	LinearLayout mEmptyLayout;
	ScrollView mEvaluateScrollView;
	HouseDetailInfoVo mInfo;
	private LinearLayout mLlHouseReviewing;
	private LinearLayout mLlOwnerReviewing;
	private MyTextView mTvOwnerSayingContent;
	private RelativeLayout mRlHouseReviewing;
	private RelativeLayout mRlOwnerReviewing;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Must be called before onCreateView; later calls do not refresh an existing view.
	 */
	public void setmEvaluateInfo(HouseDetailInfoVo info) {
		mInfo = info;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_evaluate, container, false);
		mContentLayout = (LinearLayout) view.findViewById(R.id.evaluate_layout);
		mLlHouseReviewing = (LinearLayout) view.findViewById(R.id.ll_house_reviewing);
		mLlOwnerReviewing = (LinearLayout) view.findViewById(R.id.ll_owner_reviewing);
		mEmptyLayout = (LinearLayout) view.findViewById(R.id.bg_no_content);
		mEvaluateScrollView = (ScrollView) view.findViewById(R.id.sv_evaluate);
		mRlHouseReviewing = (RelativeLayout) view.findViewById(R.id.rl_house_reviewing);
		// The review row gets its listener here in every case, while the owner row gets one only
		// when there is owner content to show.
		mRlHouseReviewing.setOnClickListener(this);
		mRlOwnerReviewing = (RelativeLayout) view.findViewById(R.id.rl_owner_reviewing);
		mTvOwnerSayingContent = (MyTextView) view.findViewById(R.id.tv_owner_saying_content);

		// The outer test counts owner content as present when it is merely non-null, while the
		// inner test needs non-empty text before showing the owner section.
		if (mInfo != null && (CollectionUtil.isNotEmpty(mInfo.commentInfoList) || (mInfo.ownerSpeakInfo != null && mInfo.ownerSpeakInfo.content != null))) {
			mEmptyLayout.setVisibility(View.GONE);
			if (CollectionUtil.isNotEmpty(mInfo.commentInfoList) && mInfo.commentInfoList.size() > 0) {
				mLlHouseReviewing.setVisibility(View.VISIBLE);
				notifyDatas(mInfo.commentInfoList);
			} else {
				mLlHouseReviewing.setVisibility(View.GONE);
			}
			if (mInfo.ownerSpeakInfo != null && !TextUtils.isEmpty(mInfo.ownerSpeakInfo.content)) {
				mLlOwnerReviewing.setVisibility(View.VISIBLE);
				mRlOwnerReviewing.setOnClickListener(this);
				mTvOwnerSayingContent.setText(StringUtil.trim(mInfo.ownerSpeakInfo.content));
			} else {
				mLlOwnerReviewing.setVisibility(View.GONE);
			}

		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mLlHouseReviewing.setVisibility(View.GONE);
			mLlOwnerReviewing.setVisibility(View.GONE);
		}
		// Logs a load event each time the view is created, whether or not there is content.
		MobclickAgent.onEvent(MyApplication.getInstance(), "hou_remark_load");
		return view;
	}

	/**
	 * Appends one inflated row per comment to mContentLayout in list order, without clearing the
	 * layout first.
	 */
	private void notifyDatas(List<CommentInfoVo> mDatas) {
		if (mDatas != null && mDatas.size() > 0) {
			for (CommentInfoVo temp : mDatas) {
				addCommentView(temp);
			}
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyLayout.getLayoutParams();
			params.height = HouseSourceDetailActivity.HOUSE_NO_CONTENT_HEIGHT;
		}
	}

	private void addCommentView(CommentInfoVo bean) {
		View view = View.inflate(getContext(), R.layout.view_house_evaluate_list_check_word_count_item, null);
		MyTextView tv_titile = (MyTextView) view.findViewById(R.id.tv_titile);
		MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);

		tv_titile.setText(StringUtil.trim(bean.title));
		tv_content.setText(StringUtil.trim(bean.content));
		mContentLayout.addView(view);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.rl_owner_reviewing:
			// Relies on the host activity being HouseSourceDetailActivity, whose house id is
			// passed on.
			OwnerSayingActivity.startActivity(getActivity(), ((HouseSourceDetailActivity) getActivity()).getmHouseId());
			break;

			case R.id.rl_house_reviewing:
				Intent intent = new Intent(getActivity(), HouseReviewDetailActivity.class);
				Bundle bundle = new Bundle();
				// The comment list is passed as a parcelable array extra under the key
				// "HouseDetailInfoVo".
				intent.putParcelableArrayListExtra("HouseDetailInfoVo", (ArrayList) mInfo.commentInfoList);

				getContext().startActivity(intent);
				break;
		}
	}

}
