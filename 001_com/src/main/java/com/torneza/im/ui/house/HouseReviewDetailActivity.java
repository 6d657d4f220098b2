/*
 * Displays the review entries handed over in the launching intent, appending one inflated
 * title-and-content row per entry to a vertical container. onCreate reads the list first, then
 * sets the layout and looks up the views, and only then builds the rows, because addCommentView
 * writes into the mContentLayout that initView finds.
 */
package com.torneza.im.ui.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.CommentInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.base.BaseActivity;

import java.util.List;

public class HouseReviewDetailActivity extends BaseActivity {
    private List<CommentInfoVo> mCommentList;
    private LinearLayout mContentLayout;
    private ScrollView mEvaluateScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_review_detail);
        initView();
        notifyDatas(mCommentList);
    }

    private void initIntentData() {
        // The list is read under the extra key "HouseDetailInfoVo"; if that extra is missing,
        // mCommentList stays null.
        mCommentList = getIntent().getParcelableArrayListExtra("HouseDetailInfoVo");
    }

    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.evaluate_layout);
        mEvaluateScrollView = (ScrollView) findViewById(R.id.sv_evaluate);
    }

    private void notifyDatas(List<CommentInfoVo> mDatas) {
        // A null or empty list adds no rows, so the container stays as the XML lays it out.
        if (null != mDatas && mDatas.size() > 0) {
            for (CommentInfoVo temp : mDatas) {
                addCommentView(temp);
            }
        }
    }

    private void addCommentView(CommentInfoVo bean) {
        View view = View.inflate(this, R.layout.view_house_evaluate_list_item, null);
        MyTextView tv_titile = (MyTextView) view.findViewById(R.id.tv_titile);
        MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        // Both fields pass through StringUtil.trim before they are shown.
        tv_titile.setText(StringUtil.trim(bean.title));
        tv_content.setText(StringUtil.trim(bean.content));
        mContentLayout.addView(view);
    }
}
