/*
 * Renders owner-feed messages in the chat list: shout broadcasts, price-change applications and
 * price-change notices, each parsed by DataUtil from the Msgs content into a MsgEntrustBean.
 * getView reuses convertView when present; bindView looks up every child view on each bind, sets
 * the time header and margins, then switches the card layout on bean.type. Taps on the action
 * button and on the owner and operator chat and call icons all go to the constructor's
 * OnItemClickListener with the parsed bean and the tapped view, so the listener tells the actions
 * apart by the view.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.model.bean.MsgEntrustBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.PriceUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.Date;

/**
 * 业主动态消息：喊话、调价申请、调价通知
 *
 */
public class PersonalServiceOwnerFeedAdapter extends BaseListAdapter<Msgs> {

    private static final String TAG = PersonalServiceOwnerFeedAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private OnItemClickListener<MsgEntrustBean> mItemClickListener;

    public PersonalServiceOwnerFeedAdapter(Context context,
                                           OnItemClickListener<MsgEntrustBean> mItemClickListener) {
        super(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = newView(getContext(), position, parent);
        } else {
            v = convertView;
        }
        bindView(v, getContext(), position);
        return v;
    }

    /**
     * No holder is attached here; bindView finds the children itself on every bind.
     */
    public View newView(Context context, int cursor, ViewGroup parent) {
        View view = mInflater.inflate(
                R.layout.view_personal_service_price_change_adapter, null);
        return view;
    }

