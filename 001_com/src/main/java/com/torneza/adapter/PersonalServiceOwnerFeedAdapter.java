/*
 * Renders chat-style feed rows from a list of Msg records whose content is JSON. Each row decodes
 * the message into a BusinessFunctionMsgBean and then its data field into a MsgEntrustBean, and
 * fills one shared layout whose sections are shown or hidden by the bean's type. getView reuses
 * convertView or inflates one through newView, and bindView looks up and binds every view on each
 * call. Because rows are recycled, each type branch sets the visibility of the sections it depends
 * on. A time header appears on the first row and wherever haveTimeGap finds more than a minute
 * since the previous message, and icon and button clicks reach the OnItemClickListener given at
 * construction through MyClickListener.
 */
package com.torneza.adapter;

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
import com.torneza.im.ui.newim.model.MsgEntrustBean;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.conv.bean.BusinessFunctionMsgBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.Date;

/**
 * List adapter over Msg items; the item list, getItem, getCount and getContext come from
 * BaseListAdapter.
 */
public class PersonalServiceOwnerFeedAdapter extends BaseListAdapter<Msg> {
    private final static String TAG = PersonalServiceOwnerFeedAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * Receives row clicks together with the row's MsgEntrustBean; when it is null, a click is only
     * reported to AnalyticsEventsBridge.
     */
    private OnItemClickListener<MsgEntrustBean> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PersonalServiceOwnerFeedAdapter(Context context, OnItemClickListener<MsgEntrustBean> itemClickListener) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Reports the call to AnalyticsEventsBridge, reuses convertView when one is given or inflates
     * a new row otherwise, and rebinds the row for the position every time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        View v = (convertView == null) ? newView(getContext(), position, parent) : convertView;
        bindView(v, getContext(), position);
        return v;
    }

    /**
     * Inflates without a parent, so the root's XML layout params are not applied; bindView sets
     * the content block's margins in code.
     */
    public View newView(Context context, int position, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.view_personal_service_price_change_adapter, null);
    }

    /**
     * Holds no view holder, so all lookups repeat on every bind. The position is used to read the
     * previous message's send time and to detect the last row.
     */
    public void bindView(View view, Context context, int position) {
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout chat_time_content = (LinearLayout) view.findViewById(R.id.view_chat_item_base_time);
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

        Msg message = getItem(position);
        // The content is JSON whose data field is itself a JSON string, so it is parsed in two
        // steps: first the envelope, then its data into MsgEntrustBean.
        BusinessFunctionMsgBean contentBean = DataUtil.mGson.fromJson(message.getContent(), BusinessFunctionMsgBean.class);
        MsgEntrustBean bean = DataUtil.mGson.fromJson(contentBean.data, MsgEntrustBean.class);
        //时间展示
        TextView chat_time = (TextView) view.findViewById(R.id.tv_chat_time);
        long time = message.getSend_time();
        // Stays 0 for the first row, but the header is shown there regardless of the gap.
        long lastTime = 0;
        if (position > 0) {
            lastTime = getItem(position - 1).getSend_time();
        }

        // Every row gets side and top margins with no bottom margin. Only the last row also gets a
        // bottom margin equal to its top margin, leaving space after the final item.
        LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item_params.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), 0);
        if (position == getCount() - 1) {
            item_params.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13));
        }
        ll_content.setLayoutParams(item_params);

        //如果两个消息之间的时间大于1m,就显示时间
        if (position == 0 || haveTimeGap(lastTime, time)) {
            // Example: a previous message at 60 000 ms and this one at 120 000 ms differ by
            // exactly 60 000 ms, which is not greater, so the header stays hidden; at 120 001 ms
            // it would show. The time is formatted as yyyy-MM-dd HH:mm.
            Date date = new Date(time);
            chat_time_content.setVisibility(View.VISIBLE);
            chat_time.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
        } else {
            chat_time_content.setVisibility(View.GONE);
        }
        // These four icons are wired even when bean is null. Every listener carries position 0 and
        // the bean, so the receiver tells clicks apart by the view passed with them.
        iv_op_call.setOnClickListener(new MyClickListener(0, bean));
        iv_op_chat.setOnClickListener(new MyClickListener(0, bean));
        iv_owner_chat.setOnClickListener(new MyClickListener(0, bean));
        iv_owner_call.setOnClickListener(new MyClickListener(0, bean));
        if (bean != null) {
            // The action button gets a listener only when the bean decoded.
            btn_action.setOnClickListener(new MyClickListener(0, bean));
            tv_msg_title.setText(bean.msg_title);
            tv_house_code.setText(bean.house_code);
            tv_op_name.setText(bean.op_name);
            tv_owner_name.setText(bean.owner_name);
            // A broadcast row shows bean.content under the shout-content title and hides the price
            // block and operator contact. The description and owner call icon become INVISIBLE, so
            // they still take up space.
            if ("broadcast".equals(bean.type)) {


                if (!TextUtils.isEmpty(bean.content)) {
                    tv_change_reason.setText(bean.content);
                    ll_change_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_change_reason.setVisibility(View.GONE);
                }

                ll_op_contact.setVisibility(View.GONE);
                ll_price_change.setVisibility(View.GONE);
                tv_desc.setVisibility(View.INVISIBLE);
                btn_action.setVisibility(View.VISIBLE);
                iv_owner_call.setVisibility(View.INVISIBLE);
                tv_reason_title.setText(R.string.shout_content);

            } else if ("price_apply".equals(bean.type)) {

                // A price_apply row takes its reason from bean.reason and shows the price block
                // titled current and expected price, with the operator contact hidden.
                if (!TextUtils.isEmpty(bean.reason)) {
                    tv_change_reason.setText(bean.reason);
                    ll_change_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_change_reason.setVisibility(View.GONE);
                }

                ll_price_change.setVisibility(View.VISIBLE);

                // Both amounts are formatted by PriceUtil.getSecondHandHousePrice with the bind
                // context.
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

                // A price_notify row works like price_apply, but the prices are titled origin and
                // changed price and the operator contact row is shown.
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

                // Sizes the owner and operator name views to the larger of the two widths
                // UIUtils.getWidth reports, so both name columns are equally wide. The same
                // LayoutParams instance is set on both.
                int owner_width = UIUtils.getWidth(tv_owner_name);
                int op_width = UIUtils.getWidth(tv_op_name);
                int width = Math.max(owner_width, op_width);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_owner_name.setLayoutParams(params);
                tv_op_name.setLayoutParams(params);


                ll_op_contact.setVisibility(View.VISIBLE);
                iv_owner_call.setVisibility(View.VISIBLE);
                tv_op_name.setText(bean.op_name);
                iv_op_call.setVisibility(View.VISIBLE);
                iv_op_chat.setVisibility(View.VISIBLE);
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(bean.desc);
                btn_action.setVisibility(View.VISIBLE);
                tv_reason_title.setText(R.string.change_price_reason);
            }
        }
    }

    /**
     * A new listener is made for each view on every bind. A recycled row's listeners therefore
     * always carry the bean of the message it currently shows.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public MsgEntrustBean mItem;

        public MyClickListener(int position, MsgEntrustBean item) {

            mPosition = position;
            mItem = item;

        }


        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                // Forwards the captured position, bean and clicked view.
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }

        }
    }

    /**
     * Returns true only when time exceeds lastTime by more than 60 000 ms. A zero or negative
     * difference, as when a later message has an earlier send time, returns false.
     */
    public static boolean haveTimeGap(long lastTime, long time) {
        int timeInterval = 60 * 1000; //消息的间隔时间
        return time - lastTime > timeInterval;
    }

}
