/*
 * Shows a read-only, scrollable list of house reviews. The CommentInfoVo list stored under the
 * "HouseDetailInfoVo" intent extra is read at creation. Each entry is inflated into a
 * title/content row and appended to a LinearLayout inside a ScrollView.
 */
package com.torneza.ui.app.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torneza.im.R;
import com.torneza.model.bean.CommentInfoVo;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class HouseReviewDetailActivity extends BaseActivity{
	private ScrollView mEvaluateScrollView;
	private LinearLayout mContentLayout;
	private List<CommentInfoVo> mCommentList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void initIntentData() {
		mCommentList = getIntent().getParcelableArrayListExtra("HouseDetailInfoVo");
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Reads only the intent, so it does not depend on the layout and can run before
		// super.onCreate.
		initIntentData();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_review_detail);
		initView();
		notifyDatas(mCommentList);
	}
	private void initView() {
		mContentLayout = (LinearLayout) findViewById(R.id.evaluate_layout);
		mEvaluateScrollView = (ScrollView) findViewById(R.id.sv_evaluate);
	}
	private void notifyDatas(List<CommentInfoVo> mDatas) {

		// A null or empty list leaves the content layout blank.
		if (mDatas != null && mDatas.size() > 0) {
			for (CommentInfoVo temp : mDatas) {
				addCommentView(temp);
		    }
	    }
	}
	/**
	 * Each review inflates a fresh parentless row appended at the end, so on-screen order matches
	 * list order; title and content are passed through Tools.trim.
	 */
	private void addCommentView(CommentInfoVo bean) {
			View view = View.inflate(this, R.layout.view_house_evaluate_list_item, null);
			MyTextView tv_titile = (MyTextView) view.findViewById(R.id.tv_titile);
			MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);
			tv_titile.setText(Tools.trim(bean.title));
			tv_content.setText(Tools.trim(bean.content));
			mContentLayout.addView(view);
	}
}
