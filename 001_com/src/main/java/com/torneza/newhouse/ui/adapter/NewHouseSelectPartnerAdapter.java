/*
 * Lists agents as selectable rows showing avatar, name, level, organisation and position, with a
 * check image whose drawable follows each item's selected flag. Taps on that image go through
 * SubItemClickListener, with the row position and item, to the listener given at construction.
 * Each text field is reset to empty when its value is null, so reused rows do not keep old text.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.torneza.newhouse.utils.CydetecImageLoader;

public class NewHouseSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    /**
     * Raw-typed listener passed to every row's check-image click handler.
     */
    private OnItemClickListener onItemClickListener;

    public NewHouseSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHouseAgentItem item = getItem(position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_select_partner, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The click handler is replaced on every bind, so a recycled view always carries its
        // current position and item.
        holder.cb_is_checked.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        // A selected value of 0 shows the unchecked drawable; any other value shows
        // icon_duihao_green.
        if(item.getSelected() == 0){
            holder.cb_is_checked.setBackgroundResource(R.drawable.newhouse_select_partner_cb_unchecked);
        }else{
            holder.cb_is_checked.setBackgroundResource(R.drawable.icon_duihao_green);
        }
        if (item.name != null) {
            holder.tv_agent_name.setText(item.name);
        } else {
            holder.tv_agent_name.setText("");
        }
        if (item.level != null) {
            holder.tv_agent_level.setText(item.level);
        } else {
            holder.tv_agent_level.setText("");
        }

        // Only a non-null, non-blank avatar string is loaded. The request uses img_avatar_new as
        // both placeholder and error image, crops to a circle and is tagged with the context.
        if (item.avatar != null && !item.avatar.trim().isEmpty()) {
            CydetecImageLoader.getInstance(context)
                    .load(item.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.iv_avatar);
        } else {
            // Setting the default drawable directly keeps a reused row from showing the previous
            // agent's avatar.
            holder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }

        if (item.orgName != null) {
            holder.tv_org_name.setText(item.orgName);
        } else {
            holder.tv_org_name.setText("");
        }

        if (item.positionName != null) {
            holder.tv_org_level_zhongwen.setText(item.positionName);
        } else {
            holder.tv_org_level_zhongwen.setText("");
        }

        return convertView;
    }

    class ItemHolder {
        public ImageView iv_avatar;
        public MyTextView tv_agent_name;
        public MyTextView tv_agent_level;
        public MyTextView tv_org_name;
        public ImageView cb_is_checked;
        public MyTextView tv_org_level_zhongwen;

        /**
         * Looks up each child view once per inflated row; getView then keeps the holder in the
         * row's tag.
         */
        public ItemHolder(View view) {
            this.iv_avatar = view.findViewById(R.id.iv_avatar);
            this.tv_agent_name = view.findViewById(R.id.tv_agent_name);
            this.tv_agent_level = view.findViewById(R.id.tv_agent_level);
            this.tv_org_name = view.findViewById(R.id.tv_org_name);
            this.cb_is_checked = view.findViewById(R.id.cb_is_checked);
            this.tv_org_level_zhongwen = view.findViewById(R.id.tv_org_level_zhongwen);

        }
    }
}
