/*
 * Binds colleague entries into rows for a contact list. getView reuses a recycled row and its
 * cached ItemHolder where it can. Otherwise it inflates one of two layouts, chosen by the mFrom
 * value fixed in the constructor. It then fills in the avatar, position, organisation and name
 * from the item. Taps on both the chat and the call icon go to the one listener given at
 * construction, along with the row position and item.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseContactListAdapter extends BaseListAdapter<NewHouseAgentItem> {

    /**
     * Receives taps on both the chat icon and the call icon of every row; it is wrapped per row in
     * a SubItemClickListener together with that row's position and item.
     */
    private OnItemClickListener<NewHouseAgentItem> clickListener;

    /**
     * Layout selector fixed at construction: FROM_CONTACT picks the contact layout, and any other
     * value, not only FROM_HOUSE_CASEFIELD, picks the case-field layout.
     */
    private int mFrom;
    /**
     * 通讯录
     */
    public static final int FROM_CONTACT = 0;

    /**
     * 新房编辑页面 同事信息item
     */
    public static final int FROM_HOUSE_CASEFIELD = 1;

    public NewHouseContactListAdapter(Context context, OnItemClickListener<NewHouseAgentItem> clickListener, int from) {
        super(context);
        this.clickListener = clickListener;
        mFrom = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        NewHouseAgentItem agentItem = getItem(position);
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // view's tag so later binds skip the findViewById lookups; a recycled view always matches
        // this adapter's layout because mFrom never changes after construction.
        if (convertView == null) {
            if (mFrom == FROM_CONTACT) {
                convertView = mInflater.inflate(R.layout.activity_newhouse_workmate_list_item, null);
            } else {
                convertView = mInflater.inflate(R.layout.newhouse_workmate_list_item_from_casefield, null);
            }
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The fallback image chosen from the agent's sex and type serves as both the placeholder
        // and the error image for the circular avatar load.
        int defaultRes = Tools.getDefaultAvator(agentItem.sex, agentItem.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, agentItem.avatar, defaultRes, defaultRes, holder.iv_avatar);
        // An empty position is written as "" so a recycled row drops the previous item's text; org
        // name and agent name below are written only when non-null, so a null leaves whatever text
        // the view already holds.
        if (!TextUtils.isEmpty(agentItem.positionName)) {
            holder.tv_org_name.setText(agentItem.positionName.trim());
        } else {
            holder.tv_org_name.setText("");
        }
        if (agentItem.orgName != null) {
            holder.tv_work_place.setText(agentItem.orgName.trim());
        }
        if (agentItem.name != null) {
            holder.tv_agent_name.setText(agentItem.name.trim());
        }
        // A fresh listener is attached on every bind so a recycled row reports its current
        // position and item rather than the ones it was first created for.
        holder.iv_chat.setOnClickListener(new SubItemClickListener<NewHouseAgentItem>(position, agentItem, clickListener));
        holder.iv_call.setOnClickListener(new SubItemClickListener<NewHouseAgentItem>(position, agentItem, clickListener));

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused through the view's
     * tag.
     */
    class ItemHolder {
        public ImageView iv_avatar;
        public CommonTextView tv_agent_name;
        public ImageView iv_chat;
        public ImageView iv_call;
        public CommonTextView tv_work_place;
        public CommonTextView tv_org_name;
        public ImageView iv_tag_online_state;

        public ItemHolder(View v) {
            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            tv_org_name = (CommonTextView) v.findViewById(R.id.tv_org_name);
            tv_agent_name = (CommonTextView) v.findViewById(R.id.tv_agent_name);
            tv_work_place = (CommonTextView) v.findViewById(R.id.tv_work_place);
            iv_chat = (ImageView) v.findViewById(R.id.iv_chat);
            iv_call = (ImageView) v.findViewById(R.id.iv_call);
        }
    }

}
