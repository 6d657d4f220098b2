/*
 * Binds exclusive follow-up records into list rows, in one of two visual styles chosen at
 * construction. Each row shows the building group, an optional invalid reason, an optional
 * consultant with a call button, the latest follow-up text and its date, a sign status colored by
 * card type, and a grid of co-maintainer avatars. Avatar taps are forwarded to the
 * OnItemClickListener passed in, and the share-pool flag hides that grid. Child views are looked
 * up once per inflated row and kept in the view tag through ItemHolder.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.util.List;

/**
 * 认购详情--专属跟进的adapter
 */
public class NewHouseMyCustomProgressAdapter extends BaseListAdapter<NewHouseCustomerSelfFollowInfo> {

    private int mCustomType;
    private int mType;
    private Context mContext;
    private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;
    /**
     * Layout styles: TYPE_1 is a white row with a divider, TYPE_2 a grey card with margins and no
     * divider.
     */
    public static final int TYPE_1 = 0; //此处的type表示跟进列表中，item是白色背景 还是单独一个卡片的灰色背景
    public static final int TYPE_2 = 1;

    /**
     * Values of cardType: 1 colors the status red; 2, or any other value, uses the theme color.
     */
    public static final int CUSTOM_TYPE_PRIVTE = 1; //认购成交状态标识 私有
    public static final int CUSTOM_TYPE_SHARE = 2; //公有
    /**
     * When true, the co-maintainer avatar row is hidden whatever the item holds.
     */
    private boolean mIsFromSharePool;
    /**
     * The style type and share-pool flag are fixed for the adapter's lifetime, so every row gets
     * the same treatment.
     */
    public NewHouseMyCustomProgressAdapter(Context c,int type,boolean isFromSharePool, OnItemClickListener<NewHouseAgentItem> onItemClickListener) {
        super(c);
        mContext = c;
        mOnItemClickListener = onItemClickListener;
        mType = type;
        mIsFromSharePool = isFromSharePool;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder holder = null;
        if (null == view) {
            view = mInflater.inflate(R.layout.view_newhouse_my_custom_progress_item, parent, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // A type other than these two leaves the inflated layout as it is.
        if (mType == TYPE_1) { //白色背景
            holder.divider.setVisibility(View.VISIBLE);
            holder.rl_item_container.setBackgroundResource(R.color.white);
        } else if (mType == TYPE_2) { //灰色背景
            holder.divider.setVisibility(View.GONE);

            // Sizes come from resources in pixels; the card gets margin_10 on the left, top and
            // right and none at the bottom, so stacked cards are spaced only by their top margin.
            int margin10 = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
            int margin5 = mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin10, margin10, margin10, 0);
            holder.rl_item_container.setLayoutParams(params);
            holder.rl_item_container.setBackgroundResource(R.drawable.bg_content);
        }

        final NewHouseCustomerSelfFollowInfo item = getItem(position);
        if (item != null) {

            holder.tv_building.setText(item.maintainGroup);
            // Any nonzero isInvalid shows the invalid-reason row with its text.
            if (item.isInvalid == 0) {
                holder.useless_cause_group.setVisibility(View.GONE);
            } else {
                holder.useless_cause_group.setVisibility(View.VISIBLE);
                holder.item_2_right.setText(item.invalidReason);
            }
            // Without a consultant the whole consultant row is hidden.
            if (null != item.consultant) { // 有置业顾问
                holder.ll_zhiye_guwen.setVisibility(View.VISIBLE);
                holder.tv_zhiye_guwen_name.setText(item.consultant.name);
                // The call button is shown only when a phone number is present; the listener reads
                // the captured item's phone when tapped.
                holder.btn_call.setVisibility(TextUtils.isEmpty(item.consultant.phone) ? View.GONE : View.VISIBLE);
                holder.btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.goToCall(context, item.consultant.phone);
                    }
                });
            } else {
                holder.ll_zhiye_guwen.setVisibility(View.GONE);
            }

            holder.item_3_right.setText(item.followMsg);
            // The placeholder text stays when no push time is set, that is when it is zero or
            // negative.
            String showDate = UIUtil.getString(context, R.string.newhouse_zanwu);
            if (item.processPushTime > 0) {
                // processPushTime is in seconds and is scaled to milliseconds before formatting as
                // year/month/day, e.g. 86,400 becomes 86,400,000.
                showDate = DateUtil.getDateString(1000 * item.processPushTime, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd"));
            }
            holder.item_4_left.setText(showDate);

            //认购成交状态
            holder.my_custom_sign_status.setText(item.processState);
            if(item.cardType == CUSTOM_TYPE_PRIVTE) {
                holder.my_custom_sign_status.setTextColor(
                        context.getResources().getColor(R.color.red_detail_progress));
            }else {
                holder.my_custom_sign_status.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
            }
            //共同维护
            List<NewHouseAgentItem> maintainPerson = item.maintainPerson;
            // The share-pool flag wins over the data: avatars stay hidden even when maintainers
            // exist.
            if (mIsFromSharePool) {
                holder.maintain_coworker_group.setVisibility(View.GONE);
            } else if (maintainPerson != null && maintainPerson.size() > 0) {
                holder.maintain_coworker_group.setVisibility(View.VISIBLE);
                // A fresh avatar adapter is made on each bind and given the listener from the
                // constructor, so avatar taps reach the hosting screen.
                AgentAvatarAdapter adapter = new AgentAvatarAdapter(context, mOnItemClickListener);
                holder.grid_coworker_avatar.setAdapter(adapter);
                adapter.setDatas(maintainPerson);
            } else {
                holder.maintain_coworker_group.setVisibility(View.GONE);
            }

        }
        return view;
    }

    /**
     * Holds every child view looked up once per inflated row, so getView only sets values on
     * recycled rows.
     */
    class ItemHolder {
        LinearLayout item_container;
        LinearLayout rl_item_container;
        TextView tv_building;
        SpreadGridView grid_coworker_avatar;
        TextView item_2_right;
        TextView item_3_right;
        TextView item_4_left;
        TextView my_custom_sign_status;
        View divider;
        View maintain_coworker_group;
        View useless_cause_group;
        LinearLayout ll_zhiye_guwen;
        TextView tv_zhiye_guwen_name;
        View btn_call;
        public ItemHolder(View itemView) {
            item_container = (LinearLayout) itemView.findViewById(R.id.item_container);
            rl_item_container = (LinearLayout) itemView.findViewById(R.id.rl_item_container);
            tv_building = (TextView) itemView.findViewById(R.id.tv_building);
            grid_coworker_avatar = (SpreadGridView) itemView.findViewById(R.id.grid_coworker_avatar);
            item_2_right = (TextView) itemView.findViewById(R.id.item_2_right);
            item_3_right = (TextView) itemView.findViewById(R.id.item_3_right);
            item_4_left = (TextView) itemView.findViewById(R.id.item_4_left);
            my_custom_sign_status = (TextView) itemView.findViewById(R.id.my_custom_sign_status);
            divider = itemView.findViewById(R.id.divider);
            maintain_coworker_group = itemView.findViewById(R.id.maintain_coworker_group);
            useless_cause_group = itemView.findViewById(R.id.useless_cause_group);
            ll_zhiye_guwen = (LinearLayout)itemView.findViewById(R.id.ll_zhiye_guwen);
            tv_zhiye_guwen_name = (TextView)itemView.findViewById(R.id.tv_zhiye_guwen_name);
            btn_call = itemView.findViewById(R.id.btn_call);
        }
    }

}
