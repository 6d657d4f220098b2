/*
 * Adapter for a list of agents whose row layout depends on where the list was opened, FROM_CONTACT
 * or FROM_HOUSE_CASEFIELD, fixed at construction. Each row shows the agent's avatar, position,
 * organisation and name. Its chat and call icons each get a fresh SubItemClickListener carrying
 * the position, the item and the listener passed to the constructor. Row views are found once
 * through an ItemHolder kept in the view's tag.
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
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 新房 通讯录
 */
public class NewHouseContactListAdapter extends BaseListAdapter {


    private OnItemClickListener<NewHouseAgentItem> clickListener;

    /**
     * Only FROM_CONTACT and FROM_HOUSE_CASEFIELD select a row layout.
     */
    private int mFrom;
    //从通讯录点击进入
    public static final int FROM_CONTACT = 0;
    //从案场点击进入
    public static final int FROM_HOUSE_CASEFIELD = 1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseContactListAdapter(Context context, OnItemClickListener<NewHouseAgentItem> itemClickListener, int from) {
        super(context);
        clickListener = itemClickListener;
        mFrom = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        NewHouseAgentItem item = (NewHouseAgentItem) getItem(position);
        ItemHolder itemHolder;
        if (convertView == null) {
            if (mFrom == FROM_CONTACT) {
                // With a null parent, the layout root's layout_ attributes are ignored and the
                // list applies its own default params.
                convertView = mInflater.inflate(R.layout.activity_newhouse_workmate_list_item, null);
            } else if (mFrom == FROM_HOUSE_CASEFIELD) {
                convertView = mInflater.inflate(R.layout.newhouse_workmate_list_item_from_casefield, null);
            }
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // An avatar URL that is null or only whitespace shows the default avatar and no load is
        // started.
        if (item.avatar != null && !item.avatar.trim().isEmpty()) {
            // Loads the URL into the avatar view, centre-cropped and cut to a circle, with the
            // default avatar as placeholder and on error, and tags the request with the context.
            CydetecImageLoader.getInstance(context).load(item.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .centerCrop()
                    .transform(new CropCircleTransformation())
                    .fit()
                    .tag(context)
                    .into(itemHolder.iv_avatar);
        } else {
            itemHolder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }

        // Each null field skips its setText; positionName goes to tv_org_name and orgName goes to
        // tv_work_place.
        if (item.positionName != null) {
            itemHolder.tv_org_name.setText(item.positionName.trim());
        }
        if (item.orgName != null) {
            itemHolder.tv_work_place.setText(item.orgName.trim());
        }
        if (item.name != null) {
            itemHolder.tv_agent_name.setText(item.name.trim());
        }

        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // item.
        itemHolder.iv_chat.setOnClickListener(new SubItemClickListener(position, item, clickListener));
        itemHolder.iv_call.setOnClickListener(new SubItemClickListener(position, item, clickListener));
        return convertView;
    }

    class ItemHolder {
        public ImageView iv_avatar;
        public MyTextView tv_org_name;
        public MyTextView tv_agent_name;
        public MyTextView tv_work_place;
        public ImageView iv_tag_online_state;
        public ImageView iv_chat;
        public ImageView iv_call;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View itemView) {
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_org_name = (MyTextView) itemView.findViewById(R.id.tv_org_name);
            tv_agent_name = (MyTextView) itemView.findViewById(R.id.tv_agent_name);
            tv_work_place = (MyTextView) itemView.findViewById(R.id.tv_work_place);
            iv_chat = (ImageView) itemView.findViewById(R.id.iv_chat);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
        }
    }

}
