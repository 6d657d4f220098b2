/*
 * Binds each agent row in the partner picker. A holder caches the row's views, and each bind fills
 * the name, level, organization, position and avatar, and shows a checked or unchecked image based
 * on the item's selected flag. Taps on the check image and on the info area both go to the
 * OnItemClickListener given to the constructor, which does the toggling.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    private OnItemClickListener onItemClickListener;

    public NewHouseSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewHouseAgentItem agentItem = getItem(position);
        final ItemHolder itemHolder;
        // A new row is inflated and tagged with its holder only when convertView is null; recycled
        // rows get their holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_select_partner, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind because a recycled row now shows a different
        // position and item. Both targets pass the same pair, so a tap on either one has the same
        // effect.
        itemHolder.cb_is_checked.setOnClickListener(new SubItemClickListener(position, agentItem, onItemClickListener));
        itemHolder.agent_info_linear.setOnClickListener(new SubItemClickListener(position, agentItem, onItemClickListener));
        // Only 0 shows the unchecked image; any other value shows the theme drawable for the
        // checked state.
        if (agentItem.getSelected() == 0) {
            itemHolder.cb_is_checked.setBackgroundResource(R.drawable.cb_unchecked);
        } else {
            itemHolder.cb_is_checked.setBackgroundDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_record_visition_feedback_image));
        }
        // Null fields are set to empty text so that a recycled row does not keep the previous
        // agent's values.
        if (agentItem.name != null) {
            itemHolder.tv_agent_name.setText(agentItem.name);
        } else {
            itemHolder.tv_agent_name.setText("");
        }
        if (agentItem.level != null) {
            itemHolder.tv_agent_level.setText(agentItem.level);
        } else {
            itemHolder.tv_agent_level.setText("");
        }
        // The default avatar chosen from sex and type serves as both the placeholder and the error
        // image while the avatar loads.
        int defaultImg = Tools.getDefaultAvator(agentItem.sex, agentItem.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, agentItem.avatar, defaultImg, defaultImg, itemHolder.iv_avatar);
        if (agentItem.orgName != null) {
            itemHolder.tv_org_name.setText(agentItem.orgName);
        } else {
            itemHolder.tv_org_name.setText("");
        }
        if (agentItem.positionName != null) {
            itemHolder.tv_org_level_zhongwen.setText(agentItem.positionName);
        } else {
            itemHolder.tv_org_level_zhongwen.setText("");
        }

        return convertView;
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    class ItemHolder {

        public ImageView iv_avatar;
        public CommonTextView tv_agent_name;
        public CommonTextView tv_agent_level;
        public CommonTextView tv_org_name;
        public ImageView cb_is_checked;
        public CommonTextView tv_org_level_zhongwen;
        public LinearLayout agent_info_linear;

        public ItemHolder(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (CommonTextView) view.findViewById(R.id.tv_agent_name);
            tv_agent_level = (CommonTextView) view.findViewById(R.id.tv_agent_level);
            tv_org_name = (CommonTextView) view.findViewById(R.id.tv_org_name);
            cb_is_checked = (ImageView) view.findViewById(R.id.cb_is_checked);
            tv_org_level_zhongwen = (CommonTextView) view.findViewById(R.id.tv_org_level_zhongwen);
            agent_info_linear = (LinearLayout) view.findViewById(R.id.agent_info_linear);
        }
    }

}
