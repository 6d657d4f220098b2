/*
 * Fills each customer opportunity row of a paged list with a title, consult time, project,
 * optional type tag, source, optional demand and a contact button. The row's shape depends on the
 * status set by the host and on each item's source_type. Items with source_type 2 get a chat
 * button, which opens a chat and tells the presenter the opportunity was handled over IM. Other
 * items get a call button, which asks the presenter for a virtual number. The presenter returns
 * that number through onResponse, which dials it or shows a busy toast.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.shangji.model.CustomerOppResponse.CustomerOppInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCustomerAdapter extends BaseListPageAdapter<CustomerOppInfo, MyCustomerAdapter.ViewHolder> implements MyCustomerContract.ItemView {

    /**
     * Formats the consult time as month, day and 24-hour time. For example, a moment on 5 March at
     * 14:07 renders as 03月05日 14:07.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Read by convert and by click handlers: 2 enables the phone reveal, and 1 selects the chat
     * entry with an automatic message.
     */
    private int status;
    private MyCustomerPresent mPresent;

    public MyCustomerAdapter() {
        mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    /**
     * Registers this adapter as the presenter's item view so virtual number results come back
     * through onResponse. The contact click handler dereferences mPresent, so this must run before
     * rows can be clicked.
     */
    public void setPresent(MyCustomerPresent present) {
        mPresent = present;
        mPresent.onAttachItemView(this);
    }

    /**
     * Triggers no rebind, so rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public MyCustomerAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getItemView(R.layout.item_mycustomer, parent));
    }

    @Override
    protected void convert(final ViewHolder holder, int position, final CustomerOppInfo item) {
        holder.mTvTitle.setText(item.title);
        // The timestamp is in seconds. Multiplying by the long 1000L gives milliseconds for Date
        // without int overflow, e.g. 1700000000 becomes 1700000000000.
        holder.mTvCreateTimes.setText(mDateFormat.format(new Date(item.opportunity_create_timestamp * 1000L)) + "咨询");
        holder.mTvProjectname.setText("项目名称：" + item.resblock_name);
        // TextUtils.isEmpty also treats null as empty. Visibility is set in both branches because
        // recycled holders keep the previous row's state.
        if (TextUtils.isEmpty(item.resblock_type)) {
            holder.mTvTag.setVisibility(View.GONE);
        } else {
            holder.mTvTag.setVisibility(View.VISIBLE);
            holder.mTvTag.setText(item.resblock_type);
        }
        holder.mTvSource.setText("客户来源：" + item.source_message);

        if (!TextUtils.isEmpty(item.demands)) {
            holder.mTvDemand.setText("客户需求：" + item.demands);
            holder.mTvDemand.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDemand.setVisibility(View.GONE);
        }

        // The cast needs the demand view's parent to use margin layout params. The right margin is
        // set in both branches below, because a recycled holder would otherwise keep another row's
        // value.
        ViewGroup.MarginLayoutParams layoutPrams = (ViewGroup.MarginLayoutParams) holder.mTvDemand.getLayoutParams();
        // The phone reveal appears only on status 2 and for non-chat items. Otherwise the phone
        // line is hidden and the demand line gets a 35dp right margin instead of 0.
        if (status == 2 && item.source_type != 2) {
            holder.mTvCustomerPhone.setVisibility(View.VISIBLE);
            layoutPrams.rightMargin = 0;
            // expanded lives on the data item, so a revealed number stays revealed when the row
            // scrolls away and is rebound.
            if (item.expanded) {
                showCustomerPhone(holder, item);
            } else {
                holder.mTvCustomerPhone.setTextColor(Color.parseColor("#44C2FF"));
                holder.mTvCustomerPhone.setText("查看客户手机号");
                // A tap marks the item expanded, shows the number in place and logs click 10083.
                // showCustomerPhone then removes this listener, so it fires once per item.
                holder.mTvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.expanded = true;
                        showCustomerPhone(holder, item);
                        DigStatisticsManager.saveClickEventWithAction("cust/cbp", new DigActionParams.Builder()
                                .put("agent_id", BaseSharedPreferences.getAgentId())
                                .put("cust_id", item.customer_id)
                                .put("linkxinfangapp_click", "10083")
                                .build());
                    }
                });
            }
        } else {
            holder.mTvCustomerPhone.setVisibility(View.GONE);
            layoutPrams.rightMargin = DensityUtil.dip2px(LibConfig.getContext(), 35);
        }

        // source type 2 is contacted via chat, others via phone call
        if (item.source_type == 2) {
            holder.mBtnContact.setImageResource(R.drawable.deyou_btn_chat_pressed);
        } else {
            holder.mBtnContact.setImageResource(R.drawable.deyou_btn_call_pressed);
        }

        // Replaced on every bind. The listener reads status from the field at click time, so a
        // later setStatus changes which chat entry opens, even for rows bound earlier.
        holder.mBtnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.source_type == 2) {
                    DigStatisticsManager.saveClickEventWithAction("cust/cbp", new DigActionParams.Builder()
                            .put("agent_id", BaseSharedPreferences.getAgentId())
                            .put("cust_id", item.customer_id)
                            .put("linkxinfangapp_click", "10084")
                            .build());
                    // Status 1 opens the chat with the item's automatic message prefilled; any
                    // other status opens a plain chat.
                    if (status == 1) {
                        IMHandler.goToChatWithText(item.customer_id, item.im_auto_message);
                    } else {
                        IMHandler.goToChat(item.customer_id);
                    }
                    // On a reported success, the presenter asks the page view to refresh.
                    mPresent.dealOppIm(item.allocation_id);
                } else {
                    // No call is placed here. Dialling happens later in onResponse, once the
                    // virtual number arrives.
                    mPresent.getVirtualPhone(item);
                }
            }
        });
    }

    /**
     * Switches the phone line to its revealed look: the number is appended, the text turns grey
     * and the listener is removed, so a tap on the revealed number does nothing.
     */
    private void showCustomerPhone(ViewHolder holder, CustomerOppInfo item) {
        holder.mTvCustomerPhone.setText("查看客户手机号：" + item.customer_phone);
        holder.mTvCustomerPhone.setOnClickListener(null);
        holder.mTvCustomerPhone.setTextColor(mContext.getResources().getColor(R.color.color_9297a6));
    }

    /**
     * A null or empty phone means the lookup returned no usable number, and the user sees a busy
     * toast instead of a dial. Click 10085 is logged only when a number arrives.
     */
    @Override
    public void onResponse(@Nullable String phone, CustomerOppInfo item) {
        if (!TextUtils.isEmpty(phone)) {
            DigStatisticsManager.saveClickEventWithAction("cust/cbp", new DigActionParams.Builder()
                    .put("agent_id", BaseSharedPreferences.getAgentId())
                    .put("cust_id", item.customer_id)
                    .put("linkxinfangapp_click", "10085")
                    .build());
            IntentUtil.goToCall(mContext, phone);
        } else {
            ToastUtil.toast(mContext, R.string.newhouse_net_busy);
        }
    }

    /**
     * The generated binding class assigns these fields by name, so renaming one requires the same
     * change there. ButterKnife.bind finds that class for this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_create_times)
        TextView mTvCreateTimes;
        @BindView(R.id.tv_projectname)
        TextView mTvProjectname;
        @BindView(R.id.tv_tag)
        RoundTextView mTvTag;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.tv_demand)
        TextView mTvDemand;
        @BindView(R.id.tv_customer_phone)
        TextView mTvCustomerPhone;
        @BindView(R.id.btn_contact)
        ImageView mBtnContact;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
