/*
 * Renders one deal-news item as a card. update fills the top row with agent avatars or one agent's
 * name, the middle with a sentence built from district, agents, order date and project, and the
 * bottom with a time text and a like icon. A tap on the like area flips the like state at once,
 * writes it into the bound DealNews, plays a bounce animation and passes the request to
 * NewsLikeHelper. onLikeResult reverts the flip on failure and re-enables the area. update must
 * run before any like tap, because handleLike reads mDealNews.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.util.SafeParseUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.RoundTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Date;

public class SubscribeCard extends LinearLayout implements NewsLikeHelper.LikeResultListener, View.OnClickListener {
    @BindView(R.id.content_container)
    View mContainer;
    @BindView(R.id.agent_icon1)
    RoundedImageView mAgentIcon1;
    @BindView(R.id.agent_icon2)
    RoundedImageView mAgentIcon2;
    @BindView(R.id.tv_major_name)
    MyTextView mTvMajorName;
    @BindView(R.id.news_type)
    RoundTextView mNewsType;
    @BindView(R.id.news_content)
    MyTextView mNewsContent;
    @BindView(R.id.news_time)
    MyTextView mNewsTime;
    @BindView(R.id.icon_like_layout)
    RelativeLayout mIconLikeLayout;
    @BindView(R.id.icon_like)
    ImageView mIconLike;

    /**
     * The item last passed to update. Like taps change its is_liked, so the state stays with the
     * object if it is bound again.
     */
    private DealNews mDealNews;
    /**
     * The like state currently shown. It is loaded from the data in updateNewsBottom and flipped
     * by handleLike before the helper reports back.
     */
    private boolean mIsLiked = false;
    private NewsLikeHelper mLikeHelper;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SubscribeCard(Context context) {
        this(context, null);
    }

    public SubscribeCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here. Views are inflated and bound before the helper is
     * created and given this card as its listener.
     */
    public SubscribeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        mLikeHelper = new NewsLikeHelper();
        mLikeHelper.setLikeResultListener(this);
    }

    private void initView() {
        inflate(getContext(), R.layout.subscribe_card, this);
        ButterKnife.bind(this);
        mIconLikeLayout.setOnClickListener(this);
    }

    public void update(DealNews dealNews) {
        mDealNews = dealNews;
        // Shown again here because showDefault may have hidden the container earlier.
        mContainer.setVisibility(View.VISIBLE);
        updateNewsTop(dealNews);
        updateNewsMiddle(dealNews);
        updateNewsBottom(dealNews);

    }

    private void updateNewsTop(DealNews dealNews) {
        // Exactly two agents show both avatars and hide the name. One agent, or three or more,
        // show only the first avatar plus that agent's name. A null or empty list hides all three
        // views.
        if (dealNews.agent_list != null && CollectionUtil.isNotEmpty(dealNews.agent_list)) {
            mAgentIcon1.setVisibility(View.VISIBLE);
            if (dealNews.agent_list.size() == 2) {
                mAgentIcon2.setVisibility(View.VISIBLE);
                mTvMajorName.setVisibility(View.GONE);
                displayIcon(mAgentIcon1, dealNews.agent_list.get(0));
                displayIcon(mAgentIcon2, dealNews.agent_list.get(1));
            } else {
                mAgentIcon2.setVisibility(View.GONE);
                mTvMajorName.setVisibility(View.VISIBLE);
                mTvMajorName.setText(dealNews.agent_list.get(0).agent_name);
                displayIcon(mAgentIcon1, dealNews.agent_list.get(0));
            }
        } else {
            mAgentIcon1.setVisibility(View.GONE);
            mAgentIcon2.setVisibility(View.GONE);
            mTvMajorName.setVisibility(View.GONE);
        }
        // Only link_tag 1 shows the type badge; any other value hides it.
        if (dealNews.link_tag == 1) {
            mNewsType.setVisibility(View.VISIBLE);
        } else {
            mNewsType.setVisibility(View.GONE);
        }
    }

    /**
     * sex 2 selects the female placeholder and any other value the male one. The same drawable
     * serves as both placeholder and error image. A click on the avatar opens that agent's profile
     * by agent_id.
     */
    private void displayIcon(final RoundedImageView icon, final DealNews.AgentBean agent) {
        int defaultImgId;
        if (agent.sex == 2) {
            defaultImgId = R.drawable.icon_jingjiren_nv;
        } else {
            defaultImgId = R.drawable.icon_jingjiren_nan;
        }

        initIcon(icon);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                UserProfileDetailActivity.goToUserProfileDetailActivity(getContext(), agent.agent_id);
            }
        });

        CydetecImageLoader.getInstance(getContext())
                .load(CydetecImageLoader.checkAndHandleUrl(agent.getAvatar()))
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .centerCrop()
                .fit()
                .into(icon);
    }

    private void initIcon(RoundedImageView icon) {
        // Border of 1dp converted to pixels, with a 35dp corner radius.
        icon.setBorderWidth(1f * DensityUtil.dip2px(getContext(), 1));
        icon.setBorderColor(getResources().getColor(R.color.white));
        icon.setCornerRadius(DensityUtil.dip2px(getContext(), 35));
    }

    private void updateNewsMiddle(DealNews dealNews) {
        String district = dealNews.district_name;
        // Gives "district-group" when both are present, otherwise whichever one is non-empty, or
        // "" when neither is.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(dealNews.group_name)) {
            district += "-" + dealNews.group_name;
        } else {
            district = !TextUtils.isEmpty(district) ? district : (TextUtils.isEmpty(dealNews.group_name) ? "" : dealNews.group_name);
        }
        String agents = "";
        if (dealNews.agent_list != null) {
            // Non-empty names are joined with "、". Whether a separator is added depends on the
            // index, not on later names, so agents A and B give "A、B".
            for (int i = 0; i < dealNews.agent_list.size(); i++) {
                if (!TextUtils.isEmpty(dealNews.agent_list.get(i).agent_name)) {
                    if (i == dealNews.agent_list.size() - 1) {
                        agents += dealNews.agent_list.get(i).agent_name;
                    } else {
                        agents += dealNews.agent_list.get(i).agent_name + "、";
                    }
                }
            }
        }
        String time = "";
        if (!TextUtils.isEmpty(dealNews.order_time)) {
            // order_time is read as seconds and multiplied by 1000 for Date's milliseconds, so
            // "1600000000" becomes 1600000000000. The date is formatted with the yyyy年MM月dd日
            // pattern.
            time += getResources().getString(R.string.news_at_time, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日").format(new Date(SafeParseUtil.parseLong(dealNews.order_time) * 1000)));
        }
        String group = "";
        if (!TextUtils.isEmpty(dealNews.resblock_name)) {
            group += getResources().getString(R.string.news_at, dealNews.resblock_name);
        }
        // news_info receives district, agents, time and project in that order. Any part that was
        // missing is passed as an empty string.
        mNewsContent.setText(getResources().getString(R.string.news_info, district, agents, time, group));
    }

    private void updateNewsBottom(DealNews dealNews) {
        mNewsTime.setText(SubScribeNewDateUtil.newsFormatTime(getContext(), SafeParseUtils.parseLong(dealNews.created_time)));
        // Only 1 counts as liked; every other value shows the dislike icon.
        mIsLiked = dealNews.is_liked ==1;
        if(mIsLiked){
            mIconLike.setImageResource(R.drawable.like);
        }else{
            mIconLike.setImageResource(R.drawable.dislike);
        }
    }

    /**
     * Hides the whole content area. The next update makes it visible again.
     */
    public void showDefault() {
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.icon_like_layout:
                // Disabled so repeated taps cannot send overlapping requests. onLikeResult is what
                // enables it again.
                v.setEnabled(false);
                handleLike();
                break;
        }
    }

    /**
     * The icon and data change before the result is known. A failed result undoes the change in
     * onLikeResult.
     */
    private void handleLike() {
        mIsLiked = !mIsLiked;
        updateLikeView(mIsLiked);
        mLikeHelper.handle(mIsLiked, mDealNews);
    }

    /**
     * Writes is_liked back so mDealNews always matches the icon, then plays the bounce animation.
     */
    private void updateLikeView(boolean isLike) {
        if (isLike) {
            mDealNews.is_liked = 1;
            mIconLike.setImageResource(R.drawable.like);
        } else {
            mDealNews.is_liked = 0;
            mIconLike.setImageResource(R.drawable.dislike);
        }
        likeViewAnim(mIconLike);
    }

    @Override
    public void onLikeResult(boolean like, boolean isSuccess) {
        // like is the state that was requested, so !like is the state shown before the tap.
        // Restoring it also replays the animation. The area is enabled again on both success and
        // failure.
        if (!isSuccess) {
            mIsLiked = !like;
            updateLikeView(!like);
        }
        mIconLikeLayout.setEnabled(true);
    }

    private void likeViewAnim(final View view) {
        // First phase scales the icon 1 → 1.4 → 0.9 over 300ms. When it ends, a second set runs
        // 0.9 → 1 over 100ms, so the icon settles at its normal size.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                // Y轴的缩放动画
                ObjectAnimator.ofFloat(view, ImageView.SCALE_Y, 1, 1.4f, 0.9f),
                // X轴的缩放动画
                ObjectAnimator.ofFloat(view, ImageView.SCALE_X, 1, 1.4f, 0.9f)
        );
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.start();
        // The listener is added after start(), but the set runs on later frames, so onAnimationEnd
        // still fires.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(
                        // Y轴的缩放动画
                        ObjectAnimator.ofFloat(view, ImageView.SCALE_Y, 0.9f, 1),
                        // X轴的缩放动画
                        ObjectAnimator.ofFloat(view, ImageView.SCALE_X, 0.9f, 1)
                );
                animSet.setDuration(100);
                animSet.setInterpolator(new AccelerateInterpolator());
                animSet.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }
}
