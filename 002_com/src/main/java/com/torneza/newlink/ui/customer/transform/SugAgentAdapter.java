/*
 * Renders each recommended agent as a list row with a summary line, an avatar, an area and
 * organisation line, and a coloured three-month deal statistic. getView reuses the view it is
 * given when there is one and reads the ViewHolder back from its tag. Otherwise it inflates the
 * row layout and binds a new holder through ButterKnife. Every text field is set on each call, to
 * an empty string where data is missing, so a recycled row never keeps text from an earlier item.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.customer.model.RecommendCustomerAgentBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.squareup.picasso.Picasso;

/*
 * @file SugAgentAdapter 显示推荐的列表
 */

public class SugAgentAdapter extends BaseListAdapter<RecommendCustomerAgentBean> {

    /**
     * The context goes to BaseListAdapter, which supplies the mInflater and context fields used in
     * getView.
     */
    public SugAgentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommendCustomerAgentBean recommendCustomerAgentBean = getItem(i);
        ViewHolder viewHolder;
        // A new row stores its holder as the view tag, and later calls with a recycled view rely
        // on that tag being a ViewHolder.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_customer_transfer_select_agent, viewGroup,
                    false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Builds "name·level·position" from whichever parts are non-empty, with no leading or
        // doubled separator. For example, an empty name with level "A" and position "Manager"
        // gives "A·Manager", and all three empty gives "".
        String text = "";

        if (!TextUtils.isEmpty(recommendCustomerAgentBean.name)) {
            text = recommendCustomerAgentBean.name;
        }

        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(recommendCustomerAgentBean.level)) {
                text = text + "·" + recommendCustomerAgentBean.level;
            }
        } else {
            if (!TextUtils.isEmpty(recommendCustomerAgentBean.level)) {
                text = recommendCustomerAgentBean.level;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(recommendCustomerAgentBean.positionName)) {
                text = text + "·" + recommendCustomerAgentBean.positionName;
            }
        } else {
            if (!TextUtils.isEmpty(recommendCustomerAgentBean.positionName)) {
                text = recommendCustomerAgentBean.positionName;
            }
        }

        viewHolder.mTvAgentBaseinfo.setText(text);

        // Border width of 1dp and corner radius of 50dp are converted to pixels for the current
        // screen density and applied on every bind, including recycled rows.
        viewHolder.mIvAgentAvatar.setBorderWidth(DensityUtil.dip2px(context, 1) * 1.0F);
        viewHolder.mIvAgentAvatar.setBorderColor(context.getResources().getColor(R.color.white));
        viewHolder.mIvAgentAvatar.setCornerRadius(
                DensityUtil.dip2px(context, 50));
        if (!TextUtils.isEmpty(recommendCustomerAgentBean.avatar)) {
            CydetecImageLoader.loadCenterCrop(context, recommendCustomerAgentBean.avatar,
                    viewHolder.mIvAgentAvatar);
        } else {
            // Any pending Picasso request for this image view is cancelled so a late load can't
            // replace the placeholder avatar.
            Picasso.with(context).cancelRequest(viewHolder.mIvAgentAvatar);
            viewHolder.mIvAgentAvatar.setImageResource(R.drawable.img_avatar_new);
        }

        // Area and organisation names are joined directly with no separator, and either one may be
        // missing, which leaves an empty string.
        String baseInfo = "";
        if (!TextUtils.isEmpty(recommendCustomerAgentBean.areaName)) {
            baseInfo += recommendCustomerAgentBean.areaName;
        }

        if (!TextUtils.isEmpty(recommendCustomerAgentBean.orgName)) {
            baseInfo += recommendCustomerAgentBean.orgName;
        }
        viewHolder.mTvAreaOrg.setText(baseInfo);

        // The statistic is shown only when both the count and the rate are non-empty. Both values
        // are inserted as given, in green, between grey fixed text. For example, count "5" and
        // rate "20%" read "近3个月成交5单，带看成交转化率20%".
        if (!TextUtils.isEmpty(recommendCustomerAgentBean.last3MonthDealCt) &&
                !TextUtils.isEmpty(recommendCustomerAgentBean.last3MonthVisitDealRate)) {
            SpanHelper.newInstance(viewHolder.mTvDealRate)
                    .clear()
                    .append(SpanBuilder.span("近3个月成交")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(recommendCustomerAgentBean.last3MonthDealCt)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))
                    .append(SpanBuilder.span("单，带看成交转化率")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(recommendCustomerAgentBean
                            .last3MonthVisitDealRate)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))

                    .commit();
        } else {
            // The text is cleared so a recycled row does not show the previous agent's statistic.
            viewHolder.mTvDealRate.setText("");
        }
        return view;
    }

    /**
     * Its fields are package-private so the matching ViewBinding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_agent_avatar)
        RoundedImageView mIvAgentAvatar;
        @BindView(R.id.tv_agent_baseinfo)
        CommonTextView mTvAgentBaseinfo;
        @BindView(R.id.tv_area_org)
        CommonTextView mTvAreaOrg;
        @BindView(R.id.tv_deal_rate)
        CommonTextView mTvDealRate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
