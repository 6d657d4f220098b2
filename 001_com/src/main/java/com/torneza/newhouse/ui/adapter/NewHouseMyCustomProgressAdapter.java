/*
 * Renders a customer's own follow-up progress entries: building group, an optional invalid reason,
 * the follow message, the push time, the process state and, for private customers, a grid of
 * maintaining agents' avatars. Two settings fixed at construction drive the display. mType chooses
 * between a flat white row with a divider and an inset card, and mCustomType decides whether the
 * avatar grid may appear. Each getView call reuses the tagged holder, applies the type styling
 * first and then binds the item. Avatar clicks go to the listener given to the constructor, which
 * is handed to every avatar adapter created.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHouseCustomerSelfFollowInfo;
import com.torneza.newhouse.ui.app.customer.adapter.AgentAvatarAdapter;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class NewHouseMyCustomProgressAdapter extends BaseListAdapter<NewHouseCustomerSelfFollowInfo> {
    /**
     * Values for mType. Any other value skips both styling branches in getView, leaving the row as
     * inflated or as it was last styled.
     */
    public static final int TYPE_1 = 0x00;
    public static final int TYPE_2 = 0x01;
    /**
     * Values for mCustomType. CUSTOM_TYPE_PRIVTE equals TYPE_2 numerically, but the two sets are
     * compared against different fields.
     */
    public static final int CUSTOM_TYPE_PRIVTE = 0x01;
    public static final int CUSTOM_TYPE_SHARE = 0x02;
    private Context mContext;
    private int mType;
    // 自/共客户
    private int mCustomType;
    /**
     * Passed to each AgentAvatarAdapter created in getView, so every avatar grid reports clicks to
     * the same listener.
     */
    private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;

    /**
     * Recomputed from resources on each TYPE_2 bind rather than once in the constructor.
     */
    private int mMargin;
    private int mMargin_Bottom;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseMyCustomProgressAdapter(Context context, int type, int customType, OnItemClickListener<NewHouseAgentItem> onItemClickListener) {
        super(context);
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
        this.mType = type;
        this.mCustomType = customType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (null == convertView) {
            // Inflating with the parent but without attaching lets the layout's own params apply,
            // while the list view still attaches the row itself.
            convertView = mInflater.inflate(R.layout.view_newhouse_my_custom_progress_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }


        // Styling is applied on every bind, so a recycled row always matches this adapter's type.
        if (mType == TYPE_1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.rl_item_container.setBackgroundResource(R.color.white);
        } else if (mType == TYPE_2) {
            holder.divider.setVisibility(View.GONE);
            // TYPE_2 insets the card by margin_10 on the left, top and right, with no bottom
            // margin. New LinearLayout params replace the inflated ones on every bind.
            mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
            mMargin_Bottom = mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mMargin, mMargin, mMargin, 0);
            holder.rl_item_container.setLayoutParams(layoutParams);
            holder.rl_item_container.setBackgroundResource(R.drawable.bg_content);
        }

        NewHouseCustomerSelfFollowInfo data = getItem(position);
        if (data != null) {
            holder.tv_building.setText(data.maintainGroup);

            // An isInvalid of 0 hides the reason block; any other value shows it with
            // invalidReason.
            if (data.isInvalid == 0) {
                holder.useless_cause_group.setVisibility(View.GONE);
            } else {
                holder.useless_cause_group.setVisibility(View.VISIBLE);
                holder.item_2_right.setText(data.invalidReason);
            }
            holder.item_3_right.setText(data.followMsg);

            String time;
            // processPushTime is in seconds. Zero or a negative value shows the placeholder
            // string; otherwise it is converted to milliseconds, e.g. 1,600,000,000 becomes
            // 1,600,000,000,000.
            if (data.processPushTime <= 0) {
                time = UIUtil.getString(context, R.string.newhouse_zanwu);
            } else {
                time = DateUtil.getDateString(data.processPushTime * 1000L, "");
            }
            holder.item_4_left.setText(time);

            holder.my_custom_sign_status.setText(data.processState);

            List<NewHouseAgentItem> maintainPersons = data.maintainPerson;
            // The private branch reads the stored login result and dereferences it, so a login
            // result must already be saved. The grid shows only for a non-null, non-empty list,
            // and each bind builds and attaches a fresh avatar adapter before filling it.
            if (mCustomType == CUSTOM_TYPE_PRIVTE) {
                AgentInfoVo mAgentInfoVo = BaseSharedPreferences.getLoginResultInfo();
                String agentName = mAgentInfoVo.usercode;
                if (null != maintainPersons &&  maintainPersons.size() > 0) {
                    holder.maintain_coworker_group.setVisibility(View.VISIBLE);
                    AgentAvatarAdapter agentAvatarAdapter = new AgentAvatarAdapter(context, mOnItemClickListener);
                    holder.grid_coworker_avatar.setAdapter(agentAvatarAdapter);
                    agentAvatarAdapter.setDatas(maintainPersons);
                } else {
                    holder.maintain_coworker_group.setVisibility(View.GONE);
                }
            } else if (mCustomType == CUSTOM_TYPE_SHARE) { // 共客户
                holder.maintain_coworker_group.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Looks up every child view once, when the row is inflated.
     */
    class ItemHolder {
        LinearLayout item_container;
        LinearLayout rl_item_container;
        TextView tv_building;
        GridView grid_coworker_avatar;
        TextView item_2_right;
        TextView item_3_right;
        TextView item_4_left;
        TextView my_custom_sign_status;
        View divider;
        View maintain_coworker_group;
        View useless_cause_group;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            item_container = (LinearLayout) view.findViewById(R.id.item_container);
            rl_item_container = (LinearLayout) view.findViewById(R.id.rl_item_container);
            tv_building = (TextView) view.findViewById(R.id.tv_building);
            grid_coworker_avatar = (GridView) view.findViewById(R.id.grid_coworker_avatar);
            item_2_right = (TextView) view.findViewById(R.id.item_2_right);
            item_3_right = (TextView) view.findViewById(R.id.item_3_right);
            item_4_left = (TextView) view.findViewById(R.id.item_4_left);
            my_custom_sign_status = (TextView) view.findViewById(R.id.my_custom_sign_status);
            divider = view.findViewById(R.id.divider);
            maintain_coworker_group = view.findViewById(R.id.maintain_coworker_group);
            useless_cause_group = view.findViewById(R.id.useless_cause_group);
        }

    }
}
