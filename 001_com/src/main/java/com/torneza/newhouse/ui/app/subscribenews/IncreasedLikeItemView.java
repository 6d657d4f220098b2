/*
 * Renders one deal-news item as a list row: a highlighted like-count title, a grid of avatar cells
 * for the agents who liked it, a news title, a built-up description sentence and a detail link.
 * The constructors inflate the layout and bind the view fields, and only then can update be
 * called. Callers call update again for each item. Each call resets the titles, the description
 * and the detail click target. The inner adapter feeds the grid from the item's like-agent list.
 * Tapping an avatar or the detail link starts another activity.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.util.SafeParseUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncreasedLikeItemView extends LinearLayout {
    @BindView(R.id.increased_like_title)
    MyTextView mIncreasedLikeTitle;
    @BindView(R.id.icon_container)
    GridView mIconContainer;
    @BindView(R.id.tv_news_title)
    MyTextView mTvNewsTitle;
    @BindView(R.id.tv_detail)
    MyTextView mTvDetail;
    @BindView(R.id.news_content)
    MyTextView mNewsContent;

    /**
     * Created once in initView and kept for the view's life; update only swaps the list it reads.
     */
    private SingleIconAdapter mSingleIconAdapter;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IncreasedLikeItemView(Context context) {
        this(context, null);
    }

    public IncreasedLikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so inflation and binding happen the same way
     * whether the view is built in code or from XML.
     */
    public IncreasedLikeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this LinearLayout itself, so the bound views are its children.
        // ButterKnife.bind has to follow inflate because it looks the ids up in that tree, and the
        // grid only gets its adapter once the field is bound.
        inflate(getContext(), R.layout.increased_likeitem_layout, this);
        ButterKnife.bind(this);
        mSingleIconAdapter = new SingleIconAdapter();
        mIconContainer.setAdapter(mSingleIconAdapter);
    }

    public void update(final DealNews dealNews) {
        // A null item leaves whatever the row showed before unchanged.
        if (dealNews == null) {
            return;
        }
        String increasedLikeTitle = getResources().getString(R.string.news_increased_news_title, dealNews.like_agent_count);
        SpannableStringBuilder builder = new SpannableStringBuilder(increasedLikeTitle);
        // Colors the characters from index 2 up to nine before the end of the formatted title, so
        // that title must be at least 11 characters long for the range to be valid.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5c3c)), 2, (increasedLikeTitle.length()
                - 9), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIncreasedLikeTitle.setText(builder);
        updateIcons(dealNews.like_agent_list);
        mTvNewsTitle.setText(getResources().getString(R.string.news_item_title, dealNews.resblock_name));
        updateNewsContent(dealNews);
        // A fresh listener is set on each update so a recycled row opens the list for the item it
        // now shows, passing that item's id and the fixed mine-list type.
        mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                Intent it = new Intent(getContext(), (SubscribeNewsListActivity.class));
                Bundle bundle = new Bundle();
                bundle.putInt("id", dealNews.id);
                bundle.putInt("type", SubscribeNewsListActivity.TYPE_NEWS_LIST_MINE);
                it.putExtras(bundle);
                getContext().startActivity(it);
            }
        });
    }

    private void updateIcons(List<DealNews.AgentBean> likeAgent) {
        // A null or empty list only hides the grid; the adapter keeps its previous agents while
        // hidden.
        if (likeAgent == null || likeAgent.size() <= 0) {
            mIconContainer.setVisibility(View.GONE);
        } else {
            mIconContainer.setVisibility(View.VISIBLE);
            mSingleIconAdapter.setData(likeAgent);
        }
    }

    private void updateNewsContent(DealNews dealNews) {
        String groupInfo = TextUtils.isEmpty(dealNews.district_name) ? "" : dealNews.district_name;
        // Example: district A and group B give "A-B", only group B gives "B", only district A
        // gives "A", neither gives an empty string.
        if (!TextUtils.isEmpty(groupInfo) && !TextUtils.isEmpty(dealNews.group_name)) {
            groupInfo += "-" + dealNews.group_name;
        } else if (!TextUtils.isEmpty(dealNews.group_name)) {
            groupInfo += dealNews.group_name;
        }
        String agentNames = "";
        // Joins non-empty agent names with 、 after every index but the last, e.g. X, Y, Z become
        // X、Y、Z; agent_list is read without a null check, so it must be non-null.
        for (int i = 0; i < dealNews.agent_list.size(); i++) {
            if (!TextUtils.isEmpty(dealNews.agent_list.get(i).agent_name)) {
                if (i == dealNews.agent_list.size() - 1) {
                    agentNames += dealNews.agent_list.get(i).agent_name;
                } else {
                    agentNames += dealNews.agent_list.get(i).agent_name + "、";
                }
            }
        }

        String timeInfo = "";
        SimpleDateFormat dateFormat = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
        if (!TextUtils.isEmpty(dealNews.order_time)) {
            // order_time holds seconds as text, so it is parsed and multiplied by 1000 to get the
            // milliseconds Date expects (e.g. "60" becomes 60000 ms), then formatted as a
            // year-month-day date.
            timeInfo += getResources().getString(R.string.news_at_time, dateFormat.format(new Date(SafeParseUtils.parseLong(dealNews.order_time) * 1000L)));
        }

        String locationInfo = "";
        if (!TextUtils.isEmpty(dealNews.resblock_name)) {
            locationInfo += getResources().getString(R.string.news_at, dealNews.resblock_name);
        }
        // The four parts fill the news_info placeholders in order; any of them may be an empty
        // string.
        mNewsContent.setText(getResources().getString(R.string.news_info, groupInfo, agentNames,
                timeInfo, locationInfo));
    }

    private class SingleIconAdapter extends BaseAdapter {
        /**
         * Starts as an empty list so getCount works before setData; setData keeps the caller's
         * list itself.
         */
        private List<DealNews.AgentBean> agents = new ArrayList<>();

        public void setData(List<DealNews.AgentBean> agents) {
            this.agents = agents;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Caps the grid at 11 cells: positions 0 to 9 show avatars and position 10 shows an
            // ellipsis icon, e.g. 15 agents give 10 avatars plus the ellipsis.
            if (agents.size() > 10) {
                return 11;
            } else {
                return agents.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return agents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
            final DealNews.AgentBean agent = (DealNews.AgentBean) getItem(position);
            RoundedImageView image;
            // Reuses convertView only when it is a RoundedImageView; otherwise builds a new image
            // sized from newhouse_dimens_33 on both sides, with a white border and rounded
            // corners.
            if (convertView == null || !(convertView instanceof RoundedImageView)) {
                image = new RoundedImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_33),
                        getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_33)));
                image.setBorderWidth(R.dimen.newhouse_dimens_1);
                image.setBorderColor(getResources().getColor(R.color.white));
                image.setCornerRadius(getResources().getDimension(R.dimen.newhouse_dimens_35));
            }
            else {
                image = (RoundedImageView) convertView;
            }
            // Bound on every call so that a recycled view opens the agent it currently shows
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    UserProfileDetailActivity.goToUserProfileDetailActivity(getContext(), agent.agent_id);
                }
            });
            // Cell 10 still holds an agent, and the listener above opens that agent's profile even
            // though the cell shows the ellipsis.
            if (position < 10) {
                showIcon(image, agent);
            }
            else {
                image.setImageResource(R.drawable.icon_shengluehao);
            }
            return image;
        }

        private void showIcon(RoundedImageView image, DealNews.AgentBean agent) {
            int defaultImgId;
            // A sex value of 2 selects icon_jingjiren_nv, and any other value selects
            // icon_jingjiren_nan; the chosen image serves as both placeholder and error image.
            if (agent.sex == 2) {
                defaultImgId = R.drawable.icon_jingjiren_nv;
            } else {
                defaultImgId = R.drawable.icon_jingjiren_nan;
            }
            // The avatar URL passes through checkAndHandleUrl before loading, and fit with
            // centerCrop scales the image to the cell.
            CydetecImageLoader.getInstance(IncreasedLikeItemView.this.getContext()).
                    load(CydetecImageLoader.checkAndHandleUrl(agent.getAvatar()))
                    .placeholder(defaultImgId)
                    .error(defaultImgId)
                    .centerCrop()
                    .fit()
                    .into(image);
        }
    }
}