    public void bindView(View view, Context context, int position) {

        // Every view is fetched by id on each bind, so bindView works the same on fresh and
        // recycled rows.
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout view_chat_item_base_time = (LinearLayout) view.findViewById(R.id.view_chat_item_base_time);
        TextView tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
        TextView tv_house_code = (TextView) view.findViewById(R.id.tv_house_code);
        LinearLayout ll_price_change = (LinearLayout) view.findViewById(R.id.ll_price_change);
        TextView tv_change_reason = (TextView) view.findViewById(R.id.tv_change_reason);
        LinearLayout ll_change_reason = (LinearLayout) view.findViewById(R.id.ll_change_reason);
        TextView currentPrice = (TextView) view.findViewById(R.id.tv_current_price);
        TextView expectPrice = (TextView) view.findViewById(R.id.tv_expect_price);
        TextView tv_origin_price_title = (TextView) view.findViewById(R.id.tv_origin_price_title);
        TextView tv_expect_price_title = (TextView) view.findViewById(R.id.tv_expect_price_title);
        TextView tv_owner_name = (TextView) view.findViewById(R.id.tv_owner_name);
        ImageView iv_owner_chat = (ImageView) view.findViewById(R.id.iv_owner_chat);
        ImageView iv_owner_call = (ImageView) view.findViewById(R.id.iv_owner_call);
        LinearLayout ll_op_contact = (LinearLayout) view.findViewById(R.id.ll_op_contact);
        TextView tv_op_name = (TextView) view.findViewById(R.id.tv_op_name);
        ImageView iv_op_chat = (ImageView) view.findViewById(R.id.iv_op_chat);
        ImageView iv_op_call = (ImageView) view.findViewById(R.id.iv_op_call);
        TextView tv_reason_title = (TextView) view.findViewById(R.id.reason_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        Button btn_action = (Button) view.findViewById(R.id.btn_house_detail_action);

        Msgs message = (Msgs) getItem(position);
        String contentString = message.getContent();
        MsgEntrustBean bean = new DataUtil().getData(contentString, MsgEntrustBean.class);

        TextView chat_time = (TextView) view.findViewById(R.id.tv_chat_time);
        String time = message.getTime();
        String lastTime = null;

        // The previous message's time decides whether this row needs its own time header.
        if (position > 0) {
            lastTime = getItem(position - 1).getTime();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                UIUtils.getDimens(R.dimen.margin_13),
                UIUtils.getDimens(R.dimen.margin_15),
                0);
        // The last row also gets a bottom margin, so the list ends with the same gap the rows use
        // above.
        if (position == (getCount() - 1)) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13));
        }
        ll_content.setLayoutParams(params);
        Date date = null;
        // The header is shown when the row has a time and is the first row, follows a row without
        // a time, or DateUtil.haveTimeGap finds a gap. The time is read as epoch milliseconds
        // through Long.valueOf.
        if (time != null && (position == 0 || lastTime == null || DateUtil.haveTimeGap(lastTime, time))) {
            date = new Date(Long.valueOf(time));
            view_chat_item_base_time.setVisibility(View.VISIBLE);
            chat_time.setText(DateUtil.sdfyyyy_MM_dd_HH_mm_ch.format(date));
        } else {
            view_chat_item_base_time.setVisibility(View.GONE);
        }

        // The icon listeners are set even when bean is null, so a tap then delivers a null item.
        // The position argument is 0 everywhere in this file.
        iv_op_call.setOnClickListener(new MyClickListener(0, bean));
        iv_op_chat.setOnClickListener(new MyClickListener(0, bean));
        iv_owner_chat.setOnClickListener(new MyClickListener(0, bean));
        iv_owner_call.setOnClickListener(new MyClickListener(0, bean));

        if (bean != null) {
            btn_action.setOnClickListener(new MyClickListener(0, bean));
            tv_msg_title.setText(bean.msg_title);
            tv_house_code.setText(bean.house_code);
            tv_op_name.setText(bean.op_name);
            tv_owner_name.setText(bean.owner_name);

            // bean.type selects one of three layouts. For any other type, only the texts set just
            // above change, and the rest of the row keeps what it showed when last bound.
            if ("broadcast".equals(bean.type)) {
                // For a broadcast, the shout text comes from content, and the reason block is
                // hidden when content is empty.
                if (!TextUtils.isEmpty(bean.content)) {
                    tv_change_reason.setText(bean.content);
                    ll_change_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_change_reason.setVisibility(View.GONE);
                }
                ll_op_contact.setVisibility(View.GONE);
                ll_price_change.setVisibility(View.GONE);
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(bean.desc);
                btn_action.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the call icon's space, so the owner row keeps
                // its layout without offering a call.
                iv_owner_call.setVisibility(View.INVISIBLE);
                tv_reason_title.setText(R.string.shout_content);
            } else if ("price_apply".equals(bean.type)) {
                // price_apply shows current against expected price and the owner's reason, with
                // only the owner contact row.
                if (!TextUtils.isEmpty(bean.reason)) {
                    tv_change_reason.setText(bean.reason);
                    ll_change_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_change_reason.setVisibility(View.GONE);
                }

                ll_price_change.setVisibility(View.VISIBLE);
                currentPrice.setText(PriceUtil.getSecondHandHousePrice(context, bean.current_price));
                expectPrice.setText(PriceUtil.getSecondHandHousePrice(context, bean.expect_price));
                tv_expect_price_title.setText(context.getResources().getString(R.string.expect_price));
                tv_origin_price_title.setText(context.getResources().getString(R.string.current_price));
                ll_op_contact.setVisibility(View.GONE);
                iv_owner_call.setVisibility(View.VISIBLE);
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(bean.desc);
                btn_action.setVisibility(View.VISIBLE);
                tv_reason_title.setText(R.string.change_price_reason);
            } else if ("price_notify".equals(bean.type)) {
                // price_notify fills the same two price fields under different titles (original
                // and changed price) and adds the operator contact row.
                if (!TextUtils.isEmpty(bean.reason)) {
                    tv_change_reason.setText(bean.reason);
                    ll_change_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_change_reason.setVisibility(View.GONE);
                }
                ll_price_change.setVisibility(View.VISIBLE);
                currentPrice.setText(PriceUtil.getSecondHandHousePrice(context, bean.current_price));
                expectPrice.setText(PriceUtil.getSecondHandHousePrice(context, bean.expect_price));
                tv_expect_price_title.setText(context.getResources().getString(R.string.changed_price));
                tv_origin_price_title.setText(context.getResources().getString(R.string.origin_price));
                // 对齐姓名
                int ownerNameWidth = Tools.getWidth(tv_owner_name);
                int opNameWidth = Tools.getWidth(tv_op_name);
                int max = Math.max(ownerNameWidth, opNameWidth);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(max, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_owner_name.setLayoutParams(params2);
                tv_op_name.setLayoutParams(params2);
                iv_owner_call.setVisibility(View.VISIBLE);
                ll_op_contact.setVisibility(View.VISIBLE);
                tv_op_name.setText(bean.op_name);
                iv_op_call.setVisibility(View.VISIBLE);
                iv_op_chat.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the description's space in the card while hiding its text for
                // notices.
                tv_desc.setVisibility(View.INVISIBLE);
                btn_action.setVisibility(View.VISIBLE);
                tv_reason_title.setText(R.string.change_price_reason);
            }
        } else {
            // Without a bean, the action button is detached and hidden, and the texts and blocks
            // are cleared, so a recycled row shows no stale card.
            btn_action.setOnClickListener(null);
            btn_action.setVisibility(View.GONE);
            tv_msg_title.setText(null);
            tv_house_code.setText(null);
            tv_op_name.setText(null);
            tv_owner_name.setText(null);
            ll_change_reason.setVisibility(View.GONE);
            ll_price_change.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
        }
    }


    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public MsgEntrustBean mItem;

        public MyClickListener(int position, MsgEntrustBean item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
