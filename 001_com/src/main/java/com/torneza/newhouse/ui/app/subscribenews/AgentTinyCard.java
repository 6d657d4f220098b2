/*
 * AgentTinyCard is a compact row that shows one agent. It inflates its own layout into itself,
 * binds four child views, and then update() fills them from an AgentBean. update() writes the
 * name, a district-group line and a manager line, then displayIcon() loads the avatar with a
 * gender-based fallback and makes the icon open that agent's profile. update() may be called again
 * on the same card, and each call overwrites every field and replaces the click listener.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class AgentTinyCard extends LinearLayout {
    @BindView(R.id.agent_icon)
    RoundedImageView mAgentIcon;
    @BindView(R.id.tv_agent_name)
    MyTextView mTvAgentName;
    @BindView(R.id.tv_agent_group)
    MyTextView mTvAgentGroup;
    @BindView(R.id.tv_agent_manager)
    MyTextView mTvAgentManager;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AgentTinyCard(Context context) {
        this(context,null);
    }

    public AgentTinyCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates and binds once.
     */
    public AgentTinyCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout must be attached before binding, because binding looks up the four child ids
        // inside this view and fails if one is missing.
        inflate(getContext(), R.layout.agent_tiny_card,this);
        ButterKnife.bind(this);
    }

    /**
     * agent must not be null, but its string fields may be null or empty.
     */
    public void update(DealNews.AgentBean agent) {
        mTvAgentName.setText(agent.agent_name);
        String groupInfo = agent.district_name;
        // District "A" with group "B" gives "A-B"; "A" with no group gives "A"; only group "B"
        // gives "B"; neither gives "".
        if (!TextUtils.isEmpty(groupInfo) && !TextUtils.isEmpty(agent.group_name)) {
            groupInfo += "-"+agent.group_name;
        } else {
            // Missing parts are joined as empty text instead of "null"
            groupInfo = (groupInfo == null ? "" : groupInfo) + (agent.group_name == null ? "" : agent.group_name);
        }
        // groupInfo is never null here, so an empty result clears any text left from an earlier
        // update.
        if (!TextUtils.isEmpty(groupInfo)) {
            mTvAgentGroup.setText(groupInfo);
        } else {
            mTvAgentGroup.setText("");
        }
        // The manager line always uses the same format string; with no manager name, the no-data
        // prompt string fills the slot instead.
        if (!TextUtils.isEmpty(agent.store_manager)) {
            mTvAgentManager.setText(getResources().getString(R.string.news_item_agent_manager,agent.store_manager));
        } else {
            mTvAgentManager.setText(getResources().getString(R.string.news_item_agent_manager,getResources().getString(R.string.house_no_data_prompt)));
        }
        displayIcon(mAgentIcon,agent);
    }

    private void displayIcon(RoundedImageView view, final DealNews.AgentBean agent) {
        int defaultImgId;
        // Only sex == 2 selects the first drawable; any other value selects the second.
        if (agent.sex == 2) {
            defaultImgId = R.drawable.icon_jingjiren_nv;
        } else {
            defaultImgId = R.drawable.icon_jingjiren_nan;
        }

        initIcon(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                UserProfileDetailActivity.goToUserProfileDetailActivity(getContext(), agent.agent_id);
            }
        });
        // The same drawable serves as the placeholder while loading and as the error image if the
        // avatar fails to load.
        CydetecImageLoader.getInstance(getContext()).load(CydetecImageLoader.checkAndHandleUrl(agent.getAvatar()))
                .placeholder(defaultImgId).error(defaultImgId).centerCrop().fit().into(view);
    }

    /**
     * This runs on every update(); the values are constant, so repeating it changes nothing.
     */
    private void initIcon(RoundedImageView view) {
        view.setBorderWidth(R.dimen.newhouse_dimens_1);
        view.setBorderColor(getResources().getColor(R.color.white));
        view.setCornerRadius(getResources().getDimension(R.dimen.newhouse_dimens_35));
    }
}
