/*
 * Binds each BookShowVo in the list to a reusable row that shows the customer, the broker's last
 * action, an optional status label, a house summary and a visit-time block. getView inflates a row
 * or reuses one, reading its ItemHolder from the view tag, fills the simple fields, then calls
 * setHouseData, setVisitTime and setMargins in turn, each of which writes only its own views. The
 * call, chat and container views, and the add-customer button while it is shown, each get a
 * MyClickListener. That listener forwards the position, item and clicked view to the one
 * OnItemClickListener given at construction, so the receiver tells actions apart by the view. The
 * visit-time block takes one of three layouts, chosen by brokerActionStatus and by whether a
 * usable draft exists.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.UIUtils;

import java.util.Date;
import java.util.List;

public class ArrangeListAdapter extends BaseListAdapter<BookShowVo> {

    /**
     * Label texts that setStatus picks by status code and writes into tv_status.
     */
    private final String CANCEL_CUSTOMER = "客户取消";
    private final String CANCEL_AGENT = "你已取消";
    private final String INVALID = "已过期";
    private final String VISITING = "看房中";
    private final String DRAFT = "草稿";
    private final String UNCOMPELETED = "待提交";

    /**
     * May be null, in which case MyClickListener drops every click.
     */
    private OnItemClickListener<BookShowVo> mOnItemClickListener;

    public ArrangeListAdapter(final Context context, final OnItemClickListener<BookShowVo> onItemClickListener) {
        super(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A new instance is set on each bind, replacing the one from the row's earlier use, so a
     * recycled row reports the item it shows now.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public BookShowVo mBookShowVo;

        public MyClickListener(final int position, final BookShowVo bookShowVo) {
            super();
            this.mPosition = position;
            this.mBookShowVo = bookShowVo;
        }

        @Override
        public void onClick(final View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this.mPosition, this.mBookShowVo, v);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemHolder holder;
        // Holder pattern: the views are looked up once per inflated row and kept in the tag, so a
        // reused row skips every findViewById call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_arrange_list_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final BookShowVo item = (BookShowVo) getDatas().get(position);
        holder.tv_customer_name.setText(item.callName);

        // A hidden button also has its listener cleared, so a recycled row keeps no callback from
        // the item it showed before.
        if (item.customerAdded) {
            holder.tv_customer_status.setText(R.string.customer_added);
            holder.btn_add_customer.setVisibility(View.GONE);
            holder.btn_add_customer.setOnClickListener(null);

        } else {
            holder.tv_customer_status.setText(R.string.customer_not_add);
            holder.btn_add_customer.setVisibility(View.VISIBLE);
            holder.btn_add_customer.setOnClickListener(new MyClickListener(position, item));
        }
        // brokerActionTime is read as epoch milliseconds through new Date.
        holder.tv_time_action.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(item.brokerActionTime)));
        holder.tv_status_action.setText(item.actionTimeType);
        holder.btn_call.setOnClickListener(new MyClickListener(position, item));
        holder.btn_chat.setOnClickListener(new MyClickListener(position, item));

        // A statusLabel of 0 means no label, and the view is hidden; any other value goes to
        // setStatus for its colour and text.
        if (item.statusLabel == 0) {
            holder.tv_status.setVisibility(View.GONE);
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            setStatus(holder.tv_status, item.statusLabel);
        }

        setHouseData(item, holder);
        setVisitTime(item, holder);
        setMargins(item, holder, position);
        return convertView;
    }

    /**
     * The side margins are the same everywhere. Only the first row gets the larger top margin, and
     * only the last row gets a bottom margin. With three rows, position 0 gets margin_18 on top,
     * position 1 gets margin_15, and position 2 gets margin_15 on top and margin_18 below. With a
     * single row, position 0 matches the first branch.
     */
    private void setMargins(final BookShowVo item, final ItemHolder holder, final int position) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));
    }

    /**
     * Status 10 shows the expected time. Status 20 shows the draft schedule, but only when
     * hasDraft is 1 and draft is non-null. Anything else goes to showVisitTime. For example,
     * status 20 with hasDraft 1 but a null draft falls through and shows the item's own
     * scheduleStartTime and scheduleEndTime.
     */
    private void setVisitTime(BookShowVo item, ItemHolder holder) {

        // 期望看房时间
        if (item.brokerActionStatus == 10) {
            showWaitingTime(item, holder);

            // 显示草稿
        } else if (item.brokerActionStatus == 20 && item.hasDraft == 1
                && item.draft != null) {
            showDraftVisitTime(item, holder);

            // 其他
        } else {
            showVisitTime(item, holder);
        }
    }

    private void showWaitingTime(BookShowVo item, ItemHolder holder) {

        holder.tv_visit_time_title.setText(R.string.expect_visit_house_time);

        holder.tv_date_visit.setVisibility(View.VISIBLE);

        // A generalDate of 0 means no date was given, so a fixed string is shown and the time part
        // is hidden.
        if (item.generalDate == 0) {
            holder.tv_date_visit.setText(R.string.time_whatever);
            holder.tv_time_visit.setVisibility(View.GONE);
        } else {
            holder.tv_date_visit.setText(DateUtil.sdfMM_dd_1.format(new Date(item.generalDate)) + " ");
            holder.tv_time_visit.setVisibility(View.VISIBLE);

            // generalTime codes 1 to 4 select the morning, afternoon, evening and all-day strings.
            // Any other code leaves tv_time_visit visible but empty.
            switch (item.generalTime) {

                case 1:
                    holder.tv_time_visit.setText(R.string.time_morning);
                    break;

                case 2:
                    holder.tv_time_visit.setText(R.string.time_afternoon);
                    break;

                case 3:
                    holder.tv_time_visit.setText(R.string.time_evening);
                    break;

                case 4:
                    holder.tv_time_visit.setText(R.string.time_all_day);
                    break;

                default:
                    holder.tv_time_visit.setText("");
                    break;
            }
        }
    }

    /**
     * Needs a non-null draft, which setVisitTime checks first. A schedule time of 0 counts as not
     * filled in, and if both are 0 the title alone says so.
     */
    private void showDraftVisitTime(BookShowVo item, ItemHolder holder) {

        if (item.draft.scheduleStartTime == 0 && item.draft.scheduleEndTime == 0) {
            holder.tv_visit_time_title.setText(R.string.arrange_time_null);
            holder.tv_date_visit.setVisibility(View.GONE);
            holder.tv_time_visit.setVisibility(View.GONE);

        } else {
            holder.tv_visit_time_title.setText(R.string.real_visit_house_time);
            holder.tv_date_visit.setVisibility(View.VISIBLE);

            // When only the end is set, the date view shows the end's date followed by the literal
            // placeholder, and tv_time_visit shows the end's time. The next branch mirrors this
            // for a start time without an end.
            if (item.draft.scheduleStartTime == 0) {
                holder.tv_date_visit.setText(DateUtil.sdfMM_dd
                        .format(new Date(item.draft.scheduleEndTime)) + " 未填—");
                holder.tv_time_visit.setVisibility(View.VISIBLE);
                holder.tv_time_visit.setText(DateUtil.sdfHH_mm.format(new Date(item.draft.scheduleEndTime)));

            } else if (item.draft.scheduleEndTime == 0) {
                holder.tv_date_visit
                        .setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(item.draft.scheduleStartTime)) + "—未填");
                holder.tv_time_visit.setVisibility(View.GONE);

            } else {
                holder.tv_date_visit.setText(DateUtil.sdfMM_dd_hh_mm
                        .format(new Date(item.draft.scheduleStartTime)) + "—");
                holder.tv_time_visit.setVisibility(View.VISIBLE);
                holder.tv_time_visit.setText(DateUtil.sdfHH_mm.format(new Date(item.draft.scheduleEndTime)));
            }
        }
    }

    private void showVisitTime(BookShowVo item, ItemHolder holder) {

        // The first title is used only for status 40 with no label; every other case gets the
        // second title.
        if (item.brokerActionStatus == 40 && item.statusLabel == 0) {
            holder.tv_visit_time_title.setText(R.string.real_visit_house_time);
        } else {
            holder.tv_visit_time_title.setText(R.string.real_look_house_time);
        }

        holder.tv_date_visit.setVisibility(View.VISIBLE);
        holder.tv_time_visit.setVisibility(View.VISIBLE);

        // Status 20 shows the scheduled start and end, and status 40 shows the actual startTime
        // and endTime. In each case the start goes in tv_date_visit and the end time in
        // tv_time_visit.
        if (item.brokerActionStatus == 20) {
            holder.tv_date_visit.setText(
                    DateUtil.sdfMM_dd_hh_mm.format(new Date(item.scheduleStartTime)) + "—");
            holder.tv_time_visit.setText(DateUtil.sdfHH_mm.format(new Date(item.scheduleEndTime)));

        } else if (item.brokerActionStatus == 40) {
            holder.tv_date_visit.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(item.startTime)) + "—");
            holder.tv_time_visit.setText(DateUtil.sdfHH_mm.format(new Date(item.endTime)));
        }
    }

    private void setHouseData(BookShowVo item, ItemHolder holder) {

        // When a draft is in use, its house list wins even if the item's own list has entries. A
        // null or empty list on the chosen side falls back to setNullHouseData.
        if (item.hasDraft == 1 && item.draft != null) {
            if (item.draft.houseData != null && item.draft.houseData.size() > 0) {
                setRealHouseData(item.draft.houseData, holder);
            } else {
                setNullHouseData(holder);
            }
        } else {
            if (item.houseData != null && item.houseData.size() > 0) {
                setRealHouseData(item.houseData, holder);
            } else {
                setNullHouseData(holder);
            }
        }
    }

    /**
     * Hides the location and writes the no-house string into the count view.
     */
    private void setNullHouseData(ItemHolder holder) {

        holder.tv_location.setVisibility(View.GONE);
        holder.tv_house_count.setText(R.string.arrange_house_null);
    }

    /**
     * Needs a non-empty list, because entry 0 is read. The caller guarantees this by checking
     * size() > 0. Only the first entry's resblockName is shown, through R.string.etc, alongside
     * the list size as the count.
     */
    private void setRealHouseData(List<HouseDetailInfoVo> houseData, ItemHolder holder) {

        holder.tv_location.setVisibility(View.VISIBLE);
        holder.tv_location.setText(context.getString(R.string.etc, houseData.get(0).resblockName));
        holder.tv_house_count.setText(context.getString(R.string.house_count, houseData.size()));
    }

    /**
     * The background colour depends on the range: below 20 is red, 20 to 29 is green, and 30 or
     * more is gray. The text is picked by exact code. For example, 22 gives a green background
     * with UNCOMPELETED, and 31 gives a gray one with DRAFT.
     */
    private void setStatus(TextView v, int status) {

        if (status < 20) {
            v.setBackgroundResource(R.drawable.bg_label_red);
        } else if (status < 30) {
            v.setBackgroundResource(R.drawable.bg_green_label);
        } else {
            v.setBackgroundResource(R.drawable.bg_label_gray);
        }

        switch (status) {
            case 11:
                v.setText(CANCEL_CUSTOMER);
                break;

            case 12:
                v.setText(CANCEL_AGENT);
                break;

            case 13:
                v.setText(INVALID);
                break;

            case 21:
                v.setText(VISITING);
                break;

            case 31:
                v.setText(DRAFT);
                break;

            case 22:
                v.setText(UNCOMPELETED);
                break;

            // Codes not listed above get only the range colour, and the text is left as it was.
            default:
                break;
        }
    }

    /**
     * Created once per inflated row and stored in its tag. Each field is looked up by id once and
     * then reused on every later bind of that row.
     */
    public static class ItemHolder {

        public LinearLayout ll_container;

        public MyTextView tv_customer_name;
        public MyTextView tv_customer_status;

        public MyTextView btn_add_customer;

        public MyTextView tv_time_action;
        public MyTextView tv_status_action;

        public MyTextView tv_location;
        public MyTextView tv_house_count;

        public MyTextView tv_visit_time_title;
        public MyTextView tv_date_visit;
        public MyTextView tv_time_visit;

        public MyTextView tv_status;

        public ImageView btn_chat;
        public ImageView btn_call;

        public ItemHolder(final View v) {

            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            tv_customer_name = (MyTextView) v.findViewById(R.id.tv_customer_name);
            tv_customer_status = (MyTextView) v.findViewById(R.id.tv_customer_status);
            btn_add_customer = (MyTextView) v.findViewById(R.id.btn_add_customer);
            tv_time_action = (MyTextView) v.findViewById(R.id.tv_time_action);
            tv_status_action = (MyTextView) v.findViewById(R.id.tv_status_action);
            tv_location = (MyTextView) v.findViewById(R.id.tv_location);
            tv_house_count = (MyTextView) v.findViewById(R.id.tv_house_count);
            tv_visit_time_title = (MyTextView) v.findViewById(R.id.tv_visit_time_title);
            tv_date_visit = (MyTextView) v.findViewById(R.id.tv_date_visit);
            tv_time_visit = (MyTextView) v.findViewById(R.id.tv_time_visit);
            tv_status = (MyTextView) v.findViewById(R.id.tv_status);
            btn_chat = (ImageView) v.findViewById(R.id.btn_chat);
            btn_call = (ImageView) v.findViewById(R.id.btn_call);
        }
    }
}
