/*
 * Fills list rows of NewHouseAgentItem for choosing a partner. getView inflates or reuses a row,
 * keeps its views in a ViewHolder stored as the view's tag, and writes the name, level, avatar,
 * position, user code and selection state of the item at that position. Taps on the check image
 * and on the info area both go to the listener passed to the constructor.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseManagerSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {
    private OnItemClickListener onItemClickListener;

    public NewHouseManagerSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound only when no recycled view is offered; otherwise the
        // holder saved in the tag is reused, so the code below must set every view again for the
        // current item.
        ViewHolder holder = null;
        NewHouseAgentItem item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_manager_select_partner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are rebuilt on each call so a recycled row reports its current position and
        // item, not the ones it showed before.
        holder.mCbIsChecked.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        holder.mAgentInfoLinear.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        // Zero means unselected; any other value shows the theme's checked drawable.
        if (item.getSelected() == 0) {
            holder.mCbIsChecked.setBackgroundResource(R.drawable.cb_unchecked);
        } else {
            holder.mCbIsChecked.setBackgroundDrawable(ThemeHelper.getDrawable(
                    context, R.attr.theme_drawable_enter_customer_fargment_sex_radio));
        }

        if (item.name != null) {
            holder.mTvAgentName.setText(item.name);
        }
        // With name "N" and level "L" the text becomes "N·L"; with only a level it is "L"; with
        // neither, the text is not set here.
        if (item.level != null) {
            holder.mTvAgentName.setText(item.name != null ? item.name + "·" + item.level : item.level);
        }

        // The fallback avatar depends on sex and type and serves as both the placeholder and the
        // error image for the circular, center-cropped load.
        int defaultAvator = Tools.getDefaultAvator(item.sex, item.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, defaultAvator, defaultAvator, holder.mIvAvatar);

        if (StringUtil.isNotEmpty(item.positionName)) {
            holder.mTvAgentPosition.setText(item.positionName);
        } else {
            holder.mTvAgentPosition.setText("");
        }

        if (StringUtil.isNotEmpty(item.usercode)) {
            holder.mTvAgentUsercode.setText(context.getResources().getString(R.string.item_manager_select_usercode, item.usercode));
        } else {
            holder.mTvAgentUsercode.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_agent_name)
        CommonTextView mTvAgentName;
        @BindView(R.id.tv_agent_usercode)
        CommonTextView mTvAgentUsercode;
        @BindView(R.id.tv_agent_position)
        CommonTextView mTvAgentPosition;
        @BindView(R.id.agent_info_linear)
        LinearLayout mAgentInfoLinear;
        @BindView(R.id.cb_is_checked)
        ImageView mCbIsChecked;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
