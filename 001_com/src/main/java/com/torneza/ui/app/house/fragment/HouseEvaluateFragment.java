/*
 * Fills the evaluation tab of the house detail page from a HouseDetailInfoVo passed in through
 * setmEvaluateInfo before the view is created. onCreateView chooses once between an empty
 * placeholder and two sections: a list of review rows, one per comment, and the owner's saying.
 * Tapping the review header opens a detail screen with the comment list. Tapping the owner header
 * opens the owner-saying screen for the host activity's house id. Each view creation also logs a
 * "hou_remark_load" analytics event.
 */
package com.torneza.ui.app.house.fragment;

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
import com.torneza.model.bean.CommentInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.app.house.HouseReviewDetailActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.house.OwnerSayingActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.CollectionUtils;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情页，房源评测
 *
 */
public class HouseEvaluateFragment extends BaseFragment {
    LinearLayout mContentLayout;
    /**
     * Set by setmEvaluateInfo and read only in onCreateView and the review click, so later changes
     * do not redraw the tab.
     */
    HouseDetailInfoVo mInfo;
    LinearLayout mEmptyLayout;
    private LinearLayout mLlHouseReviewing;
    private LinearLayout mLlOwnerReviewing;
    private RelativeLayout mRlHouseReviewing;
    private RelativeLayout mRlOwnerReviewing;
    private MyTextView mTvOwnerSayingContent;
    ScrollView mEvaluateScrollView;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
        // The review header is always clickable, while the owner header gets its listener only
        // when there is owner text.
        mRlHouseReviewing.setOnClickListener(this);
        mRlOwnerReviewing = (RelativeLayout) view.findViewById(R.id.rl_owner_reviewing);
        mTvOwnerSayingContent = (MyTextView) view.findViewById(R.id.tv_owner_saying_content);

        // The placeholder is hidden when there are comments or the owner content is non-null, but
        // the owner section needs non-empty text. With no comments and an empty owner string, the
        // placeholder and both sections are all hidden.
        if (mInfo != null && (CollectionUtils.isNotEmpty(mInfo.commentInfoList)
                || (mInfo.ownerSpeakInfo != null && mInfo.ownerSpeakInfo.content != null))) {
            mEmptyLayout.setVisibility(View.GONE);
            if (CollectionUtils.isNotEmpty(mInfo.commentInfoList) && mInfo.commentInfoList.size() > 0) {
                mLlHouseReviewing.setVisibility(View.VISIBLE);
                // Appends one inflated row per comment, in list order, below the review header.
                notifyDatas(mInfo.commentInfoList);
            } else {
                mLlHouseReviewing.setVisibility(View.GONE);
            }
            if (mInfo.ownerSpeakInfo != null && !TextUtils.isEmpty(mInfo.ownerSpeakInfo.content)) {
                mLlOwnerReviewing.setVisibility(View.VISIBLE);
                mRlOwnerReviewing.setOnClickListener(this);
                mTvOwnerSayingContent.setText(Tools.trim(mInfo.ownerSpeakInfo.content));
            } else {
                mLlOwnerReviewing.setVisibility(View.GONE);
            }
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLlHouseReviewing.setVisibility(View.GONE);
            mLlOwnerReviewing.setVisibility(View.GONE);

        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_remark_load");
        return view;
    }

    /**
     * 加载干货数据
     *
     * @param mDatas
     */
    private void notifyDatas(List<CommentInfoVo> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            for (CommentInfoVo temp : mDatas) {
                addCommentView(temp);
            }
        } else {
            // Runs for a null or empty list; it resizes the placeholder to HOUSE_NO_CONTENT_HEIGHT
            // instead of adding rows.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyLayout
                    .getLayoutParams();
            params.height = HouseSourceDetailActivity.HOUSE_NO_CONTENT_HEIGHT;
        }
    }

    private void addCommentView(CommentInfoVo bean) {
        // Each row inflates its own item layout with no parent and is then added after any earlier
        // rows.
        View view = View.inflate(baseActivity,
                R.layout.view_house_evaluate_list_check_word_count_item,
                null);
        final MyTextView tv_titile = (MyTextView) view
                .findViewById(R.id.tv_titile);
        final MyTextView tv_content = (MyTextView) view
                .findViewById(R.id.tv_content);
        tv_titile.setText(Tools.trim(bean.title));
        tv_content.setText(Tools.trim(bean.content));
        mContentLayout.addView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_owner_reviewing:
                // Casts the host to HouseSourceDetailActivity to read its house id, so this click
                // needs the fragment to sit in that activity.
                OwnerSayingActivity.startActivity(getActivity(), ((HouseSourceDetailActivity) getActivity()).getmHouseId());
                break;
            case R.id.rl_house_reviewing:
                Intent intent = new Intent(getActivity(), HouseReviewDetailActivity.class);
                Bundle bundle = new Bundle();
                // The comment list goes under the extra key "HouseDetailInfoVo"; the cast needs it
                // to be an ArrayList, or a ClassCastException follows.
                intent.putParcelableArrayListExtra("HouseDetailInfoVo", (ArrayList<CommentInfoVo>) mInfo.commentInfoList);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
